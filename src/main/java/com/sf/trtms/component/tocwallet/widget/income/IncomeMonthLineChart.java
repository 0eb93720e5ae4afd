/*
 * Income chart for one month: update sizes the x axis to that month's day count, loads the entries
 * and animates the line up.
 */
package com.sf.trtms.component.tocwallet.widget.income;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.sf.trtms.component.tocwallet.util.CalendarUtil;

import java.util.List;

public class IncomeMonthLineChart extends IncomeLineChart {

    public IncomeMonthLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(int year, int month, List yData) {
        AxisBase xAxis = getXAxis();
        int days = CalendarUtil.getDayCountOfMonth(year, month);
        // Padding half a step on each side keeps day 1 and the last day off the chart edges. For
        // 30 days the range is 0.5 to 30.5.
        xAxis.setAxisMinimum(1 - 0.5f);
        xAxis.setAxisMaximum(days + 0.5f);
        xAxis.setGranularity(1f);
        // days / 4 is integer division, so 31 days gives 7. IncomeXAxisRenderer replaces the month
        // ticks with a fixed list anyway.
        xAxis.setLabelCount((int) Math.ceil(days / 4));

        setData(initLineDataSet(yData));
        // X duration 0 shows every point at once, and only y rises over 1000 ms.
        animateXY(0, 1000);
        postInvalidate();
    }
}
