package app.spotlight.core

import android.view.animation.AlphaAnimation

/** The overlay's fade-in. */
class FadeInAnimation(from: Float, to: Float) : AlphaAnimation(from, to)
