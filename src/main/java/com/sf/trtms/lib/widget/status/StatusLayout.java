package com.sf.trtms.lib.widget.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sf.trtms.lib.widget.R;

/**
 * Shows either its content (the child views of the layout) or an empty-state view in their place.
 * The empty view is inflated when first shown, and the init listener may fill it then.
 */
public class StatusLayout extends FrameLayout {

    /** Fills a state view once, when it is first made. */
    public interface OnStatusLayoutInitListener {
        void initEmptyView(View view);

        void initErrorView(View view);

        void initLoadingView(View view);

        void initNetWorkErrorView(View view);
    }

    private OnStatusLayoutInitListener mInitListener;
    private View mEmptyView;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitListener(OnStatusLayoutInitListener initListener) {
        mInitListener = initListener;
    }

    public void showContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == mEmptyView ? GONE : VISIBLE);
        }
    }

    public void showEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.widget_status_empty, this, false);
            addView(mEmptyView);
            if (mInitListener != null) {
                mInitListener.initEmptyView(mEmptyView);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == mEmptyView ? VISIBLE : GONE);
        }
    }
}
