/*
 * Draws slider drawables onto a canvas and centres each one vertically within height, which the
 * owner must set before drawing because it starts at 0. drawIconWithText calls drawIcon twice:
 * first for the icon, then for a TextDrawable refreshed with the value, so the text is painted
 * over the icon at the same centre.
 */
package app.slider

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import app.slider.text.TextDrawable
import app.slider.text.TextHolder

class SliderDrawer() {
    var width: Int = 0
    var height: Int = 0

    /**
     * Centers the drawable horizontally on x = centerX and vertically within height. A null drawable
     * draws nothing.
     */
    fun drawIcon(canvas: Canvas, drawable: Drawable?, centerX: Int) {
        drawable ?: return
        val wHalf = drawable.intrinsicWidth / 2
        // These are integer halves: with height 40 and intrinsic height 24 the bounds run from 8
        // to 32, and with an odd intrinsic height of 25 they still run from 8 to 32, one pixel
        // short.
        val topHalf = this.height / 2 - (drawable.intrinsicHeight / 2)
        val bottomHalf = this.height / 2
        val halfHeight = drawable.intrinsicHeight / 2
        drawable.setBounds(
            centerX - wHalf,
            topHalf,
            centerX + wHalf,
            halfHeight + bottomHalf
        )
        drawable.draw(canvas)
    }

    fun drawIconWithText(canvas: Canvas, centerX: Int, drawable: Drawable?, value: Int, textDrawable: TextDrawable?) {
        drawIcon(canvas, drawable, centerX)
        if (textDrawable != null) {
            val holder: TextHolder = textDrawable.holder
            holder.text = value.toString()
            val paint = holder.paint
            val string = holder.text.toString()
            paint.getTextBounds(string, 0, string.length, holder.bounds)
            // textWidth and textHeight hold half the measured width and half the bound height,
            // refreshed before invalidateSelf so the drawable sees the new text's size.
            holder.textWidth = paint.measureText(holder.text) / 2.0f
            holder.textHeight = holder.bounds.height() / 2.0f
            textDrawable.invalidateSelf()
            drawIcon(canvas, textDrawable, centerX)
        }
    }

    /**
     * The horizontal bounds run from left to right as given. The vertical bounds are computed as in
     * drawIcon.
     */
    fun drawIconAt(canvas: Canvas, drawable: Drawable?, left: Int, right: Int) {
        drawable ?: return
        val topHalf = this.height / 2 - (drawable.intrinsicHeight / 2)
        val bottomHalf = this.height / 2
        val halfHeight = drawable.intrinsicHeight / 2
        drawable.setBounds(
            left,
            topHalf,
            right,
            halfHeight + bottomHalf
        )
        drawable.draw(canvas)
    }
}
