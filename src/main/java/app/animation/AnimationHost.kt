package app.animation

import android.animation.Animator

/**
 * Receives the start, cancel and end of an animation from [SwitchingAnimatorListener].
 */
interface AnimationHost {
    fun onAnimationStart(animator: Animator)
    fun onCancelled()
    fun onEnded()
}
