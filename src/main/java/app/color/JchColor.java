/*
 * Converts colors between packed ARGB and a perceptual hue, colorfulness and lightness
 * representation, always using ViewingConditions.DEFAULT when reading. fromArgb linearizes the
 * channels, maps them through RGB_TO_XYZ and XYZ_TO_CONE, scales and compresses the cone
 * responses, and derives hue, colorfulness, lightness and two opponent coordinates. fromJch builds
 * the same fields directly from lightness, colorfulness and hue. toArgb reverses the path through
 * CONE_TO_XYZ into an opaque color. ColorStateListInflater combines these calls to look for a
 * color of a given lightness that keeps the source hue.
 */
package app.color;

import androidx.core.graphics.ColorUtils;

import android.graphics.Color;

/**
 * A color given by hue, chroma, lightness, a perceptual variant of the lightness
 * and two opponent color coordinates.
 */
public final class JchColor {
    /**
     * hue is in degrees; fromArgb keeps it within 0..360, and toArgb converts it to radians.
     */
    public final float hue;
    /**
     * saturation holds the colorfulness value c; toArgb divides it by sqrt(lightness/100) to
     * recover the chroma input.
     */
    public final float saturation;
    public final float lightness;
    /**
     * chroma holds 1.7*J/(0.007*J+1), which depends only on lightness; for example, lightness 50
     * gives 85/1.35, about 62.96.
     */
    public final float chroma;
    /**
     * redGreen and blueYellow split the log-compressed colorfulness along the cosine and sine of
     * the hue; both are 0 for a gray.
     */
    public final float redGreen;
    public final float blueYellow;

    public JchColor(float hue, float saturation, float lightness,
                    float chroma, float redGreen, float blueYellow) {
        this.hue = hue;
        this.saturation = saturation;
        this.lightness = lightness;
        this.chroma = chroma;
        this.redGreen = redGreen;
        this.blueYellow = blueYellow;
    }

    /** Convert from color in ARGB space to a JchColor. */
    public static JchColor fromArgb(int rgbArgb) {
        // fromArgb always uses the default conditions, unlike toArgb, which takes them as an
        // argument, so a round trip is consistent only when DEFAULT is passed back.
        ViewingConditions conditions = ViewingConditions.DEFAULT;

        float redLinear = ColorMatrices.linearize(Color.red(rgbArgb));
        float greenLinear = ColorMatrices.linearize(Color.green(rgbArgb));
        float blueLinear = ColorMatrices.linearize(Color.blue(rgbArgb));
        float x = redLinear * ColorMatrices.RGB_TO_XYZ[0][0] + greenLinear * ColorMatrices.RGB_TO_XYZ[0][1] + blueLinear * ColorMatrices.RGB_TO_XYZ[0][2];
        float y = redLinear * ColorMatrices.RGB_TO_XYZ[1][0] + greenLinear * ColorMatrices.RGB_TO_XYZ[1][1] + blueLinear * ColorMatrices.RGB_TO_XYZ[1][2];
        float z = redLinear * ColorMatrices.RGB_TO_XYZ[2][0] + greenLinear * ColorMatrices.RGB_TO_XYZ[2][1] + blueLinear * ColorMatrices.RGB_TO_XYZ[2][2];
        float rD = x * ColorMatrices.XYZ_TO_CONE[0][0] + y * ColorMatrices.XYZ_TO_CONE[0][1] + z * ColorMatrices.XYZ_TO_CONE[0][2];
        float gD = x * ColorMatrices.XYZ_TO_CONE[1][0] + y * ColorMatrices.XYZ_TO_CONE[1][1] + z * ColorMatrices.XYZ_TO_CONE[1][2];
        float bD = x * ColorMatrices.XYZ_TO_CONE[2][0] + y * ColorMatrices.XYZ_TO_CONE[2][1] + z * ColorMatrices.XYZ_TO_CONE[2][2];

        rD = rD * conditions.rgbScale[0];
        gD = gD * conditions.rgbScale[1];
        bD = bD * conditions.rgbScale[2];
        // The absolute value keeps the fractional power defined for negative cone responses;
        // Math.signum restores the sign on the next lines.
        float rAF = (float) Math.pow(conditions.luminanceAdaptation * Math.abs(rD) / 100.0, 0.42);
        float gAF = (float) Math.pow(conditions.luminanceAdaptation * Math.abs(gD) / 100.0, 0.42);
        float bAF = (float) Math.pow(conditions.luminanceAdaptation * Math.abs(bD) / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
        float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
        float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);
        // a and b are the opponent axes whose atan2 gives the hue; p2 and u feed the lightness and
        // colorfulness terms.
        float a = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;
        float b = (float) (rA + gA - 2.0 * bA) / 9.0f;
        float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
        float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;
        float atanDegrees = (float) Math.atan2(b, a) * 180.0f / (float) Math.PI;
        // atan2 returns a value in -180..180, so negative results are shifted up by 360; for
        // example, -90 becomes 270.
        float hue = atanDegrees < 0.0f ? atanDegrees + 360.0f : atanDegrees >= 360.0f ? atanDegrees - 360.0f : atanDegrees;
        float hueRadians = (float) Math.PI * hue / 180.0f;
        float ac = p2 * conditions.backgroundFactor;
        // When ac equals achromaticWhite, the ratio is 1 and j is 100, so a white input maps to
        // lightness 100.
        float j = 100.0f * (float) Math.pow(ac / conditions.achromaticWhite, conditions.surround * conditions.surroundExponent);
        // result unused
        Math.sqrt(j / 100.0f);
        float achromaticWhitePlusFour = conditions.achromaticWhite + 4.0f;
        // Hues below 20.14 are raised by 360 before the cosine term, which keeps huePrime at 20.14
        // or above.
        float huePrime = (hue < 20.14 ? hue + 360.0f : hue);
        float eHue = 0.25f * ((float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8));
        float ac2 = (float) Math.pow(1.64 - Math.pow(0.29, conditions.backgroundRatio), 0.73);
        float t = 3846.1538f * eHue * conditions.colorfulnessFactor * conditions.chromaticInduction * ((float) Math.sqrt(a * a + b * b)) / (u + 0.305f);
        float alpha = (float) Math.pow(t, 0.9) * ac2;
        // c scales with sqrt(j/100), so a black input (j of 0) gets zero colorfulness whatever its
        // hue.
        float c = alpha * (float) Math.sqrt(j / 100.0);
        float m = c * conditions.chromaScale;
        // result unused
        Math.sqrt(alpha * conditions.surround / achromaticWhitePlusFour);
        // m is compressed logarithmically; m of 0 gives mPrime of 0, so grays get zero redGreen
        // and blueYellow.
        float mPrime = (float) Math.log(m * 0.0228f + 1.0f) * 43.85965f;
        float redGreenInternal = mPrime * (float) Math.cos(hueRadians);
        float blueYellowInternal = mPrime * (float) Math.sin(hueRadians);
        float lightness = j;
        float roughLuminance = 1.7f * lightness / (0.007f * lightness + 1.0f);
        return new JchColor(hue, c, lightness, roughLuminance, redGreenInternal, blueYellowInternal);
    }

    /** Compute a JchColor from J, c, hue, i.e. lightness, colorfulness, hue */
    public static JchColor fromJch(float lightness, float colorfulness, float hue) {
        ViewingConditions conditions = ViewingConditions.DEFAULT;

        double lightnessRatio = lightness / 100.0;
        // results unused
        Math.sqrt(lightnessRatio);
        float achromaticWhitePlusFour = conditions.achromaticWhite + 4.0f;
        // m uses the same chromaScale product as fromArgb, so equal lightness, colorfulness and
        // hue give matching redGreen and blueYellow. The inflater relies on this when it compares
        // a measured color with its rebuild at another hue.
        float m = conditions.chromaScale * colorfulness;
        Math.sqrt(colorfulness / (float) Math.sqrt(lightnessRatio) * conditions.surround / achromaticWhitePlusFour);
        float mPrime = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
        double hueRadians = (float) Math.PI * hue / 180.0f;
        float redGreenInternal = mPrime * (float) Math.cos(hueRadians);
        float blueYellowInternal = mPrime * (float) Math.sin(hueRadians);
        float roughLuminance = 1.7f * lightness / (0.007f * lightness + 1.0f);
        // No ARGB value is computed here; toArgb produces one on demand from these fields.
        return new JchColor(hue, colorfulness, lightness, roughLuminance, redGreenInternal, blueYellowInternal);
    }

    /**
     * Convert an instance of JchColor to a color.
     */
    public int toArgb(ViewingConditions viewingConditions) {
        // Zero saturation or lightness sets t to 0 directly instead of dividing by sqrt(0).
        float t = (saturation == 0.0 || lightness == 0.0) ? 0.0f : saturation / (float) Math.sqrt(lightness / 100.0);
        float eT = (float) Math.pow(t / Math.pow(1.64 - Math.pow(0.29, viewingConditions.backgroundRatio), 0.73), 1.0 / 0.9);

        // Note: hue is in radians
        double hueRadians = hue * (float) Math.PI / 180.0f;
        float eHue = 0.25f * (float) (Math.cos(hueRadians + 2.0) + 3.8);
        // ac reverses the j formula from fromArgb; lightness 100 gives back achromaticWhite.
        float ac = viewingConditions.achromaticWhite
                * (float) Math.pow(lightness / 100.0,
                1.0 / viewingConditions.surround / viewingConditions.surroundExponent);
        float p1 = eHue * 3846.1538f * viewingConditions.colorfulnessFactor * viewingConditions.chromaticInduction;
        float p2 = ac / viewingConditions.backgroundFactor;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        // gamma scales the opponent vector for this hue; with eT at 0, as for a gray, a and b are
        // 0 and only p2 drives the three cone values.
        float gamma = 23.0f * (p2 + 0.305f) * eT / (23.0f * p1 + 11.0f * eT * hCos + 108.0f * eT * hSin);

        float a = gamma * hCos;
        float b = gamma * hSin;
        float rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
        float gA = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
        float bA = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;

        // This reverses the compressive response per channel; Math.max(0, ...) keeps the base of
        // pow from going negative.
        float rCBase = (float) Math.max(0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
        float rC = Math.signum(rA) * (100.0f / viewingConditions.luminanceAdaptation) * (float) Math.pow(rCBase, 1.0 / 0.42);
        float gCBase = (float) Math.max(0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * (100.0f / viewingConditions.luminanceAdaptation) * (float) Math.pow(gCBase, 1.0 / 0.42);
        float bCBase = (float) Math.max(0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * (100.0f / viewingConditions.luminanceAdaptation) * (float) Math.pow(bCBase, 1.0 / 0.42);
        // The conditions' per-channel scale is undone before the cone values are mapped back to
        // XYZ.
        float rF = rC / viewingConditions.rgbScale[0];
        float gF = gC / viewingConditions.rgbScale[1];
        float bF = bC / viewingConditions.rgbScale[2];

        float x = ColorMatrices.CONE_TO_XYZ[0][0] * rF + ColorMatrices.CONE_TO_XYZ[0][1] * gF + ColorMatrices.CONE_TO_XYZ[0][2] * bF;
        float y = ColorMatrices.CONE_TO_XYZ[1][0] * rF + ColorMatrices.CONE_TO_XYZ[1][1] * gF + ColorMatrices.CONE_TO_XYZ[1][2] * bF;
        float z = ColorMatrices.CONE_TO_XYZ[2][0] * rF + ColorMatrices.CONE_TO_XYZ[2][1] * gF + ColorMatrices.CONE_TO_XYZ[2][2] * bF;

        // ColorUtils.XYZToColor returns an opaque color, so callers that need alpha set it
        // themselves, as the inflater does.
        return ColorUtils.XYZToColor(x, y, z);
    }
}
