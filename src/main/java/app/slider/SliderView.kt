package app.slider

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A slider whose thumb scale and value are animated by [SwitchingUpdateListener] and
 * [ValueUpdateListener]; each frame stores the value here and asks for a redraw.
 */
open class SliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    var animatedScale: Float = 1f
    var animatedValue: Float = 0f
}
