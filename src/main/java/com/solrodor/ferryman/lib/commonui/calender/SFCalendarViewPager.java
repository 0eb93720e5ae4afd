/*
 * ViewPager that limits swipe direction by filtering touch events before normal dispatch,
 * according to a ScrollType set by its owner. A blocked event is consumed by returning true
 * without reaching ViewPager, so the page never follows it. Allowed events pass through unchanged.
 * The default is RIGHT_ONLY.
 */
package com.solrodor.ferryman.lib.commonui.calender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SFCalendarViewPager extends ViewPager {
    /**
     * X of the last down or move event that was let through. It is the reference for deciding each
     * move's direction.
     */
    public float lastX;

    public enum ScrollType {NONE, BOTH, LEFT_ONLY, RIGHT_ONLY}
    public ScrollType scrollType = ScrollType.RIGHT_ONLY;


    public SFCalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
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
                    // A negative delta, meaning the finger moved left, is swallowed and lastX is
                    // not updated. For example, starting from 200, moves to 180 and then 190 both
                    // stay blocked until x goes past 200.
                    float curX = ev.getX() - lastX;
                    if (curX < 0) {
                        return true;//停止滑动
                    }
                    lastX = ev.getX();
                    break;
            }
            return super.dispatchTouchEvent(ev);
        } else if (scrollType == ScrollType.LEFT_ONLY) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Mirror of the RIGHT_ONLY case: a positive delta, meaning the finger moved
                    // right, is swallowed and lastX stays fixed.
                    float curX = ev.getX() - lastX;
                    if (curX > 0) {
                        return true;//停止滑动
                    }
                    lastX = ev.getX();
                    break;
            }

            return super.dispatchTouchEvent(ev);
        } else if (scrollType == ScrollType.NONE) {
            // Every event is consumed, so the pager does not swipe and does not pass taps to its
            // pages.
            return true;//停止滑动
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
    }

    // 设置滑动类型：没有、全部、向左、向右
    public void setScrollType(ScrollType type) {
        scrollType = type;
    }
}
