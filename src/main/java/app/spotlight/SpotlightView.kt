/*
 * Full-screen overlay that highlights a focus area over an activity and removes itself with an
 * exit animation. The constructor fills defaults into the options, builds the presenter that holds
 * focus geometry and records the display centre. ActionFunction attaches the container later, and
 * dismiss ends in removeFromParent, which detaches the view and notifies the queue listener.
 */
package app.spotlight

import android.app.Activity
import android.util.DisplayMetrics
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import app.spotlight.core.AnimationPair
import app.spotlight.core.FadeInAnimation
import app.spotlight.core.FadeOutAnimation
import app.spotlight.core.FocusPresenter
import app.spotlight.core.SpotlightOptions
import app.spotlight.listeners.AnimationEndListener
import app.spotlight.listeners.AnimatorEndListener
import app.spotlight.queue.QueueListener
import app.tasks.ThemedContext
import app.transactions.GestureController
import app.transactions.ThemeUtils

class SpotlightView(
    context: Activity,
    config: SpotlightOptions,
    val animations: AnimationPair
) : FrameLayout(context, null, 0) {
    var container: ViewGroup? = null
    /**
     * Placeholder that init replaces with the passed options; init then fills defaults into that
     * same object, so the caller's options change too.
     */
    var config: SpotlightOptions = SpotlightOptions(0)
    val animDuration: Int = 400
    lateinit var activity: Activity
    lateinit var presenter: FocusPresenter
    val touchHandler: GestureController
    var centerX: Int = 0
    var centerY: Int = 0

    var queueListener: QueueListener? = null

    val focusCenterX: Int
        get() = this.presenter.focusCenterX

    val focusCenterY: Int
        get() = this.presenter.focusCenterY

    val focusHeight: Int
        get() = this.presenter.focusHeight

    val focusShape: ViewAnimatorListener?
        get() = this.presenter.focusShape

    val focusWidth: Int
        get() = this.presenter.focusWidth

    init {
        val fadeInAnimation: Animation = FadeInAnimation(0f, 1f)
        fadeInAnimation.setFillAfter(true)
        fadeInAnimation.setDuration(400)
        val fadeOutAnimation: Animation = FadeOutAnimation(1f, 0f)
        fadeOutAnimation.setFillAfter(true)
        fadeOutAnimation.setDuration(400)
        this.config = config
        this.activity = context
        val themeUtils = ThemeUtils(this, context)
        this.presenter = FocusPresenter(ThemedContext(context), themeUtils, config)
        this.touchHandler = GestureController(this.animations, themeUtils)
        // Zero topOffset, negative gravity and zero styleRes count as unset and receive fallbacks:
        // the theme's default offset, gravity 17 and a fixed style resource.
        this.config.topOffset = if (this.config.topOffset != 0) config.topOffset else themeUtils.defaultTopOffset()
        this.config.gravity = if (this.config.gravity >= 0) config.gravity else 17
        this.config.styleRes = if (this.config.styleRes != 0) config.styleRes else 2132017489

        val metrics = themeUtils.displayMetrics as DisplayMetrics
        // Display centre, for example 540,960 on a 1080 by 1920 screen; dismiss closes the
        // circular reveal towards this point.
        centerX = metrics.widthPixels / 2
        centerY = metrics.heightPixels / 2
    }

    fun dismiss() {
        val anims = this.animations
        val exitAnimation = anims.exitAnimation
        if (exitAnimation != null) {
            if (exitAnimation is FadeOutAnimation) {
                // This exit animation is played as a circular reveal that closes towards the center.
                val onEnd = RemoveFromParentAction(this, 0)
                // A circular reveal needs an attached view; when the view is detached nothing
                // runs, so it is not removed and the queue listener is not notified.
                if (isAttachedToWindow) {
                    // The radius shrinks from the full view diagonal to 0, for example from 2202
                    // for a 1080 by 1920 view.
                    val circularReveal =
                        ViewAnimationUtils.createCircularReveal(this, centerX, centerY, Math.hypot(
                            width.toDouble(), height.toDouble()
                        ).toInt().toFloat(), 0f)
                    circularReveal.duration = this.animDuration.toLong()
                    circularReveal.interpolator =
                        AnimationUtils.loadInterpolator(activity, android.R.interpolator.decelerate_cubic)
                    circularReveal.addListener(AnimatorEndListener(onEnd, 0))
                    circularReveal.start()
                }
            } else {
                exitAnimation.setAnimationListener(AnimationEndListener { removeFromParent() })
                startAnimation(anims.exitAnimation)
            }
        } else {
            removeFromParent()
        }
    }

    fun removeFromParent() {
        // A null container skips the removal, but the queue listener is still told the spotlight
        // was dismissed.
        container?.removeView(this)
        queueListener?.onDismissed()
    }
}
