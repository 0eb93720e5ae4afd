package com.sf.tbp.lib.slwidget.widget.wheelview;

import java.util.ArrayList;
import java.util.List;

public class StringWheelAdapter implements WheelAdapter
{

    private List<String> period = new ArrayList<>();

    public StringWheelAdapter(List<String> period)
    {

        super();
        // The caller's list replaces the initial empty list by reference, so later changes to it
        // show on the wheel.
        this.period = period;
    }

    @Override
    public String getItem(int index)
    {

        return period.get(index);
    }

    @Override
    public int getItemsCount()
    {

        return period.size();
    }

    @Override
    public int getMaximumLength()
    {

        int max = 0;
        for (String item : period)
        {
            // Null entries are skipped, and an empty list gives 0. For example, ["ab", null,
            // "abcd"] yields 4.
            if (item != null && item.length() > max)
            {
                max = item.length();
            }
        }
        return max;
    }

}
