/*
 * Copies each frame's Float into the SliderView's animatedValue and schedules a redraw on the next
 * animation frame.
 */
package app.slider

import android.animation.ValueAnimator

class ValueUpdateListener(val owner: SliderView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        owner.animatedValue = valueAnimator.animatedValue as Float
        owner.postInvalidateOnAnimation()
    }
}
