package app.spotlight.shape

import android.view.View

/** The view that the overlay focuses on. */
class FocusShape(val view: View) {
    fun width(): Int = view.width

    fun height(): Int = view.height

    fun getLocationInWindow(location: IntArray) = view.getLocationInWindow(location)
}
