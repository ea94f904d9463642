package app.slider

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import app.slider.text.TextDrawable
import app.slider.text.TextHolder

class SliderDrawer() {
    var width: Int = 0
    var height: Int = 0

    /**
     * Centers the drawable horizontally on x = i and vertically within height. A null drawable
     * draws nothing.
     */
    fun drawIcon(canvas: Canvas, drawable: Drawable?, i: Int) {
        drawable ?: return
        val wHalf = drawable.intrinsicWidth / 2
        // Both edges use the truncated half-height. For example, height 100 with intrinsic 25
        // gives top 38 and bottom 62, so 24 pixels.
        val topHalf = this.height / 2 - (drawable.intrinsicHeight / 2)
        val bottomHalf = this.height / 2
        val halfLeft = drawable.intrinsicHeight / 2
        drawable.setBounds(
            i - wHalf,
            topHalf,
            i + wHalf,
            halfLeft + bottomHalf
        )
        drawable.draw(canvas)
    }

    /**
     * The icon is drawn first so the number sits on top. The text is measured and invalidated
     * before drawing so the drawable uses the new value.
     */
    fun drawIconWithText(canvas: Canvas, i: Int, drawable: Drawable?, i2: Int, textDrawable: TextDrawable?) {
        drawIcon(canvas, drawable, i)
        if (textDrawable != null) {
            val valueOf = i2.toString()
            val holder: TextHolder = textDrawable.holder
            holder.text = valueOf
            val paint = holder.paint
            val string = holder.text.toString()
            paint.getTextBounds(string, 0, string.length, holder.bounds)
            holder.textWidth = paint.measureText(holder.text) / 2.0f
            holder.textHeight = holder.bounds.height() / 2.0f
            textDrawable.invalidateSelf()
            drawIcon(canvas, textDrawable, i)
        }
    }

    /**
     * The horizontal bounds run from i to i2 as given. The vertical bounds are computed as in
     * drawIcon.
     */
    fun drawIconAt(canvas: Canvas, drawable: Drawable?, i: Int, i2: Int) {
        drawable ?: return
        val topHalf = this.height / 2 - (drawable.intrinsicHeight / 2)
        val bottomHalf = this.height / 2
        val halfLeft = drawable.intrinsicHeight / 2
        drawable.setBounds(
            i,
            topHalf,
            i2,
            halfLeft + bottomHalf
        )
        drawable.draw(canvas)
    }
}
