/*
 * A RecyclerView that tells the Pullable interface whether a pull-down refresh or a pull-up load
 * may start. Before each touch event is passed on, dispatchTouchEvent recomputes atTop and
 * atBottom from the vertical scroll offset, extent and range. canPullDown and canPullUp combine
 * those flags with allowRefresh and allowLoad. The remaining methods set a linear layout, scroll
 * to an item, or forward a state and an empty view to the enclosing NetStateView when that view is
 * the direct parent.
 */
package com.evrario.lib_recyclerview_adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrodor.ferryman.lib.commonui.widget.netstateview.NetStateView;

import app.pull.Pullable;

public class PullableRecyclerView extends RecyclerView implements Pullable {
    /**
     * Both edge flags start true, so either pull is allowed until the first touch recomputes them.
     */
    public boolean atTop = true;
    public boolean atBottom = true;
    public boolean allowRefresh = true;
    public boolean allowLoad = true;

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        // Refresh needs both the caller's permission and the list scrolled to its very top.
        return allowRefresh && atTop;
    }

    @Override
    public boolean canPullUp() {
        // Load needs both the caller's permission and the list scrolled to its end.
        return allowLoad && atBottom;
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

    /** Lays the items out in a list of this orientation (RecyclerView.HORIZONTAL or VERTICAL). */
    public void setOrientation(int orientation) {
        // Each call installs a new LinearLayoutManager, so any layout manager set earlier is
        // replaced and the layout is not reversed.
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
    }

    /** Scrolls so that the item at position is the first shown. */
    public void moveToPosition(int position) {
        // An offset of 0 pins the item to the leading edge, while plain scrollToPosition only
        // scrolls until the item is visible somewhere.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
    }

    /**
     * Shows a state in the NetStateView around this list: -1 loading, 0 empty, 1 the list,
     * 2 network error.
     */
    public void showState(int state) {
        // Nothing happens unless the direct parent is a NetStateView.
        if (getParent() instanceof NetStateView) ((NetStateView) getParent()).setNetState(state);
    }

    /** The view the surrounding NetStateView shows when the list is empty. */
    public void addEmptyView(View emptyView) {
        if (getParent() instanceof NetStateView) ((NetStateView) getParent()).setEmptyView(emptyView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        atTop = true;
        atBottom = false;
        Log.e("PullableRecyclerview", computeVerticalScrollExtent() + "+++++" + computeVerticalScrollOffset() + "=====" + computeVerticalScrollRange());
        // An offset of 0 means no content has been scrolled past, so the list is at its top.
        if (computeVerticalScrollOffset() <= 0) {
            atTop = true;
        } else {
            atTop = false;
        }
        // The bottom is reached when the offset plus the visible extent covers the whole range.
        // With offset 1200, extent 800 and range 2000, 2000 >= 2000 gives true. A list shorter
        // than the view has offset 0 and range <= extent, so it is at both the top and the bottom.
        if (computeVerticalScrollOffset() + computeVerticalScrollExtent() >= computeVerticalScrollRange()) {
            atBottom = true;
        } else {
            atBottom = false;
        }
        // The flags are already updated when the event reaches RecyclerView's own handling.
        return super.dispatchTouchEvent(ev);
    }
}
