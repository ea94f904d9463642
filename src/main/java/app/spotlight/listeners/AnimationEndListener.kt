/*
 * Adapts a lambda to Animation.AnimationListener: it calls the lambda on each animation end and
 * ignores start and repeat.
 */
package app.spotlight.listeners

import android.view.animation.Animation

/** Runs [onEnd] when the animation ends. */
class AnimationEndListener(private val onEnd: () -> Unit) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) = onEnd()

    override fun onAnimationRepeat(animation: Animation) {}
}
