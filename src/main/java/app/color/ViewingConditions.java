/*
 * Turns a white point, an adapting luminance, a background lightness and a surround into the
 * constants that the CAM16 colour model needs, all computed once in make and kept in final fields.
 * make moves the white into cone space, finds how far the eye adapts to it, scales and compresses
 * the white's cone responses, and from them gets the achromatic response of white.
 */
package app.color;

/**
 * The environment a colour is seen in, for the CAM16 model of {@link JchColor} (the viewing
 * conditions of androidx.core's colour code, with the values it derives from them).
 */
public final class ViewingConditions {
    /** D65 white, adapting luminance 200/π of mid grey, background L* 50, average surround. */
    public static final ViewingConditions DEFAULT = make(ColorMatrices.WHITE_POINT_D65,
            (float) (200.0f / Math.PI * ColorMatrices.yFromLstar(50.0f) / 100.f), 50.0f, 2.0f, false);

    public final float backgroundRatio;
    public final float achromaticWhite;
    public final float backgroundFactor;
    public final float chromaticInduction;
    /**
     * Holds c, the surround impact that make derives, not the surround number passed to make;
     * colorfulnessFactor holds f.
     */
    public final float surround;
    public final float colorfulnessFactor;
    /**
     * The per-channel adaptation factors rgbD from make, stored as the array that was passed.
     */
    public final float[] rgbScale;
    public final float luminanceAdaptation;
    public final float chromaScale;
    public final float surroundExponent;

    private ViewingConditions(float backgroundRatio, float achromaticWhite, float backgroundFactor,
                              float chromaticInduction, float surround, float colorfulnessFactor,
                              float[] rgbScale, float luminanceAdaptation, float chromaScale,
                              float surroundExponent) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticWhite = achromaticWhite;
        this.backgroundFactor = backgroundFactor;
        this.chromaticInduction = chromaticInduction;
        this.surround = surround;
        this.colorfulnessFactor = colorfulnessFactor;
        this.rgbScale = rgbScale;
        this.luminanceAdaptation = luminanceAdaptation;
        this.chromaScale = chromaScale;
        this.surroundExponent = surroundExponent;
    }

    static ViewingConditions make(float[] whitepoint, float adaptingLuminance,
                                  float backgroundLstar, float surround, boolean discountingIlluminant) {
        float[][] matrix = ColorMatrices.XYZ_TO_CONE;
        // Each row of XYZ_TO_CONE times the white point gives one cone response of white.
        float rW = whitepoint[0] * matrix[0][0] + whitepoint[1] * matrix[0][1] + whitepoint[2] * matrix[0][2];
        float gW = whitepoint[0] * matrix[1][0] + whitepoint[1] * matrix[1][1] + whitepoint[2] * matrix[1][2];
        float bW = whitepoint[0] * matrix[2][0] + whitepoint[1] * matrix[2][1] + whitepoint[2] * matrix[2][2];
        // With surround 2 (average), f = 1.0, so c = lerp(0.59, 0.69, 1) = 0.69; surround 0 gives
        // f = 0.8 and c = 0.525.
        float f = 0.8f + (surround / 10.0f);
        float c = (f >= 0.9) ? lerp(0.59f, 0.69f, ((f - 0.9f) * 10.0f))
                : lerp(0.525f, 0.59f, ((f - 0.8f) * 10.0f));
        // Discounting the illuminant means full adaptation; otherwise adaptation grows with the
        // adapting luminance.
        float d = discountingIlluminant ? 1.0f
                : f * (1.0f - ((1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f)));
        // The degree of adaptation is clamped to the range 0 to 1.
        d = (d > 1.0) ? 1.0f : (d < 0.0) ? 0.0f : d;
        // Blends, per channel, between full adaptation (100 / white response) at d = 1 and none
        // (factor 1) at d = 0.
        float[] rgbD = new float[]{((100.0f / rW) * d) + 1.0f - d,
                ((100.0f / gW) * d) + 1.0f - d, ((100.0f / bW) * d) + 1.0f - d};
        // k and k4 feed the luminance-level adaptation factor fl, which grows with the adapting
        // luminance.
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl = (k4 * adaptingLuminance) + (0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance));
        // Background luminance relative to white: L* 50 gives Y of about 18.42, so n is about
        // 0.184 for the D65 white.
        float n = ColorMatrices.yFromLstar(backgroundLstar) / whitepoint[1];
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float[] rgbAFactors = new float[]{(float) Math.pow(fl * rgbD[0] * rW / 100f, 0.42),
                (float) Math.pow(fl * rgbD[1] * gW / 100f, 0.42),
                (float) Math.pow(fl * rgbD[2] * bW / 100f, 0.42)};
        // The CAM16 compression 400x / (x + 27.13), which levels off toward 400 as x grows.
        float[] rgbA = new float[]{(400.0f * rgbAFactors[0]) / (rgbAFactors[0] + 27.13f),
                (400.0f * rgbAFactors[1]) / (rgbAFactors[1] + 27.13f),
                (400.0f * rgbAFactors[2]) / (rgbAFactors[2] + 27.13f)};
        float aw = ((2.0f * rgbA[0]) + rgbA[1] + (0.05f * rgbA[2])) * nbb;
        // chromaScale is fl to the power 0.25.
        return new ViewingConditions(n, aw, nbb, nbb, c, f, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    private static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }
}
