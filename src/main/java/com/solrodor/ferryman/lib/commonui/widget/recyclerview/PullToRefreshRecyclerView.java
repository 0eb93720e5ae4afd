/*
 * Builds a fixed view tree in its constructor: a vertical PullableRecyclerView inside a
 * NetStateView that fills this layout, plus one LoadingHeaderView pinned to the top and another
 * pinned to the bottom. These three views are handed to the parent layout through its
 * pullableView, pullingHeaderView and pullingFooterView fields. The other methods delegate: the
 * adapter and pull permissions go to the recycler view, the empty, loading and error views go to
 * the NetStateView, and both finish calls reset the parent's pull state.
 */
package com.solrodor.ferryman.lib.commonui.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrario.lib_recyclerview_adapter.PullableRecyclerView;
import com.solrodor.ferryman.lib.commonui.widget.netstateview.NetStateView;

import app.recycler.PullToRefreshLayout;
import ui.refresh.header.LoadingHeaderView;

/**
 * Pull-to-refresh list: a PullableRecyclerView inside a NetStateView (loading, empty, error or the
 * list), with a loading header above and a footer below for pull to refresh and pull to load more.
 */
public class PullToRefreshRecyclerView extends PullToRefreshLayout {

    private final PullableRecyclerView pullableRecyclerView;
    private final NetStateView netStateView;

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        netStateView = new NetStateView(context, null);
        pullableRecyclerView = new PullableRecyclerView(context, null);
        pullableRecyclerView.setOrientation(RecyclerView.VERTICAL);
        // The recycler view is added to the NetStateView before setInnerView is called, so the
        // inner view's parent is the NetStateView and that view stays visible in state 1 instead
        // of hiding itself. FrameLayout params are spelled out because the bare LayoutParams here
        // is the pull layout's own type.
        netStateView.addView(pullableRecyclerView, new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        netStateView.setInnerView(pullableRecyclerView);
        netStateView.setNetState(1);
        addView(netStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pullableView = pullableRecyclerView;

        LoadingHeaderView header = new LoadingHeaderView(context, null, 0);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerParams.addRule(ALIGN_PARENT_TOP);
        addView(header, headerParams);
        pullingHeaderView = header;
        LoadingHeaderView footer = new LoadingHeaderView(context, null, 0);
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        footerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(footer, footerParams);
        pullingFooterView = footer;
        // INVISIBLE rather than GONE keeps both loading views measured and laid out while they are
        // hidden.
        header.setVisibility(INVISIBLE);
        footer.setVisibility(INVISIBLE);
    }

    public PullableRecyclerView getPullableRecyclerView() {
        return pullableRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        pullableRecyclerView.setAdapter(adapter);
    }

    public boolean getAllowLoad() {
        return pullableRecyclerView.isAllowLoad();
    }

    public void setAllowLoad(boolean allowLoad) {
        pullableRecyclerView.setAllowLoad(allowLoad);
    }

    public boolean getAllowRefresh() {
        return pullableRecyclerView.isAllowRefresh();
    }

    public void setAllowRefresh(boolean allowRefresh) {
        pullableRecyclerView.setAllowRefresh(allowRefresh);
    }

    /**
     * Each of these three setters replaces the NetStateView's previous view of that kind and lays
     * the new one over the list at full size, keeping the current state.
     */
    public void setEmptyView(View emptyView) {
        netStateView.setEmptyView(emptyView);
    }

    public void setLoadingView(View loadingView) {
        netStateView.setLoadingView(loadingView);
    }

    public void setErrorView(View errorView) {
        netStateView.setErrorView(errorView);
    }

    /** Ends a pull to refresh; the result code is not shown. */
    public void finishRefresh(int result) {
        resetPullState();
    }

    /** Ends a pull to load more; the result code is not shown. */
    public void finishLoadMore(int result) {
        resetPullState();
    }
}
