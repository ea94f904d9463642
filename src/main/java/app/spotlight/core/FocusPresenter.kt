package app.spotlight.core

import android.graphics.Point
import android.graphics.Rect
import app.spotlight.ViewAnimatorListener
import app.spotlight.shape.FocusShape
import app.tasks.ThemedContext
import app.transactions.ThemeUtils

/**
 * The overlay's geometry: the size left for it and the focused area's size, centre and radius.
 */
class FocusPresenter(
    val prefs: ThemedContext,
    val themeUtils: ThemeUtils,
    val options: SpotlightOptions
) {
    var availableHeight: Int = 0
    var focusWidth: Int = 0
    var focusHeight: Int = 0
    var focusCenterX: Int = 0
    var focusCenterY: Int = 0
    var focusRadius: Int = 0
    var hasFocus: Boolean = false
    var focusShape: ViewAnimatorListener? = ViewAnimatorListener.CIRCLE

    /** The shape's centre on screen, moved up by the status bar unless the overlay is full screen. */
    fun focusOffset(shape: FocusShape): Point {
        val location = IntArray(2)
        shape.getLocationInWindow(location)
        val top = if (options.fullScreen) 0 else themeUtils.statusBarHeight()
        return Point(location[0] + shape.width() / 2, location[1] + shape.height() / 2 - top)
    }

    /** Whether (x, y) lies in the shape: in its circle, or in its rectangle for a rounded one. */
    fun contains(x: Float, y: Float, shape: FocusShape): Boolean {
        val center = focusOffset(shape)
        return if (focusShape == ViewAnimatorListener.ROUNDED_RECTANGLE) {
            Rect(center.x - shape.width() / 2, center.y - shape.height() / 2,
                center.x + shape.width() / 2, center.y + shape.height() / 2).contains(x.toInt(), y.toInt())
        } else {
            Math.hypot((center.x - x).toDouble(), (center.y - y).toDouble()) < shape.width() / 2
        }
    }
}
