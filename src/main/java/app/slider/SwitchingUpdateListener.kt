package app.slider

import android.animation.ValueAnimator
import android.view.View

/**
 * Kind 0 stores the value as the SliderView scale and redraws on the next frame. Other kinds set
 * scaleX and scaleY of the target view (a text field's end icon) to the same value. The animator must yield Float.
 */
class SwitchingUpdateListener(private val target: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                (target as SliderView).animatedScale = animator.animatedValue as Float
                target.postInvalidateOnAnimation()
            }
            else -> {
                val helper = target as View
                val f = animator.animatedValue as Float
                helper.apply {
                    scaleX = f
                    scaleY = f
                }
            }
        }
    }
}
