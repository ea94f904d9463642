/*
 * Robolectric tests of slider drawing and animation listeners: the value label's text, width and
 * position centred on the thumb, and how the update and switching listeners pass one animated
 * value to a slider, a view, a view group and an end icon.
 */
package app.slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.animation.SwitchingAnimatorListener;
import com.google.android.material.textfield.j_2;
import app.slider.text.TextDrawable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SliderDrawerTest {

    @Test
    public void valueTextIsMeasuredAndCentredOnTheThumb() {
        SliderDrawer drawer = new SliderDrawer();
        // Height 100 puts the vertical centre at 50.
        drawer.setHeight(100);
        TextDrawable text = new TextDrawable(new SliderTextStyle(40f, Typeface.DEFAULT, 0f, 0f, Color.WHITE));
        // Draws value 42 with the thumb at x = 120.
        drawer.drawIconWithText(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)), 120, null, 42, text);

        assertEquals("42", text.getHolder().getText());
        // The stored text width is half the measured width.
        assertEquals(text.getHolder().getPaint().measureText("42") / 2f, text.getHolder().getTextWidth(), 0.001f);
        Rect bounds = text.getBounds();
        // Integer division centres the bounds on (120, 50): left is 120 - width / 2, and top is 50
        // - height / 2.
        assertEquals(120 - text.getIntrinsicWidth() / 2, bounds.left);
        assertEquals(50 - text.getIntrinsicHeight() / 2, bounds.top);
    }

    @Test
    public void listenersCarryAnimatedValues() {
        SliderView slider = new SliderView(RuntimeEnvironment.getApplication());
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 4f);
        // Halfway from 0 to 4 gives 2, the value every listener below must pass on.
        animator.setCurrentFraction(0.5f);
        new ValueUpdateListener(slider).onAnimationUpdate(animator);
        // ValueUpdateListener sets the slider's value, and switching mode 0 sets its scale.
        new SwitchingUpdateListener(slider, 0).onAnimationUpdate(animator);
        assertEquals(2f, slider.getAnimatedValue(), 0f);
        assertEquals(2f, slider.getAnimatedScale(), 0f);

        View icon = new View(RuntimeEnvironment.getApplication());
        // Mode 1 on a plain view sets its X scale.
        new SwitchingUpdateListener(icon, 1).onAnimationUpdate(animator);
        assertEquals(2f, icon.getScaleX(), 0f);

        FrameLayout group = new FrameLayout(RuntimeEnvironment.getApplication());
        // Mode 2 hides the group when the animation ends.
        new SwitchingAnimatorListener(group, 2).onAnimationEnd(animator);
        assertEquals(View.GONE, group.getVisibility());

        boolean[] refreshed = {false};
        j_2 endIcon = new j_2() {
            // Records whether r had not yet started when q ran; together with the next asserts
            // this shows q is called before r starts.
            @Override public void q() { refreshed[0] = !r.isStarted(); }
        };
        new SwitchingAnimatorListener(endIcon, 1).onAnimationEnd(animator);
        assertTrue(refreshed[0]);
        assertTrue(endIcon.r.isStarted());
    }
}
