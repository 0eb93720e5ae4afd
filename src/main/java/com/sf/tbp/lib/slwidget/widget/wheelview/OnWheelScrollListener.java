package com.sf.tbp.lib.slwidget.widget.wheelview;

/**
 * Wheel scrolled listener interface.
 * 当滚轮的状态在scrolling 和 not scrolling 前后状态变化时激活
 * <p>
 * The onScrollingStarted() and onScrollingFinished() methods are called when
 * <li>Wheel view scrolling is started 滚轮开始滚动
 * <li>Wheel view scrolling is ended 滚轮停止滚动
 * 
 */
public interface OnWheelScrollListener
{
    /**
     * Callback method to be invoked when scrolling started.
     * 
     * @param wheel
     *            the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * 
     * @param wheel
     *            the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
