package com.solrodor.ferryman.lib.commonui.widget.netstateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one of a screen's load states in place of its content (the inner view):
 * -1 loading, 0 empty, 1 the content, 2 the error view (whose click retries).
 * The inner view may stand inside this view or beside it; beside it, this view hides itself while
 * the content shows.
 */
public class NetStateView extends FrameLayout {

    private View innerView, emptyView, loadingView, errorView;
    private OnClickListener retryClickListener;
    private int netState = 1;

    public NetStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInnerView(View innerView) {
        this.innerView = innerView;
        setNetState(netState);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = replace(this.emptyView, emptyView);
        setNetState(netState);
    }

    public View getLoadingView() {
        return loadingView;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = replace(this.loadingView, loadingView);
        setNetState(netState);
    }

    public View getErrorView() {
        return errorView;
    }

    public void setErrorView(View errorView) {
        this.errorView = replace(this.errorView, errorView);
        setNetState(netState);
        if (errorView != null && retryClickListener != null) errorView.setOnClickListener(retryClickListener);
    }

    /** The error view's click listener, also for an error view set later. */
    public void setDefaultRetryClickListener(OnClickListener listener) {
        retryClickListener = listener;
        if (errorView != null) errorView.setOnClickListener(listener);
    }

    private View replace(View old, View view) {
        if (old != null) removeView(old);
        if (view != null) addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public int getNetState() {
        return netState;
    }

    public void setNetState(int state) {
        netState = state;
        show(loadingView, state == -1);
        show(emptyView, state == 0);
        show(errorView, state == 2);
        show(innerView, state == 1);
        boolean innerInside = innerView != null && innerView.getParent() == this;
        setVisibility(state == 1 && !innerInside ? GONE : VISIBLE);
    }

    private static void show(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? VISIBLE : GONE);
    }
}
