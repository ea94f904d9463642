/*
 * Starts the enter animation held in animations on a given view, and does nothing when there is
 * none.
 */
package app.transactions

import android.view.View
import app.spotlight.core.AnimationPair

/** Plays the overlay's enter animation. */
class GestureController(val animations: AnimationPair, val themeUtils: ThemeUtils) {
    fun enter(view: View) {
        // A null enter animation returns early and leaves the view untouched.
        val enter = animations.enterAnimation ?: return
        view.startAnimation(enter)
    }
}
