/*
 * Robolectric test of the spotlight overlay's life: ActionFunction adds the view to the activity's
 * decor view once the main looper runs, a second show is ignored while one is attached, and a
 * touch makes the view detach and the queue listener run once.
 */
package app.spotlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.spotlight.core.AnimationPair;
import app.spotlight.core.FadeOutAnimation;
import app.spotlight.core.SpotlightOptions;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpotlightViewTest {

    @Test
    public void overlayIsShownThenDismissedByATouch() {
        // A fully set-up activity, so its window has a decor view to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpotlightOptions options = new SpotlightOptions(0);
        options.setTitle("Add your first wallet");
        SpotlightView view = new SpotlightView(activity, options,
                new AnimationPair(null, new FadeOutAnimation(1f, 0f)));
        int[] dismissed = new int[1];
        view.setQueueListener(() -> dismissed[0]++);

        new ActionFunction(view, 0).invoke();
        // Attaching is posted, so the main looper is run before checking.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        assertSame(root, view.getParent());
        assertEquals(2, view.getChildCount());

        // A second show while one is up does nothing.
        new ActionFunction(new SpotlightView(activity, new SpotlightOptions(0), new AnimationPair(null, null)), 0).invoke();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one child beyond the decor view's own content, so the second overlay was not
        // added.
        assertEquals(1, root.getChildCount() - 1);

        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        // 500 ms of looper time covers the exit before the view is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(view.getParent());
        // The queue listener ran once for the one dismissal.
        assertEquals(1, dismissed[0]);
    }
}
