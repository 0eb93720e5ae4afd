package widget.loading

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/**
 * An abstract animated indicator drawable.
 */
abstract class BaseIndicatorDrawable : Drawable(), Animatable {
    /**
     * The animators are built lazily once by ensureAnimators and then reused for every start.
     */
    private var animators: ArrayList<ValueAnimator>? = null
    private var animatorsCreated = false
    /**
     * Update listeners are kept here because stopAnimators removes them from the animators, so
     * each start must add them again.
     */
    private val listeners: MutableMap<ValueAnimator, AnimatorUpdateListener> = HashMap()

    private var alpha = 255
    private val defaultBounds = Rect()
    /**
     * Before any bounds are set, this is an empty rect, so drawWidth and drawHeight are 0.
     */
    private var bounds = defaultBounds

    val drawHeight: Int
        get() =
            bounds.height()

    val drawWidth: Int
        get() =
            bounds.width()

    /**
     * Builds the animators that drive this drawable.
     *
     * @return a list of [ValueAnimator] which is the animation
     * for this drawable.
     */
    abstract fun createAnimators() : ArrayList<ValueAnimator>

    override fun getAlpha() = alpha

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    private val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        drawIndicator(canvas, paint)
    }

    /**
     * The implementation may use the [Paint] instance given to draw things in the indicator.
     *
     * @param canvas Canvas to draw
     * @param paint [Paint] to use in drawing
     */
    abstract fun drawIndicator(canvas: Canvas, paint: Paint)

    fun setPaintColor(color: Int) {
        paint.color = color
    }

    /**
     * Add an *updateListener* to an animator so it can be attached when the animators start.
     *
     * @param animator An animator to bind listener to.
     * @param updateListener An update listener to animator.
     */
    fun bindUpdateListener(animator: ValueAnimator, updateListener: AnimatorUpdateListener) {
        listeners[animator] = updateListener
    }

    fun ensureAnimators() {
        if (!animatorsCreated) {
            animators = createAnimators()
            animatorsCreated = true
        }
    }

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
    }

    fun setDrawBounds(left: Int, top: Int, right: Int, bottom: Int) {
        bounds = Rect(left, top, right, bottom)
    }

    fun applyBounds(bounds: Rect) {
        setDrawBounds(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        applyBounds(bounds)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    /**
     * This reports only the first animator, because startAnimators always starts them all
     * together.
     */
    override fun isRunning(): Boolean {
        animators?.forEach {
            return it.isRunning
        }
        return false
    }

    /**
     * A start while already started returns early, so listeners are never added twice to the same
     * animator.
     */
    override fun start() {
        ensureAnimators()
        if (animators == null) {
            return
        }
        if (isAnimatorStarted()) {
            return
        }

        // Listeners are attached here, just before each animator starts.
        startAnimators()
        invalidateSelf()
    }

    override fun stop() {
        stopAnimators()
    }

    fun startAnimators() {
        animators?.let { animatorsOrEmpty ->
            for (i in animatorsOrEmpty.indices) {
                animatorsOrEmpty[i].also { animator ->
                    listeners[animator]?.let { listener ->
                        animator.addUpdateListener(listener)
                    }
                    animator.start()
                }
            }
        }
    }

    fun stopAnimators() {
        animators?.let { animatorsOrNull ->
            animatorsOrNull.forEach {  animator ->
                if (!animator.isStarted) {
                    return@forEach
                }
                // The listeners are removed before end(), so the final value does not trigger a
                // redraw.
                animator.removeAllUpdateListeners()
                animator.end()
            }
        }
    }

    /**
     * This checks only the first animator, on the same all-together rule as isRunning.
     */
    fun isAnimatorStarted(): Boolean {
        animators?.forEach {
            return it.isStarted
        }
        return false
    }

    /**
     * Requests a redraw of this drawable.
     */
    fun redraw() {
        invalidateSelf()
    }
}
