package app.spotlight.core

import app.spotlight.shape.FocusShape

/**
 * What a [app.spotlight.SpotlightView] shows. [topOffset] is the overlay colour; zero, like a zero
 * [styleRes] or a negative [gravity], means the default.
 */
class SpotlightOptions(var topOffset: Int) {
    var title: CharSequence? = null
    var gravity: Int = -1
    var styleRes: Int = 0
    var showOnceId: String? = null
    var fullScreen: Boolean = false
    var focusShape: FocusShape? = null
    var focusScale: Double = 1.0
    var radiusScale: Double = 1.0
    var delayMillis: Int = 0
    var focusTouchEnabled: Boolean = false
    var extraFocusShape: FocusShape? = null
    var dismissOnTouch: Boolean = true
}
