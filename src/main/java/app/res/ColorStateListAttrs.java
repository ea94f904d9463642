package app.res;

import tony.expance.manager.R;

/**
 * The attributes of a colour-state-list item, in the order ColorStateListInflater reads them by
 * index: android:color, android:alpha, android:lStar, app:alpha, app:lStar.
 */
public final class ColorStateListAttrs {
    public static final int[] ATTRS = {android.R.attr.color, android.R.attr.alpha,
            android.R.attr.lStar, R.attr.alpha, R.attr.lStar};

    private ColorStateListAttrs() {
    }
}
