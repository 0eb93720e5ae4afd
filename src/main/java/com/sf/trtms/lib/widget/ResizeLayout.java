/*
 * A `LinearLayout` that reports each size change, new and old, to one optional listener. Layout
 * and measuring pass straight through to `LinearLayout`.
 */
package com.sf.trtms.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ResizeLayout extends LinearLayout {

    private OnResizeListener mListener;

    public ResizeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The parent runs first; the listener then receives the new and old sizes. The first size
        // change after attachment reports old values of 0.
        super.onSizeChanged(w, h, oldw, oldh);

        if (mListener != null) {
            mListener.onResize(w, h, oldw, oldh);
        }
    }

    /**
     * Replaces any earlier listener, since only one is held at a time.
     */
    public void setOnResizeListener(OnResizeListener l) {
        mListener = l;
    }

    /**
     * Leaves no listener set, the same result as passing null to `setOnResizeListener`.
     */
    public void removeOnResizeListener() {
        if (mListener != null) {
            mListener = null;
        }
    }

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }
}
