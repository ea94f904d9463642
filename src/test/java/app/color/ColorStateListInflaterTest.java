/*
 * Checks the color code under Robolectric: JchColor conversion from ARGB and back stays within one
 * step per channel, CIE L* maps to the expected grey, and ColorStateListInflater resolves a theme
 * attribute in a selector and applies the item's alpha to it.
 */
package app.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tony.expance.manager.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorStateListInflaterTest {

    @Test
    public void camColorRoundTripsAndGreyFollowsLstar() {
        // Three saturated colors and a mid grey; rounding allows each channel to differ by at most
        // 1 after the round trip.
        for (int argb : new int[]{0xFF009688, 0xFFE91E63, 0xFF3F51B5, 0xFF808080}) {
            int back = JchColor.fromArgb(argb).toArgb(ViewingConditions.DEFAULT);
            assertTrue(Math.abs(Color.red(back) - Color.red(argb)) <= 1);
            assertTrue(Math.abs(Color.green(back) - Color.green(argb)) <= 1);
            assertTrue(Math.abs(Color.blue(back) - Color.blue(argb)) <= 1);
        }
        // CIE L* 50 is sRGB grey 119.
        assertEquals(0xFF777777, ColorMatrices.argbFromLstar(50f));
        // Rebuilding teal from its own lightness, saturation and hue must keep green within 1 of
        // 0x96.
        JchColor teal = JchColor.fromArgb(0xFF009688);
        int rebuilt = JchColor.fromJch(teal.lightness, teal.saturation, teal.hue).toArgb(ViewingConditions.DEFAULT);
        assertTrue(Math.abs(Color.green(rebuilt) - 0x96) <= 1);
    }

    @Test
    public void selectorItemsGetTheirStatesAndAlpha() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Resources.Theme theme = res.newTheme();
        // The theme is needed so the selector's ?attr reference can be resolved.
        theme.applyStyle(R.style.Theme_AppCompat_Light, true);
        TypedValue activated = new TypedValue();
        theme.resolveAttribute(R.attr.colorControlActivated, activated, true);
        // <item android:state_checked="true" android:color="?attr/colorControlActivated" app:alpha="0.3"/>
        ColorStateList list = ColorStateListInflater.inflate(res,
                res.getXml(R.color.abc_tint_switch_track), theme);
        int checked = list.getColorForState(
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 0);
        // Alpha 0.3 becomes 0.3 × 255 = 76.5, rounded to 77; the activated color keeps its RGB and
        // only its top byte is replaced.
        assertEquals((activated.data & 0xFFFFFF) | (77 << 24), checked);
        // The default color also ends up with alpha 77.
        assertEquals(77, Color.alpha(list.getDefaultColor()));
    }
}
