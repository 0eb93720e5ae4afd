/*
 * X axis renderer that formats labels by chart type and fixes the tick positions for month charts.
 */
package com.sf.trtms.component.tocwallet.widget.income;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class IncomeXAxisRenderer extends XAxisRenderer {
    private IncomeLineChart mChart;

    public IncomeXAxisRenderer(IncomeLineChart chart, ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        mChart = chart;

        // The default formatter is kept as the fallback for charts that are neither month nor year
        // charts.
        final IAxisValueFormatter defaultFormatter = xAxis.getValueFormatter();
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            public DecimalFormat twoDigitFormat = new DecimalFormat("00");
            public DecimalFormat wholeNumberFormat = new DecimalFormat("#");
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Year ticks become two-digit months, e.g. 3 gives "03".
                if (mChart instanceof IncomeYearLineChart) {
                    return twoDigitFormat.format(value);
                } else if (mChart instanceof IncomeMonthLineChart) {
                    // Month ticks are prefixed with the month of the first entry, e.g. month "05"
                    // and value 10 give "05-10".
                    return mChart.getMonth() + "-" + wholeNumberFormat.format(value);
                }

                return defaultFormatter.getFormattedValue(value, axis);
            }
        });
    }

    /**
     * The superclass runs first to fill the normal fields, then month charts overwrite the ticks.
     */
    @Override
    public void computeAxisValues(float min, float max) {
        super.computeAxisValues(min, max);

        if (mChart instanceof IncomeMonthLineChart) {
            // The last tick is the floored axis maximum. For a 31-day month the maximum is 31.5,
            // so the ticks end at 31.
            mAxis.mEntries = new float[]{1, 5, 10, 15, 20, 25, (float) Math.floor((double) max)};
            mAxis.mCenteredEntries = new float[]{1, 5, 10, 15, 20, 25, (float) Math.floor((double) max)};
            mAxis.mEntryCount = mAxis.mEntries.length;
        }
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        super.renderAxisLabels(c);
    }
}
