/*
 * Immutable value holder for slider label styling, with hand-written equality, hashing and a
 * readable string form.
 */
package app.slider

import android.graphics.Typeface

class SliderTextStyle(
    val fontSize: Float,
    val typeface: Typeface,
    val offsetX: Float,
    val offsetY: Float,
    val textColor: Int

) {


    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is SliderTextStyle) {
            return false
        }
        // Floats are compared with compareTo, so NaN equals NaN and 0.0f differs from -0.0f, which
        // keeps equals consistent with Float.hashCode below.
        if (this.fontSize.compareTo(obj.fontSize) != 0) {
            return false
        }
        if (this.typeface != obj.typeface) {
            return false
        }
        if (this.offsetX.compareTo(obj.offsetX) != 0) {
            return false
        }
        return if (this.offsetY.compareTo(obj.offsetY) != 0) {
            false
        } else this.textColor == obj.textColor
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination over all five fields in declaration order, so equal
        // styles always hash alike.
        return (((((((this.fontSize.hashCode() * 31) + this.typeface.hashCode()) * 31) + this.offsetX.hashCode()) * 31) + this.offsetY.hashCode()) * 31) + this.textColor.hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder("SliderTextStyle(fontSize=")
        sb.append(this.fontSize)
        sb.append(", fontWeight=")
        sb.append(this.typeface)
        sb.append(", offsetX=")
        sb.append(this.offsetX)
        sb.append(", offsetY=")
        sb.append(this.offsetY)
        sb.append(", textColor=")
        sb.append(this.textColor)
        sb.append(')')
        return sb.toString()
    }
}
