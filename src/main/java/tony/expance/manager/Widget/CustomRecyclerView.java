package tony.expance.manager.Widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Caps the list's height at 75% of the screen height.
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Maximum height: 75% of the screen height in pixels
        int screenHeight = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.75);

        // Create a new height spec based on the ratio
        int newHeightSpec = MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST);

        // Apply this if the parent sets no limit, or a limit taller than the max height
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightSpec) > screenHeight) {
            // An unlimited spec, or any larger one, EXACTLY included, becomes AT_MOST the cap.
            heightSpec = newHeightSpec;
        }

        super.onMeasure(widthSpec, heightSpec);
    }
}
