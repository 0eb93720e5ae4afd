package com.solrodor.ferryman.lib.thirdpartyui.pulltorefresh

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * A container around one scrollable view: pulling down while that view is at its top by more than
 * a quarter of this container's height (at least 60 px) starts a refresh, and the listener is told
 * once until onRefreshComplete.
 */
abstract class PullToRefreshBase<T : View>(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnRefreshListener<V : View> {
        fun onRefresh(refreshView: PullToRefreshBase<V>?)
    }

    val refreshableView: T = createRefreshableView(context, attrs)
    private var listener: OnRefreshListener<T>? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var pulling = false
    var isRefreshing = false
        private set

    init {
        orientation = VERTICAL
        super.addView(refreshableView, -1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    protected abstract fun createRefreshableView(context: Context, attrs: AttributeSet?): T

    /** True when the refreshable view shows its first row, so a pull down may start. */
    protected abstract fun isReadyForPull(): Boolean

    fun setOnRefreshListener(listener: OnRefreshListener<T>?) {
        this.listener = listener
    }

    fun onRefreshComplete() {
        isRefreshing = false
        scrollTo(0, 0)
    }

    /** Children written inside this container in a layout go into the refreshable view. */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        val target = refreshableView
        if (target is ViewGroup) target.addView(child, params) else super.addView(child, index, params)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                pulling = false
            }
            MotionEvent.ACTION_MOVE -> if (!isRefreshing && isReadyForPull() && ev.y - downY > touchSlop) pulling = true
        }
        return pulling
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!pulling) return super.onTouchEvent(ev)
        val distance = (ev.y - downY).coerceAtLeast(0f)
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> scrollTo(0, -(distance / 2).toInt())
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pulling = false
                scrollTo(0, 0)
                if (distance > maxOf(60f, height / 4f)) {
                    isRefreshing = true
                    listener?.onRefresh(this)
                }
            }
        }
        return true
    }
}
