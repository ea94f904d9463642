/*
 * Turns a selector XML resource into a ColorStateList. inflate moves the parser to the root start
 * tag and hands off to parseSelector. parseSelector walks each direct item child and reads its
 * color, alpha and lStar through a TypedArray, which is themed when a theme is given. It builds a
 * state spec from the item's remaining attributes and appends the color and spec to two growable
 * parallel arrays. A color that refers to another color state list is inflated recursively, and
 * its default color is used. When alpha or an lStar in 0..100 is present, the color is rewritten
 * before it is stored.
 */
package app.color;

import app.res.ColorStateListAttrs;
import tony.expance.manager.R;
import androidx.core.math.MathUtils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListInflater {

    /**
     * Holds one TypedValue per thread, created lazily on first use in parseSelector and
     * overwritten by every getValue call, so its contents are valid only until the next item is
     * read.
     */
    public static final ThreadLocal<TypedValue> sTempTypedValue = new ThreadLocal<TypedValue>();

    /**
     * The parser must be positioned at or before the root element; a document that reaches
     * END_DOCUMENT before any start tag, such as an empty one, throws.
     */
    public static ColorStateList inflate(Resources r,
                                         XmlResourceParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        final AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            // Seek parser to start tag.
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        return ColorStateListInflater.parseSelector(r, parser, attrs, theme);
    }

    public static ColorStateList parseSelector(final Resources r,
                                               final XmlResourceParser parser, final AttributeSet attrs,
                                               final Resources.Theme theme) throws XmlPullParserException, IOException {

        ColorStateList colorStateList;
        // Items are read only at exactly one level below the selector tag, so nested or deeper
        // start tags are skipped rather than parsed.
        final int innerDepth = parser.getDepth() + 1;
        int depth;
        int type;
        final String name = parser.getName();
        // The root element must be named selector; any other root, including a bare item, is
        // rejected and the message carries the parser position.
        if (!name.equals("selector")) {
            throw new XmlPullParserException(
                    parser.getPositionDescription() + ": invalid color state list tag " + name);
        }

        // Starts with room for 20 items; both arrays grow together below and are cut to the real
        // item count before the ColorStateList is built.
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[stateSpecList.length];

        int listSize = 0;
        while (true) {
            type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT) {
                break;
            }
            depth = parser.getDepth();
            // Ends the item loop at the END_TAG that closes the selector, recognised by the depth
            // dropping below innerDepth, or at the end of the document.
            if (depth < innerDepth && type == XmlPullParser.END_TAG) {
                break;
            }
            if (type != XmlPullParser.START_TAG || depth > innerDepth || !parser.getName()
                    .equals("item")) {
                continue;
            }

            final TypedArray a;
            // Without a theme, the attributes are read with plain resource lookups; with a theme,
            // they are read through obtainStyledAttributes.
            if (theme == null) {
                a = r.obtainAttributes(attrs, ColorStateListAttrs.ATTRS);
            } else {
                a = theme.obtainStyledAttributes(attrs, ColorStateListAttrs.ATTRS, 0, 0);
            }

            // Index 0 of ColorStateListAttrs.ATTRS is the item's color; -1 means the value is
            // inline rather than a resource reference.
            final int resId = a.getResourceId(0, -1);

            // Parse all unique attributes
            int color = Color.MAGENTA;
            // hasColor is set only when a nested color state list supplies the color, which stops
            // attribute 0 from being read again as a plain color.
            boolean hasColor = false;
            float alpha = 1.0f;
            // The value -1 means that no lStar is given; only values from 0 to 100 start the
            // lightness search further down.
            float lStar = -1f;

            if (resId != -1) {
                TypedValue value = sTempTypedValue.get();
                if (value == null) {
                    value = new TypedValue();
                    sTempTypedValue.set(value);
                }
                // Passing true follows reference chains to the final value, so the type check
                // below sees what the reference ends in.
                r.getValue(resId, value, true);
                // A reference that is not a plain color value is inflated as a nested color state list
                if (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
                    // If the nested list fails to inflate, hasColor stays false and attribute 0 is
                    // read as a plain color below. The nested list's parser is closed either way.
                    try (XmlResourceParser nested = r.getXml(resId)) {
                        color = ColorStateListInflater.inflate(r, nested, theme)
                                .getDefaultColor();
                        hasColor = true;
                    } catch (Exception ignored) {
                    }
                }
            }

            if (!hasColor) {
                // This is reached for inline colors, for references to plain color values and when
                // nested inflation failed; a missing color yields MAGENTA.
                color = a.getColor(0, Color.MAGENTA);
            }

            // Parse all unique attributes
            if (a.hasValue(1)) {
                // Attribute 1 takes priority over attribute 3 when both are set; with neither
                // present, alpha stays at 1.0, so no alpha change is applied.
                alpha = a.getFloat(1, 1.0f);
            } else if (a.hasValue(3)) {
                alpha = a.getFloat(3, 1.0f);
            }

            // Attribute 2 is consulted only on Android S and newer; on older versions, or when it
            // is absent, attribute 4 supplies lStar, which defaults to -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (a.hasValue(2)) {
                    lStar = a.getFloat(2, -1f);
                } else {
                    lStar = a.getFloat(4, lStar);
                }
            } else {
                lStar = a.getFloat(4, lStar);
            }
            // The TypedArray is recycled here because the state loop below reads attrs directly.
            a.recycle();

            // Parse state-based attributes
            int j = 0;
            // Every attribute not handled in the switch becomes a state: a true value stores the
            // attribute's resource id and a false value stores its negation. For example,
            // state_pressed=true and state_enabled=false give [pressed, -enabled].
            int numAttrs = attrs.getAttributeCount();
            int[] stateSpec = new int[numAttrs];
            for (int i = 0; i < numAttrs; i++) {
                final int stateResId = attrs.getAttributeNameResource(i);
                switch (stateResId) {
                    case android.R.attr.color:
                    case android.R.attr.alpha:
                    case R.attr.alpha:
                    case R.attr.lStar:
                        continue;
                    default:
                        stateSpec[j++] = attrs.getAttributeBooleanValue(i, false) ? stateResId :
                                -stateResId;
                }
            }
            // trimStateSet shortens the array to the j entries actually filled, so skipped color
            // and alpha attributes leave no zero slots in the spec.
            stateSpec = StateSet.trimStateSet(stateSpec, j);

            // Apply alpha modulation.
            if (alpha != 1.0f || lStar >= 0 && lStar <= 100.0f) {
                // Alpha scales the color's own alpha with rounding. For example, alpha 0xFF with
                // 0.5 gives (int)(255*0.5+0.5)=128. The clamp keeps the result in 0..255 for alpha
                // above 1 or below 0.
                int colorAlpha = Color.alpha(color);
                int alphaMod = (int) (colorAlpha * alpha + 0.5f);
                alphaMod = MathUtils.clamp(alphaMod, 0, 255);

                if (lStar >= 0 && lStar <= 100.0f) {
                    JchColor colorJch = JchColor.fromArgb(color);
                    ViewingConditions conditions = ViewingConditions.DEFAULT;
                    // The chroma search bisects between 0 and the source color's saturation (its
                    // colorfulness), so the result is never more colorful than the input.
                    float min = 0, max = colorJch.saturation;
                    // A near-gray input (saturation under 1) or an lStar that rounds to 0 or 100
                    // skips the search and uses a color built from lStar alone.
                    if (max < 1.0 || Math.round(lStar) <= 0.0 || Math.round(lStar) >= 100.0) {
                        color = ColorMatrices.argbFromLstar(lStar);
                    } else {
                        // Negative hues become 0 and hues above 360 are capped, so fromJch always
                        // gets a hue in 0..360.
                        float desiredHue = colorJch.hue < 0
                                ? 0 : Math.min(360, colorJch.hue);
                        float chroma = max;
                        JchColor bestColor = null;
                        boolean modifyChroma = true;
                        // The outer loop narrows the chroma interval until it is narrower than
                        // 0.4; each pass runs a full lightness bisection at the current chroma.
                        while (Math.abs(min - max) >= .4f) {
                            float minDE = 1000.0f;
                            float minDY = 1000.0f;

                            float clamped;
                            float chromaStart = 0, chromaEnd = 100.0f;
                            JchColor temp = null;
                            // The inner loop bisects the lightness input over 0..100 until the
                            // interval is within 0.01: a result darker than lStar raises
                            // chromaStart, and any other result lowers chromaEnd.
                            while (Math.abs(chromaStart - chromaEnd) > 0.01f) {
                                clamped = (chromaEnd - chromaStart) / 2.0f + chromaStart;
                                int newColor = JchColor.fromJch(clamped, chroma, desiredHue)
                                        .toArgb(conditions);
                                float R = ColorMatrices.linearize(Color.red(newColor));
                                float G = ColorMatrices.linearize(Color.green(newColor));
                                float B = ColorMatrices.linearize(Color.blue(newColor));
                                // Y applies the luminance row of RGB_TO_XYZ to the linearized
                                // channels and then divides by 100.
                                float Y = (R * ColorMatrices.RGB_TO_XYZ[1][0] + G *
                                        ColorMatrices.RGB_TO_XYZ[1][1] + B
                                        * ColorMatrices.RGB_TO_XYZ[1][2]) / 100.0f;
                                // y puts Y on the same scale as lStar, using the linear branch
                                // below the small threshold and the cube-root branch above it.
                                float y = Y <= 0.008856452f ? Y * 903.2963f : 116.0f *
                                        (float) Math.cbrt(Y) - 16.0f;
                                float dY = Math.abs(lStar - y);
                                // Only colors whose lightness is within 0.2 of lStar are
                                // considered. Each one is compared with a rebuild from its own
                                // lightness and saturation at desiredHue, which measures how far
                                // its hue has drifted.
                                if (dY < 0.2f) {
                                    JchColor candidate = JchColor.fromArgb(newColor);
                                    JchColor candidateJch = JchColor.fromJch(candidate.lightness, candidate.saturation,
                                            desiredHue);
                                    float dJ = candidate.chroma - candidateJch.chroma;
                                    float da = candidate.redGreen - candidateJch.redGreen;
                                    float dStar = candidate.blueYellow - candidateJch.blueYellow;
                                    float deViewing = (float) Math.sqrt(
                                            da * da + dJ * dJ + dStar * dStar);
                                    // Perceptual color difference derived from the distance
                                    final float deColor = (float) (1.41
                                            * Math.pow(deViewing, 0.63));
                                    // A candidate is accepted only when its difference is at most
                                    // 1.0; later accepted candidates replace earlier ones, so the
                                    // last one found during the bisection is kept.
                                    if (deColor <= 1.0f) {
                                        minDE = deColor;
                                        temp = candidate;
                                        minDY = dY;
                                    }
                                }
                                // The early exit happens only when both differences are exactly
                                // zero; otherwise the bisection runs until the interval closes.
                                if (minDY == 0 && minDE == 0) {
                                    break;
                                } else if (y < lStar) {
                                    chromaStart = clamped;
                                } else {
                                    chromaEnd = clamped;
                                }
                            }
                            // The first pass tries the full chroma, and any candidate found is
                            // taken at once. If none is found, the search switches to bisecting
                            // chroma: a pass with no candidate lowers max, and a pass with one
                            // raises min and records that candidate.
                            if (modifyChroma) {
                                if (temp != null) {
                                    bestColor = temp;
                                    break;
                                } else {
                                    modifyChroma = false;
                                    chroma = (max - min) / 2.0f + min;
                                }
                            } else {
                                if (temp == null) {
                                    max = chroma;
                                } else {
                                    bestColor = temp;
                                    min = chroma;
                                }
                                chroma = (max - min) / 2.0f + min;
                            }
                        }

                        // If no pass found an acceptable candidate, the color built from lStar
                        // alone is used, so a color is always produced.
                        color = bestColor == null ? ColorMatrices.argbFromLstar(lStar) : bestColor.toArgb(conditions);
                    }
                }
                // The alpha byte is replaced with alphaMod and the RGB bits are kept; for example,
                // alphaMod 0x80 over 0xFF336699 gives 0x80336699.
                color = (color & 0xFFFFFF) | alphaMod << 24;
            }

            if (listSize + 1 > stateSpecList.length
                    || listSize + 1 > colorList.length) {
                // Both arrays are resized to the same new length, which is 8 while listSize is at
                // most 4 and listSize*2 otherwise, so index listSize is always valid for the
                // writes below.
                int length = listSize <= 4 ? 8 : listSize * 2;
                int[] newColorList = new int[length];
                System.arraycopy(colorList, 0, newColorList, 0, listSize);
                colorList = newColorList;

                Object[] newStateSpecList = new int[length][];
                System.arraycopy(stateSpecList, 0, newStateSpecList, 0, listSize);
                stateSpecList = (int[][]) newStateSpecList;
            }

            colorList[listSize] = color;
            stateSpecList[listSize] = stateSpec;

            ++listSize;
        }

        // The arrays are copied to exact-size arrays so that ColorStateList sees only real
        // entries; a selector with no items gives two empty arrays.
        final int[] colors = new int[listSize];
        final int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);

        colorStateList = new ColorStateList(stateSpecs, colors);

        return colorStateList;
    }
}
