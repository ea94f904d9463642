package app.spotlight.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Kind 0: runs the target action (a `() -> Unit`) when the animator ends. */
class AnimatorEndListener(private val target: Any, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        @Suppress("UNCHECKED_CAST")
        (target as () -> Unit).invoke()
    }
}
