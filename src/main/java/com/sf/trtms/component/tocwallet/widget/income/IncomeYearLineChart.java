/*
 * Income chart for one year with a fixed twelve-month x axis. The update method loads the entries
 * and animates the line up.
 */
package com.sf.trtms.component.tocwallet.widget.income;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;

import java.util.ArrayList;

public class IncomeYearLineChart extends IncomeLineChart {

    public IncomeYearLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        AxisBase xAxis = getXAxis();
        // 0.5 to 12.5 centres months 1 to 12 with half a step of padding, and 12 labels give one
        // per month.
        xAxis.setAxisMinimum(1 - 0.5f);
        xAxis.setAxisMaximum(12 + 0.5f);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(12);
    }

    /**
     * The entries go through initLineDataSet, so the first one must be an IncomeEntry whenever the
     * list is not empty.
     */
    public void update(int year, ArrayList yData) {
        setData(initLineDataSet(yData));
        animateXY(0, 1000);
        postInvalidate();
    }
}
