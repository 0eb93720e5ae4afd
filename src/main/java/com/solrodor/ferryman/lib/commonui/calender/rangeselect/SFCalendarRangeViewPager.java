/*
 * ViewPager that filters touch events by the ScrollType set through setScrollType.
 * dispatchTouchEvent tracks the last x position of the gesture. Moves in the blocked direction
 * return true, so the pager never sees them. NONE swallows every event, and BOTH passes all of
 * them through. The type starts as RIGHT_ONLY until SFCalendarRangeView changes it on page
 * selection.
 */
package com.solrodor.ferryman.lib.commonui.calender.rangeselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 日历控件详情页面
 */

public class SFCalendarRangeViewPager extends ViewPager {

    public ScrollType scrollType;
    /**
     * X position of the last accepted touch; reset on ACTION_DOWN and advanced only by moves that
     * are let through.
     */
    public float lastX;

    public enum ScrollType {
        // 禁止滚动
        NONE,
        // 支持左右滚动
        BOTH,
        // 只支持左滚动
        LEFT_ONLY,
        // 只支持右滚动
        RIGHT_ONLY
    }

    public SFCalendarRangeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollType =ScrollType.RIGHT_ONLY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollType == ScrollType.BOTH) {
            return super.dispatchTouchEvent(ev);
        } else if (scrollType == ScrollType.RIGHT_ONLY) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A negative delta means the finger moved left, for example from x 300 to 280;
                    // the event is consumed and lastX is kept, so further leftward moves stay
                    // blocked.
                    if (ev.getX() - lastX < 0) {
                        // 不可滑动
                        return true;
                    } else {
                        lastX = ev.getX();
                    }
                    break;
            }
            return super.dispatchTouchEvent(ev);
        } else if (scrollType == ScrollType.LEFT_ONLY) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Mirror of the RIGHT_ONLY case: a positive delta means rightward movement,
                    // and that event is consumed.
                    if (ev.getX() - lastX > 0) {
                        // 不可滑动
                        return true;
                    } else {
                        lastX = ev.getX();
                    }
                    break;
            }
            return super.dispatchTouchEvent(ev);
        } else if (scrollType == ScrollType.NONE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setScrollType(ScrollType scrollType){
        this.scrollType = scrollType;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
    }
}
