package app.color;

import androidx.core.graphics.ColorUtils;

/**
 * Matrices and conversions between sRGB, CIE XYZ and the CAM16 cone space (androidx.core's
 * CamUtils).
 */
public final class ColorMatrices {
    public static final float[][] XYZ_TO_CONE = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    public static final float[][] CONE_TO_XYZ = {
            {1.86206786f, -1.01125463f, 0.14918677f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.01584150f, -0.03412294f, 1.04996444f}};

    public static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};

    public static final float[][] RGB_TO_XYZ = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};

    private ColorMatrices() {
    }

    /** The opaque grey whose CIE L* is lstar. */
    public static int argbFromLstar(float lstar) {
        if (lstar < 1) {
            return 0xff000000;
        } else if (lstar > 99) {
            return 0xffffffff;
        }
        final float e = 216.f / 24389.f;
        final float kappa = 24389.f / 27.f;
        final float fy = (lstar + 16.0f) / 116.0f;
        final float fy3 = fy * fy * fy;
        final float xz = fy3 > e ? fy3 : (116.f * fy - 16.f) / kappa;
        final float y = lstar > 8.0f ? fy3 : lstar / kappa;
        return ColorUtils.XYZToColor(xz * WHITE_POINT_D65[0], y * WHITE_POINT_D65[1], xz * WHITE_POINT_D65[2]);
    }

    /** CIE Y on a 0..100 scale for a CIE L*. */
    static float yFromLstar(float lstar) {
        if (lstar > 8.0f) {
            return (float) Math.pow(((lstar + 16.0) / 116.0), 3) * 100f;
        }
        return lstar / (24389f / 27f) * 100f;
    }

    /** An sRGB channel 0..255 decoded to linear light on a 0..100 scale. */
    public static float linearize(int rgbComponent) {
        float normalized = (float) rgbComponent / 255.0f;
        if (normalized <= 0.04045f) {
            return (normalized / 12.92f) * 100.0f;
        }
        return (float) Math.pow(((normalized + 0.055f) / 1.055f), 2.4f) * 100.0f;
    }
}
