/*
 * A ViewDragHelper drags only the surface child, horizontally, clamped between -distance() and 0,
 * and each position change moves the bottom child. On release the surface settles open or closed,
 * with computeScroll driving the settling frame by frame. When dragging goes idle, the open flag
 * is updated from the surface's left edge and listeners hear onOpen or onClose. onLayout reapplies
 * the open flag, so a relayout keeps the row where it was.
 */
package com.solrodor.ferryman.swipelayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

/**
 * A row that swipes left to pull out the view behind it: the first child is the bottom (action)
 * view, the last child the surface. The surface drags between closed (left 0) and open
 * (left -dragDistance); in PullOut mode the bottom view moves in from the right edge with it,
 * in LayDown mode it stays put under the surface. Listeners hear the start, end and each step.
 */
class SwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class ShowMode { LayDown, PullOut }

    interface SwipeListener {
        fun onStartOpen(layout: SwipeLayout?)
        fun onOpen(layout: SwipeLayout)
        fun onStartClose(layout: SwipeLayout)
        fun onClose(layout: SwipeLayout)
        fun onUpdate(layout: SwipeLayout, left: Int, top: Int)
        fun onHandRelease(layout: SwipeLayout, x: Float, y: Float)
    }

    private var showMode = ShowMode.PullOut
    private var dragDistance = 0
    private val listeners = ArrayList<SwipeListener>()
    private var open = false

    /**
     * With a single child, that child is the surface and there is no bottom view, so distance() is
     * 0 unless a drag distance was set.
     */
    private val surface: View? get() = if (childCount > 0) getChildAt(childCount - 1) else null
    private val bottom: View? get() = if (childCount > 1) getChildAt(0) else null

    private lateinit var dragHelper: ViewDragHelper

    init {
        dragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
            override fun tryCaptureView(child: View, pointerId: Int) = child === surface

            override fun getViewHorizontalDragRange(child: View) = distance()

            // With a distance of 200, a left of -250 becomes -200 and a left of 30 becomes 0.
            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) =
                left.coerceIn(-distance(), 0)

            override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                // Picks the start callback from the state before this drag.
                listeners.forEach { if (open) it.onStartClose(this@SwipeLayout) else it.onStartOpen(this@SwipeLayout) }
            }

            override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
                placeBottom(left)
                listeners.forEach { it.onUpdate(this@SwipeLayout, left, top) }
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                listeners.forEach { it.onHandRelease(this@SwipeLayout, xvel, yvel) }
                // Any leftward fling opens and any rightward one closes. With no velocity the
                // halfway mark decides: at distance 200, a left of -120 opens and -80 closes.
                val toOpen = xvel < 0 || (xvel == 0f && releasedChild.left < -distance() / 2)
                dragHelper.settleCapturedViewAt(if (toOpen) -distance() else 0, 0)
                invalidate()
            }

            override fun onViewDragStateChanged(state: Int) {
                if (state != ViewDragHelper.STATE_IDLE) return
                // Fires only when the settled state differs from the stored one, so a drag that
                // settles back where it began gives a start callback and no end callback.
                val nowOpen = (surface?.left ?: 0) != 0
                if (nowOpen != open) {
                    open = nowOpen
                    listeners.forEach { if (open) it.onOpen(this@SwipeLayout) else it.onClose(this@SwipeLayout) }
                }
            }
        })
    }

    fun setShowMode(mode: ShowMode) {
        showMode = mode
        requestLayout()
    }

    fun setDragDistance(distance: Int) {
        dragDistance = distance
    }

    fun addSwipeListener(listener: SwipeListener) {
        listeners.add(listener)
    }

    /** The drag distance, or the bottom view's width when none was set. */
    private fun distance() = if (dragDistance > 0) dragDistance else (bottom?.measuredWidth ?: 0)

    private fun placeBottom(surfaceLeft: Int) {
        val b = bottom ?: return
        // In PullOut the bottom view follows the surface: a width of 1000 and a surface left of
        // -200 place it at 800. LayDown pins it to the right edge.
        val left = if (showMode == ShowMode.PullOut) width + surfaceLeft else width - b.measuredWidth
        b.layout(left, 0, left + b.measuredWidth, b.measuredHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val s = surface ?: return
        // Replaces the frame layout's placement of the surface with the stored open or closed
        // offset, keeping the top and bottom the frame layout gave it.
        val offset = if (open) -distance() else 0
        s.layout(offset, s.top, offset + s.measuredWidth, s.bottom)
        placeBottom(offset)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }
}
