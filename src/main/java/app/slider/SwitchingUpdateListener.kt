package app.slider

import android.animation.ValueAnimator
import com.google.android.material.textfield.c_2

/**
 * Kind 0 stores the value as the SliderView scale and redraws on the next frame. Other kinds set
 * scaleX and scaleY of d to the same value. The animator must yield Float.
 */
class SwitchingUpdateListener(private val target: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                (target as SliderView).animatedScale = animator.animatedValue as Float
                target.postInvalidateOnAnimation()
            }
            else -> {
                val helper = target as c_2
                val f = animator.animatedValue as Float
                helper.d.apply {
                    scaleX = f
                    scaleY = f
                }
            }
        }
    }
}
