package com.solrodor.ferryman.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import app.common.shared.AppUtils2
import app.common.shared.ViewHitTester
import com.solrodor.ferryman.R

class SFSlideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val dragHelper: ViewDragHelper
    private lateinit var mSlideView: View
    private lateinit var contentView: View
    private var ignoreTouch = false

    private var slideEnabled = true
    private var onSlideListener: (progress: Float) -> Unit = {}
    private var onSlideCompleted: () -> Unit = {}
    private var slideThreshold = 0.6f
    private var fillParentWidth = false
    private var minSlideWidth = 0

    private val mDragCallBack = object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // The handle added in onFinishInflate (always the last child) or mSlideView can be
            // captured, and nothing can while sliding is disabled.
            return (getChildAt(childCount - 1) == child || mSlideView == child) && slideEnabled
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // mSlideView keeps its horizontal position. Only the handle moves, clamped to
            // 0..width.
            return if (child == mSlideView) {
                child.left
            } else {
                //最多滑动到最后一位
                when {
                    left >= width -> width
                    left <= 0 -> 0
                    else -> left
                }
            }
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // 定死左右两种状态，仅可水平面滑动，垂直面保持原状
            return child.top
        }

        // A zero range would stop ViewDragHelper from capturing a drag that starts over a
        // clickable child.
        override fun getViewHorizontalDragRange(child: View): Int {
            // 水平方向可滑动的最大距离
            return measuredWidth - child.measuredWidth
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return measuredHeight - child.measuredHeight
        }

        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)
            if (changedView != mSlideView) {
                if (dx != 0) {
                    //拖动时禁止父布局拦截触摸事件
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                (changedView.layoutParams as LayoutParams)
                    .apply {
                        leftMargin = left
                    }.run {
                        changedView.layoutParams = this
                    }
                // With a minimum width, mSlideView grows by dx instead of moving. Its width stays
                // between minSlideWidth and the layout width plus 28dp.
                if (minSlideWidth > 0) {
                    mSlideView.layoutParams = (mSlideView.layoutParams as LayoutParams).run {
                        width += dx
                        if (width < minSlideWidth) {
                            width = minSlideWidth
                        } else if (width > measuredWidth + AppUtils2.dpToPx(context, 28f)) {
                            width = measuredWidth + AppUtils2.dpToPx(context, 28f)
                        }
                        this
                    }
                } else {
                    mSlideView.layoutParams = (mSlideView.layoutParams as LayoutParams).run {
                        leftMargin = left
                        this
                    }
                }
                // Progress is measured over the handle's travel. Example: width 1000,
                // minSlideWidth 200 and handle left 480 give 480 / 800 = 0.6.
                onSlideListener(if (minSlideWidth > 0) changedView.left / (measuredWidth - minSlideWidth).toFloat() else changedView.left / measuredWidth.toFloat())
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            if (mSlideView != releasedChild) {
                parent.requestDisallowInterceptTouchEvent(false)
                var left: Int
                val progress =
                    if (minSlideWidth > 0) releasedChild.left / (measuredWidth - minSlideWidth).toFloat() else releasedChild.left / measuredWidth.toFloat()
                // onSlideCompleted fires on release, before the settle animation ends. Below the
                // threshold the handle returns to 0.
                left = if (progress >= slideThreshold) {
                    onSlideCompleted()
                    measuredWidth
                } else 0

                //让拖动的view平滑移动到目标位置
                dragHelper.settleCapturedViewAt(left, releasedChild.top)
                //必须调用，否则不会滑动
                invalidate()
            }
        }
    }

    init {
        // Sensitivity 2.0 halves the touch slop, so drags start sooner.
        dragHelper = ViewDragHelper.create(this, 2.0f, mDragCallBack)
        // The handle's leftToLeft constraint refers to this id, so the layout needs one.
        if (id == View.NO_ID) id = R.id._slide_layout

        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.SFSlideLayout,
                defStyleAttr,
                0
            ).apply {
                fillParentWidth = getBoolean(R.styleable.SFSlideLayout_slide_fill_parent, false)
                slideThreshold = getFloat(R.styleable.SFSlideLayout_slide_threshold, 0.6f)
                minSlideWidth = getDimensionPixelSize(R.styleable.SFSlideLayout_min_slide_width, 0)
            }.recycle()
        }
    }

    /**
     * Advances the settle started by settleCapturedViewAt or smoothSlideViewTo, one frame at a
     * time.
     */
    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    fun settleToEnd() {
        val child = getChildAt(childCount - 1)
        // Moves the handle back to left 0, the unslid position.
        dragHelper.smoothSlideViewTo(child, 0, child.top)
        invalidate()
    }

    fun setOnSlideCompletedListener(listener: () -> Unit) {
        this.onSlideCompleted = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount != 2) {
            throw IllegalStateException("有且只有两个child view!")
        }

        contentView = getChildAt(0)
        mSlideView = getChildAt(1)

        // 追加一个作为最后一个child的可拖动view
        val clear = View(context)
        // This zero-size handle is sized in onMeasure. As the last child, it is what
        // getChildAt(childCount - 1) returns everywhere else.
        addView(clear, LayoutParams(0, 0).apply {
            leftToLeft = this@SFSlideLayout.id
        })
        // Posted so that measuredWidth is known, since it is 0 before the first layout.
        post {
            if (fillParentWidth) {
                mSlideView.layoutParams = mSlideView.layoutParams.apply {
                    width = measuredWidth - 1
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val x = ev.x.toInt()
            val y = ev.y.toInt()
            // A down on mSlideView outside the handle sets ignoreTouch, so onTouchEvent declines
            // the gesture.
            ignoreTouch =
                if (ViewHitTester.isPointInView(getChildAt(childCount - 1), x, y)) {
                    false
                } else ViewHitTester.isPointInView(mSlideView, x, y)
        }
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val clearView = getChildAt(childCount - 1)
        val clearParam = clearView.layoutParams as LayoutParams
        // Only a zero size triggers this, so the handle is sized once rather than on every measure
        // pass. Example: minSlideWidth 200px at density 2 gives 200 + 20 = 220px.
        if (clearParam.width == 0 || clearParam.height == 0) {
            clearParam.height = measuredHeight
            clearParam.width = if (fillParentWidth) {
                measuredWidth - 1
            } else {
                minSlideWidth + AppUtils2.dpToPx(context, 10f)
            }
            val c = this.getChildAt(childCount - 1)
            c.layoutParams = clearParam
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        // dragHelper still sees the event. Returning false only gives up the rest of the gesture.
        return !ignoreTouch
    }

    fun setEnbleSlide(enableSlide: Boolean) {
        slideEnabled = enableSlide
    }
}
