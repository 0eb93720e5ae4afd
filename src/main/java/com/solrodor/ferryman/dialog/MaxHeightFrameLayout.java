/*
 * Limits the height its children may take by rewriting the height measure spec before measuring.
 * The cap comes from android:maxHeight or from setMaxHeight.
 */
package com.solrodor.ferryman.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout no taller than its android:maxHeight (no cap when unset); shorter content keeps its
 * own height.
 */
public class MaxHeightFrameLayout extends FrameLayout {

    /**
     * Integer.MAX_VALUE means no cap.
     */
    private int maxHeight = Integer.MAX_VALUE;

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        // When the attribute is unset, the no-cap value is used.
        maxHeight = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
        a.recycle();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Requests a new layout so the new cap takes effect at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight != Integer.MAX_VALUE) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // A parent AT_MOST of 1200 with a cap of 800 becomes AT_MOST 800; an UNSPECIFIED
            // parent also gets AT_MOST 800.
            int capped = mode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            // EXACTLY stays exact at the smaller of the two sizes; every other mode becomes
            // AT_MOST.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(capped, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
