/*
 * Draws a span's text at its own size and colour while the line keeps its height, since getSize
 * reports only width and leaves fm untouched. draw and getSize both use the same resized paint
 * copy, so the reserved width matches the drawn width.
 */
package app.common.shared

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan

class TextSizeSpan(private val textSize: Float, private val color: Int) : ReplacementSpan() {
    private fun createTextPaint(paint: Paint): TextPaint {
        val textPaint = TextPaint(paint)
        textPaint.textSize = textSize
        return textPaint
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val text = text?.subSequence(start, end)
        // Colour is set on the incoming paint before it is copied, so the copy inherits it.
        paint.color = color
        val textPaint = createTextPaint(paint)
        // For example, y=50, ascent=-20, descent=5, top=30 and bottom=60 give 85/2=42, minus
        // 90/2=45, so transY=53.
        val fontMetrics = textPaint.fontMetricsInt
        // Centre the smaller text vertically within the line
        val transY = y - ((fontMetrics.descent + y + y + fontMetrics.ascent) / 2 - (bottom + top) / 2)
        canvas.drawText(text.toString(), x, transY.toFloat(), textPaint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val subText = text?.subSequence(start, end)
        val textPaint = createTextPaint(paint)
        return textPaint.measureText(subText.toString()).toInt()
    }

}
