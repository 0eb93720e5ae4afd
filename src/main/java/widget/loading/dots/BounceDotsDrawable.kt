/*
 * Draws three dots in a row, each scaled by its own endlessly repeating animator that shrinks it
 * to 30% and back over 750 ms. Start delays of 120, 240 and 360 ms stagger the pulses. Each update
 * stores its value in scales and requests a redraw, and drawIndicator reads those scales.
 */
package widget.loading.dots

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.graphics.Canvas
import android.graphics.Paint
import widget.loading.BaseIndicatorDrawable

/**
 * An indicator drawable which shows 3 dots pulsing in scale one after another.
 */
class BounceDotsDrawable() : BaseIndicatorDrawable() {

    private val baseScale = 1.0f

    private val scales = floatArrayOf(baseScale, baseScale, baseScale)
    private var dotSpacing = 20f

    override fun createAnimators() : ArrayList<ValueAnimator> {

        val animators = ArrayList<ValueAnimator>()
        val delays = intArrayOf(120, 240, 360)
        for (i in 0..2) {
            val scaleAnimator = ValueAnimator.ofFloat(baseScale, baseScale * 0.3f, baseScale)
            scaleAnimator.duration = 750L
            scaleAnimator.repeatCount = ValueAnimator.INFINITE
            scaleAnimator.startDelay = delays[i].toLong()
            bindUpdateListener(scaleAnimator, AnimatorUpdateListener {
                scales[i] = it.animatedValue as Float
                redraw()
            })
            animators.add(scaleAnimator)
        }
        return animators
    }

    override fun drawIndicator(canvas: Canvas, paint: Paint) {
        // Three diameters plus two gaps fill the shorter side. For a 100-pixel square, radius is
        // (100 - 40) / 6 = 10.
        val radius = (Math.min(drawWidth, drawHeight) - dotSpacing * 2) / 6
        // Gives the centre of the leftmost dot. With width 100 this is 50 - 20 - 20 = 10, so the
        // centres fall at 10, 50 and 90 and the dots span the full width.
        val x = drawWidth / 2 - 2 * radius - dotSpacing
        val y = (drawHeight / 2).toFloat()

        for (i in 0..2) {
            // save and restore keep each dot's translate and scale from adding onto the next
            // dot's.
            canvas.save()
            canvas.translate(x + i * 2 * radius + i * dotSpacing, y)
            canvas.scale(scales[i], scales[i])
            canvas.drawCircle(0f, 0f, radius, paint)
            canvas.restore()
        }
    }
}
