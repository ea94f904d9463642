package app.transactions

import android.app.Activity
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View

/** The display's size, the status bar's height and the overlay's default colour. */
class ThemeUtils(val view: View, val activity: Activity) {
    val displayMetrics: DisplayMetrics = activity.resources.displayMetrics

    /** The display width. */
    fun refresh(): Int = displayMetrics.widthPixels

    /** The display height. */
    fun contentHeight(): Int = displayMetrics.heightPixels

    fun statusBarHeight(): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    /** The default overlay colour. */
    fun defaultTopOffset(): Int = Color.parseColor("#BB000000")
}
