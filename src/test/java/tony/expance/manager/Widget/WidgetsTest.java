/*
 * Measures and touches two custom views in isolation, with no activity. CustomRecyclerView holds
 * 200 rows of 100 px, and its height is checked against 75% of the screen height under three
 * measure specs. NoneSwipeableViewPager receives a down event and a leftward move, and neither its
 * intercept nor its touch handler may take them.
 */
package tony.expance.manager.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The test runs under a plain Application in place of the one the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

    @Test
    public void listTallerThanTheCapStaysAtTheCap() {
        Context context = RuntimeEnvironment.getApplication();
        CustomRecyclerView list = new CustomRecyclerView(context, null);
        list.setLayoutManager(new LinearLayoutManager(context));
        // 200 rows of 100 px make 20000 px of content, more than the cap on any screen used here.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 200;
            }
        });
        // 75% of the screen height, truncated to an int, as the expected cap.
        int cap = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.75);
        int width = MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY);
        // Even an EXACTLY spec three times the cap is cut down to the cap.
        list.measure(width, MeasureSpec.makeMeasureSpec(cap * 3, MeasureSpec.EXACTLY));
        assertEquals(cap, list.getMeasuredHeight());
        // A smaller EXACTLY size is kept as given.
        list.measure(width, MeasureSpec.makeMeasureSpec(cap / 2, MeasureSpec.EXACTLY));
        assertEquals(cap / 2, list.getMeasuredHeight());
        // a scrolling parent measures with no limit (UNSPECIFIED, size 0)
        list.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(cap, list.getMeasuredHeight());
    }

    @Test
    public void pagerIgnoresSwipes() {
        NoneSwipeableViewPager pager = new NoneSwipeableViewPager(RuntimeEnvironment.getApplication(), null);
        long now = SystemClock.uptimeMillis();
        // The down event is at x = 400 and the move at x = 10: a 390 px leftward drag that would
        // normally turn the page.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400f, 10f, 0);
        MotionEvent move = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10f, 10f, 0);
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
        assertFalse(pager.onInterceptTouchEvent(move));
        assertFalse(pager.onTouchEvent(move));
        // The pager is still on item 0.
        assertEquals(0, pager.getCurrentItem());
    }
}
