package tony.expance.manager.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages change only through code. Touches are never consumed, so they go on to the parent.
 */
public class NoneSwipeableViewPager extends ViewPager {

    public NoneSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Ignore the touch event to prevent swiping
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Ignore the touch event to prevent swiping
        return false;
    }

}
