package com.solrodor.ferryman.home.missiontab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A SwipeRefreshLayout that starts a pull only on a mainly vertical drag, so sideways swipes in
 * its content (the node strip) are left to the content.
 */
class OnlyVerticalSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    private var horizontal = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                horizontal = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (horizontal) return false
                val dx = Math.abs(ev.x - startX)
                if (dx > touchSlop && dx > Math.abs(ev.y - startY)) {
                    horizontal = true
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
