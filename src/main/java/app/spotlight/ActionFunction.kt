/*
 * Wraps one of several deferred actions as a no-argument function, chosen by an integer kind and
 * applied to an untyped target. Kind 0 recomputes a SpotlightView's focus geometry on its
 * presenter and then schedules the spotlight to appear after the configured delay. Kinds 1 and 2
 * invoke or dispatch the target, and the rest return the target or an object derived from it.
 */
package app.spotlight

import app.components.SharedComponent
import app.entry.EntryPoint
import app.inject.InstanceProvider
import app.metrics.LocalSize
import app.proxy.CircularRevealProxy
import app.proxy.ProxyHolder
import app.views.ContainerWrapper

class ActionFunction(private val target: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                val spotlightView = target as SpotlightView
                val presenter = spotlightView.presenter
                val themeUtils = presenter.themeUtils
                themeUtils.refresh()
                val viewHeight: Int = themeUtils.contentHeight()
                val options = presenter.options
                // For example, content height 2000 and a status bar of 80 give 1920, or 2000 when
                // fullScreen is set.
                presenter.availableHeight = viewHeight - (if (options.fullScreen) 0 else themeUtils.statusBarHeight())
                val focusShape = options.focusShape
                if (focusShape != null) {
                    val scale = options.focusScale
                    presenter.focusWidth = (focusShape.width() * scale).toInt()
                    presenter.focusHeight = (focusShape.height() * scale).toInt()
                    val focusOffset = presenter.focusOffset(focusShape)
                    presenter.focusCenterX = focusOffset.x
                    presenter.focusCenterY = focusOffset.y
                    val hypot: Double =
                        Math.hypot(focusShape.width().toDouble(), focusShape.height().toDouble())
                    // Half the shape's diagonal, truncated, then scaled: a 60 by 80 shape gives
                    // hypot 100 and half 50, and with radiusScale 1.5 a radius of 75.
                    presenter.focusRadius = ((hypot / 2).toInt() * options.radiusScale).toInt()
                    presenter.hasFocus = true
                } else {
                    presenter.hasFocus = false
                }
                val safeActivity = spotlightView.activity
                val root = ContainerWrapper.findRoot(safeActivity)
                spotlightView.container = root
                // Geometry is written before posting so the delayed runnable reads the refreshed
                // values; the container found here is also the one removeFromParent later detaches
                // from.
                root.postDelayed(SpotlightRunnable(spotlightView, 0), spotlightView.config.delayMillis.toLong())
                return Unit
            }
            1 -> {
                (target as Function0<*>).invoke()
                return Unit
            }
            2 -> {
                (target as EntryPoint).dispatch()
                return Unit
            }
            3 -> {
                return (target as InstanceProvider<*>).get() as LocalSize
            }
            4 -> {
                return target as SharedComponent
            }
            else -> {
                return CircularRevealProxy((target as ProxyHolder).value)
            }
        }
    }
}
