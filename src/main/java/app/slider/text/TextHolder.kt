package app.slider.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

/**
 * The text of a [TextDrawable], its paint and its measured half width and half height, so it can
 * be drawn centred on a point.
 */
class TextHolder(val paint: Paint) {
    var text: String = ""
    val bounds: Rect = Rect()
    var textWidth: Float = 0f
    var textHeight: Float = 0f

    fun drawCentered(canvas: Canvas, x: Float, y: Float) {
        canvas.drawText(text, x - textWidth, y + textHeight, paint)
    }
}
