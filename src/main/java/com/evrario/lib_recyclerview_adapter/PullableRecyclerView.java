package com.evrario.lib_recyclerview_adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.pull.Pullable;

/**
 * Pull availability comes from edge flags refreshed on every touch; each direction needs both its
 * allow flag and its edge.
 */
public class PullableRecyclerView extends RecyclerView implements Pullable {
    public boolean atTop = true;
    public boolean atBottom = true;
    public boolean allowRefresh = true;
    public boolean allowLoad = true;

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        // Down pull is paired with the load flag and the bottom edge, as coded here.
        return allowLoad && atBottom;
    }

    @Override
    public boolean canPullUp() {
        return allowRefresh && atTop;
    }

    public boolean isAllowLoad() {
        return allowLoad;
    }

    public void setAllowLoad(boolean allowLoad) {
        this.allowLoad = allowLoad;
    }

    public boolean isAllowRefresh() {
        return allowRefresh;
    }

    public void setAllowRefresh(boolean allowRefresh) {
        this.allowRefresh = allowRefresh;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        atTop = true;
        atBottom = false;
        Log.e("PullableRecyclerview", computeVerticalScrollExtent() + "+++++" + computeVerticalScrollOffset() + "=====" + computeVerticalScrollRange());
        if (computeVerticalScrollOffset() <= 0) {
            atTop = true;
        } else {
            atTop = false;
        }
        // Edges are refreshed before the touch is passed on, so pull checks see this event's
        // position. Example: offset 300 + extent 500 >= range 800 marks the bottom. Content
        // shorter than the view is at both edges.
        if (computeVerticalScrollOffset() + computeVerticalScrollExtent() >= computeVerticalScrollRange()) {
            atBottom = true;
        } else {
            atBottom = false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
