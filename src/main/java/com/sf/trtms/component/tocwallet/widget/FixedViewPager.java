/*
 * Restricts a ViewPager so swiping changes pages only after setCanScroll(true), and setCurrentItem
 * jumps without animation while scrollToPosition animates.
 */
package com.sf.trtms.component.tocwallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FixedViewPager extends ViewPager {

    /**
     * False by default, so swipes are ignored until enabled.
     */
    private boolean mCanScroll;

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCanScroll) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Never intercepts, so touches reach the child page first and the pager sees only those no
     * child consumed.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    public void scrollToPosition(int index) {
        super.setCurrentItem(index, true);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

}
