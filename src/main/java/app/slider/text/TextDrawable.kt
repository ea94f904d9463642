/*
 * Paints holder's text with an anti-aliased paint whose size, typeface and colour come from the
 * SliderTextStyle given at construction. Alpha and colour filter changes go straight to that same
 * paint.
 */
package app.slider.text

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import app.slider.SliderTextStyle

/**
 * Draws [holder]'s text centred in its bounds, moved by the style's offsets.
 */
class TextDrawable(private val textStyle: SliderTextStyle) : Drawable() {
    /**
     * The paint copies the style's size, typeface and colour once, here.
     */
    val holder: TextHolder = TextHolder(Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = textStyle.fontSize
        typeface = textStyle.typeface
        color = textStyle.textColor
    })

    override fun draw(canvas: Canvas) {
        // drawCentered subtracts textWidth from x and adds textHeight to y, so those fields act as
        // half sizes around this point.
        holder.drawCentered(canvas, bounds.centerX() + textStyle.offsetX, bounds.centerY() + textStyle.offsetY)
    }

    /**
     * Doubling the half width gives the full text width. It is 0 until the holder's textWidth is
     * set.
     */
    override fun getIntrinsicWidth(): Int = (holder.textWidth * 2).toInt()

    override fun getIntrinsicHeight(): Int = (holder.textHeight * 2).toInt()

    override fun setAlpha(alpha: Int) {
        holder.paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        holder.paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
