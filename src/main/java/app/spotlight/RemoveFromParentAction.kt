package app.spotlight

/** Kind 0: takes the overlay off the screen at the end of its exit animation. */
class RemoveFromParentAction(private val view: SpotlightView, private val kind: Int) : () -> Unit {
    override fun invoke() {
        view.removeFromParent()
    }
}
