/*
 * Provides empty implementations of both scroll callbacks, so subclasses override only the ones
 * they need.
 */
package com.sf.tbp.lib.slwidget.widget.wheelview;

/**
 * 接口的适配器 只管用自己需要的方法
 * 
 */
public class OnWheelScrollAdapter implements OnWheelScrollListener
{

    @Override
    public void onScrollingStarted(WheelView wheel)
    {

    }

    @Override
    public void onScrollingFinished(WheelView wheel)
    {

    }

}
