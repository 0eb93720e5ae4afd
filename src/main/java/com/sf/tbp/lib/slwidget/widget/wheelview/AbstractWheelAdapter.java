package com.sf.tbp.lib.slwidget.widget.wheelview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the wheel adapters: WheelView asks it for the item views it shows.
 */
public abstract class AbstractWheelAdapter
{
    /**
     * Gets the number of items.
     */
    public abstract int getItemsCount();

    /**
     * Gets the view of the item at index, reusing convertView when it is not null.
     */
    public abstract View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets the view shown where the wheel has no item (above the first, below the last).
     */
    public View getEmptyItem(View convertView, ViewGroup parent)
    {
        return null;
    }
}
