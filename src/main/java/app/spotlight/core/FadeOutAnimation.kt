package app.spotlight.core

import android.view.animation.AlphaAnimation

/** The overlay's fade-out; [app.spotlight.SpotlightView.dismiss] plays it as a closing circle. */
class FadeOutAnimation(from: Float, to: Float) : AlphaAnimation(from, to)
