/*
 * ViewPager whose swiping can be switched off. While swipeEnabled is false, touch interception and
 * touch handling both return false without reaching ViewPager, so drags neither change the page
 * nor get consumed.
 */
package app.pager.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LockableViewPager extends ViewPager {

    public boolean swipeEnabled = true;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开启或关闭滑动
     */
    public void setScrollble(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (swipeEnabled)
            return super.onInterceptTouchEvent(event);
        // Returning false lets child views keep receiving the touch events.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeEnabled)
            return super.onTouchEvent(event);
        return false;
    }
}
