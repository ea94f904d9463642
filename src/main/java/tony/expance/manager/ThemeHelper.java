package tony.expance.manager;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;

/** Colours taken from the theme, and the colouring of the system bars. */
public class ThemeHelper {

    /** Style of the status-bar icons: ICON_DARK for light bars, ICON_LIGHT for dark bars. */
    public enum ThemeIcon {
        ICON_DARK,
        ICON_LIGHT
    }

    /** Colours the status bar with the colour resource and sets the icon style. */
    public static void applyTheme(Activity activity, int colorRes, ThemeIcon icon) {
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        WindowCompat.getInsetsController(window, window.getDecorView())
                .setAppearanceLightStatusBars(icon == ThemeIcon.ICON_DARK);
    }

    /** Drawable resource id of the theme's selectable item background. */
    public static int getItemBackground(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        return value.resourceId;
    }
}
