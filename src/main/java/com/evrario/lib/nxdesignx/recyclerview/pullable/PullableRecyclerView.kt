package com.evrario.lib.nxdesignx.recyclerview.pullable

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.pull.Pullable

class PullableRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs), Pullable {

    /**
     * Edge flags are refreshed before every touch dispatch, so canPullDown and canPullUp reflect
     * the scroll position during the current gesture.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        atTop = canScrollVertically(-1).not()
        atBottom = canScrollVertically(1).not()
        return super.dispatchTouchEvent(ev)
    }

    var atTop = true
    var atBottom = true

    var allowRefresh = true
    var allowLoad = true

    override fun canPullUp(): Boolean = allowLoad && atBottom
    override fun canPullDown(): Boolean = allowRefresh && atTop
}
