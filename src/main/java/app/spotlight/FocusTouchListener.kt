/*
 * Decides whether a touch on the spotlight overlay is consumed or passed through to the views
 * beneath. Only the down action (actionMasked 0) is evaluated; every later event of the gesture is
 * consumed.
 */
package app.spotlight

import android.view.MotionEvent
import android.view.View
import app.spotlight.core.FocusPresenter
import app.spotlight.shape.FocusShape

class FocusTouchListener(
    val spotlight: SpotlightView
) : View.OnTouchListener {
    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        if (motionEvent.actionMasked != 0) {
            return true
        }
        if (this.spotlight.config.focusTouchEnabled) {
            val presenter: FocusPresenter = this.spotlight.presenter
            val x: Float = motionEvent.x
            val y: Float = motionEvent.y
            val focusShape: FocusShape = this.spotlight.config.focusShape!!
            if (presenter.contains(x, y, focusShape)) {
                val extraFocusShape: FocusShape? = this.spotlight.config.extraFocusShape
                if (extraFocusShape != null) {
                    // Inside the focus shape the touch passes through (false), unless it also
                    // falls inside extraFocusShape, which consumes it; dismissal is skipped in
                    // both cases.
                    return !this.spotlight.presenter.contains(motionEvent.x, motionEvent.y, extraFocusShape)
                }
                return false
            }
        }
        if (!this.spotlight.config.dismissOnTouch) {
            return true
        }
        this.spotlight.dismiss()
        return true
    }
}
