/*
 * Routes animator callbacks by an integer kind fixed at construction and casts the untyped target
 * to the type that kind needs, so a mismatched target throws ClassCastException only when a
 * callback fires. Kind 0 forwards start, end and cancel to an AnimationHost; other kinds act only
 * on end.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.j_2

class SwitchingAnimatorListener(private val target: Any, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            0 -> (target as AnimationHost).onCancelled()
            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> (target as AnimationHost).onEnded()
            1 -> {
                (target as j_2).q()
                target.r.start()
            }
            else -> (target as ViewGroup).visibility = View.GONE
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            0 -> (target as AnimationHost).onAnimationStart(animator)
            else -> super.onAnimationStart(animator)
        }
    }
}
