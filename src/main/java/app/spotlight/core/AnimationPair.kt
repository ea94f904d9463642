package app.spotlight.core

import android.view.animation.Animation

/** The animations played when the overlay appears and when it is dismissed. */
class AnimationPair(var enterAnimation: Animation? = null, var exitAnimation: Animation? = null)
