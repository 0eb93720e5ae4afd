/*
 * Builds a swipe-to-reveal row: child 0 is the main content and every later child is placed after
 * it. Scrolling horizontally between 0 and maxScrollX, the summed widths of the later children,
 * uncovers them. onInterceptTouchEvent records the down point and claims the gesture once the
 * finger moves sideways past the touch slop. onTouchEvent then drags scrollX with the finger, and
 * on release open or close animates to an end. Clicks on the main child report position 0, while
 * clicks on an option report its index and close the row.
 */
package com.solrodor.ferryman.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

class NXSlideOptionView : ViewGroup {
    private var downPoint: PointF? = null
    private var lastPoint: PointF? = null
    private var openAnimator: ValueAnimator? = null
    private var closeAnimator: ValueAnimator? = null
    /**
     * Fully open scroll position, summed from the option widths on the first measure only.
     */
    private var maxScrollX = 0
    private var firstMeasure = true
    private var touchSlop: Int = 0
    /**
     * Drag distance that decides the release outcome; it defaults to half the first option's
     * width.
     */
    private var swipeThreshold = 0
    private var childClickListener: ((position: Int, child: View) -> Unit)? = null
    /**
     * When false, moves are neither intercepted nor scrolled.
     */
    var swipeEnabled = true

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
    }

    fun setOnChildClickListener(childClickUnit: (position: Int, child: View) -> Unit) {
        childClickListener = childClickUnit
    }

    /**
     * Running animators are cancelled and dropped, so a new open or close starts from the current
     * scrollX instead of competing with a half-finished one.
     */
    private fun cancelAnimations() {
        if (closeAnimator != null && closeAnimator!!.isRunning) {
            closeAnimator!!.cancel()
            closeAnimator = null
        }
        if (openAnimator != null && openAnimator!!.isRunning) {
            openAnimator!!.cancel()
            openAnimator = null
        }
    }

    /**
     * True only at the exact end position, so it is false mid-drag or mid-animation. With a single
     * child (maxScrollX 0), a closed row also counts as open.
     */
    fun isOpen(): Boolean {
        return scrollX == maxScrollX
    }

    @SuppressLint("Recycle")
    fun close() {
        cancelAnimations()

        closeAnimator = ValueAnimator.ofInt(scrollX, 0)
        closeAnimator!!.addUpdateListener {
            scrollTo((it.animatedValue as? Int) ?: 0, 0)
        }
        closeAnimator?.start()

    }

    @SuppressLint("Recycle")
    fun open() {
        cancelAnimations()
        openAnimator = ValueAnimator.ofInt(scrollX, maxScrollX)
        openAnimator!!.addUpdateListener {
            scrollTo((it.animatedValue as? Int) ?: 0, 0)
        }
        openAnimator?.start()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint = PointF(ev.x, ev.y)
                lastPoint = PointF(ev.x, ev.y)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!swipeEnabled) return false
                // downPoint is set on ACTION_DOWN, which must arrive first. Only horizontal travel
                // is checked, so vertical scrolls stay with the parent.
                if (abs(ev.x - downPoint!!.x) > touchSlop) {
                    // move to slide to break event
                    parent.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Children are placed left to right from x 0 at top 0, each at its measured size, with padding
     * ignored, so the options start where the main child ends.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val cc = childCount
        var l = 0
        var t: Int
        var r: Int
        var b: Int
        for (i in 0 until cc) {
            val c = getChildAt(i)
            t = 0
            r = l + c.measuredWidth
            b = t + c.measuredHeight
            c.layout(l, t, r, b)
            l += c.measuredWidth
        }
    }

    /**
     * Needs at least one child, because wrap-content modes take the main child's size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val cc = childCount
        var mainChild: View? = null
        for (i in 0 until cc) {
            val child = getChildAt(i)
            if (i == 0) mainChild = child
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
        }
        // Listeners, maxScrollX and swipeThreshold are set up on the first pass only, so children
        // added or resized later do not change them.
        if (firstMeasure) {
            firstMeasure = false
            mainChild?.setOnClickListener {
                childClickListener?.invoke(0, it)
            }
            if (cc > 1) {
                for (i in 1 until cc) {
                    val child = getChildAt(i)
                    if (child != null) {
                        maxScrollX += child.measuredWidth
                        val lp = child.layoutParams
                        // Options take the main child's height; this applies from the next measure
                        // pass, since they were already measured above.
                        lp.height = mainChild!!.measuredHeight
                        child.setOnClickListener(ChildClickListener(child, this, mainChild, i))
                    }
                }
                if (swipeThreshold <= 0)
                    // For example, a first option 160 px wide gives a threshold of 80 px.
                    swipeThreshold = getChildAt(1).measuredWidth / 2
            }
        }
        val wSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val specWidth = MeasureSpec.getSize(widthMeasureSpec)
        val hSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val specHeight = MeasureSpec.getSize(heightMeasureSpec)
        val width: Int
        val height: Int
        width = when (wSpecMode) {
            MeasureSpec.UNSPECIFIED, MeasureSpec.AT_MOST -> mainChild!!.measuredWidth
            MeasureSpec.EXACTLY -> specWidth
            else -> 0
        }
        height = when (hSpecMode) {
            MeasureSpec.UNSPECIFIED, MeasureSpec.AT_MOST -> mainChild!!.measuredHeight
            MeasureSpec.EXACTLY -> specHeight
            else -> 0
        }
        setMeasuredDimension(width, height)
    }

    private class ChildClickListener(private val child: View, private val owner: NXSlideOptionView, private val mainChild: View, private val position: Int) : OnClickListener {
        override fun onClick(v: View?) {
            owner.childClickListener?.invoke(position, child)
            owner.close()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (scrollX == maxScrollX || scrollX == 0) return true
                // detX spans the whole drag from the down point. Beyond the threshold the
                // direction decides: left opens and right closes. Within it, the row returns to
                // where it began. With a threshold of 80, a 50 px left drag from closed closes
                // again, while a 100 px left drag opens.
                val detX = event.x - downPoint!!.x
                if (abs(detX) > swipeThreshold) {
                    if (detX > 0) {
                        close()
                    } else if (detX < 0) {
                        open()
                    }
                } else {
                    if (detX > 0) {
                        open()
                    } else if (detX < 0) {
                        close()
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (!swipeEnabled) return false
                if (abs(event.x - downPoint!!.x) > touchSlop) {
                    // move to slide to break event
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                // Delta since the previous move. Scrolling by its negative makes a left drag raise
                // scrollX and reveal options, and the result is then clamped to 0..maxScrollX.
                val detX = event.x - lastPoint!!.x
                lastPoint = PointF(event.x, event.y)
                scrollBy(-detX.toInt(), 0)
                if (scrollX > maxScrollX) {
                    scrollTo(maxScrollX, 0)
                } else if (scrollX < 0) {
                    scrollTo(0, 0)
                }
            }
        }
        // Every event is consumed, ACTION_DOWN included, so this view keeps receiving the rest of
        // the gesture.
        return true
    }
}
