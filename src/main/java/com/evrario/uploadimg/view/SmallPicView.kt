package com.evrario.uploadimg.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.appcompat.widget.AppCompatImageView

/**
 * Thumbnail of a taken or picked picture. A chosen or focused thumbnail gets a frame in the theme
 * colour; one dragged over the bin (tobeRemove) a red frame.
 */
class SmallPicView(context: Context, private val themeColor: Int) : AppCompatImageView(context) {
    var selected = false
        private set
    private var focused = false
    var tobeRemove = false
        set(value) {
            field = value
            invalidate()
        }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * context.resources.displayMetrics.density
    }

    fun setChosen(chosen: Boolean) {
        selected = chosen
        invalidate()
    }

    fun setFocusState(focus: Boolean) {
        focused = focus
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (selected || focused || tobeRemove) {
            framePaint.color = if (tobeRemove) Color.RED else themeColor
            val half = framePaint.strokeWidth / 2
            canvas.drawRect(half, half, width - half, height - half, framePaint)
        }
    }
}
