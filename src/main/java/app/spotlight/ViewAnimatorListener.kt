package app.spotlight

/** The shape of the hole over the focused view. */
enum class ViewAnimatorListener {
    CIRCLE, ROUNDED_RECTANGLE
}
