package com.sf.tbp.lib.slwidget.widget.wheelview;

/**
 * Interface defining the callback method which is invoked whenever user click
 * on a wheel item.
 * 
 */
public interface OnWheelClickedListener
{

    /**
     * Callback method to be invoked when current item clicked
     * 
     * @param wheel
     *            the wheel view
     * @param itemIndex
     *            the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);

}
