package app.spotlight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.spotlight.core.FocusPresenter

/**
 * Kind 0: shows the overlay measured by [ActionFunction] kind 0 in its container: the dimmed
 * layer with the hole over the focused view, the title, the touch handling and the enter
 * animation. Nothing is shown for a finishing activity, over an overlay already shown, or a
 * second time for the same show-once id.
 */
class SpotlightRunnable(private val view: SpotlightView, private val kind: Int) : Runnable {
    override fun run() {
        val activity = view.activity
        val container = view.container ?: return
        val onceId = view.config.showOnceId
        if (activity.isFinishing || container.findViewWithTag<View>(TAG) != null ||
            (onceId != null && view.presenter.prefs.isShown(onceId))) {
            return
        }
        view.tag = TAG
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(view)
        view.setOnTouchListener(FocusTouchListener(view))
        view.addView(DimLayer(activity, view.presenter, view.config.topOffset))
        val title = view.config.title
        if (title != null) {
            val titleView = TextView(activity)
            TextViewCompat.setTextAppearance(titleView, view.config.styleRes)
            titleView.gravity = view.config.gravity
            titleView.text = title
            view.addView(titleView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        view.touchHandler.enter(view)
        if (onceId != null) {
            view.presenter.prefs.setShown(onceId)
        }
    }

    /** The overlay colour over the whole view, cleared in the focused circle. */
    private class DimLayer(context: Context, val presenter: FocusPresenter, val color: Int) : View(context) {
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        init {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawColor(color)
            if (presenter.hasFocus) {
                val x = presenter.focusCenterX.toFloat()
                val y = presenter.focusCenterY.toFloat()
                if (presenter.focusShape == ViewAnimatorListener.ROUNDED_RECTANGLE) {
                    val w = presenter.focusWidth / 2f
                    val h = presenter.focusHeight / 2f
                    canvas.drawRoundRect(RectF(x - w, y - h, x + w, y + h), h / 2, h / 2, clear)
                } else {
                    canvas.drawCircle(x, y, presenter.focusRadius.toFloat(), clear)
                }
            }
        }
    }

    companion object {
        const val TAG = "SpotlightView"
    }
}
