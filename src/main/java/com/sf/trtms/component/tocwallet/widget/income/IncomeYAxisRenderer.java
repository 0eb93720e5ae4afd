/*
 * Y axis renderer that draws exactly three dashed grid lines at the top, two thirds and one third
 * of the chart's y range, whatever the axis label settings are. The range comes from the owning
 * IncomeLineChart.
 */
package com.sf.trtms.component.tocwallet.widget.income;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class IncomeYAxisRenderer extends YAxisRenderer {
    private IncomeLineChart mChart;

    public IncomeYAxisRenderer(IncomeLineChart chart, ViewPortHandler viewPortHandler,
                        YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        mChart = chart;
    }

    /**
     * Replaces the library's per-label grid lines with a fixed set of three.
     */
    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled())
            return;

        if (mYAxis.isDrawGridLinesEnabled()) {
            // Clipping keeps the lines inside the grid area, and restoreToCount undoes it before
            // the zero line is drawn.
            int clipRestoreCount = c.save();
            c.clipRect(getGridClippingRect());

            // Uses the same zero-capped lower bound as the axis minimum set in IncomeLineChart.
            float space = mChart.getSpace();
            float minValue = Math.min(0, mChart.getMinValue());

            // three grid lines: top, two thirds and one third of the range
            float[] positions = new float[3];

            // For a range of 0 to 300 the lines fall at 300, 200 and 100.
            positions[0] = minValue + space;
            positions[1] = minValue + 2 * (space / 3);
            positions[2] = minValue + space / 3;

            for (int i = 0; i < positions.length; i++) {
                // Only y is needed, so each value is converted with x 0 into a pixel row.
                positions[i] = (float) getTransformer().getPixelForValues(0, positions[i]).y;
            }

            mGridPaint.setColor(mYAxis.getGridColor());
            mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());

            Path gridLinePath = mRenderGridLinesPath;
            gridLinePath.reset();

            // draw the grid
            for (int i = 0; i < positions.length; i++) {
                // Each line is drawn and the path reset on its own, so the three segments never
                // join.
                gridLinePath.moveTo(mViewPortHandler.offsetLeft(), positions[i]);
                gridLinePath.lineTo(mViewPortHandler.contentRight(), positions[i]);

                c.drawPath(gridLinePath, mGridPaint);
                gridLinePath.reset();
            }
            c.restoreToCount(clipRestoreCount);
        }

        // The zero line is drawn after the clip is restored.
        if (mYAxis.isDrawZeroLineEnabled()) {
            drawZeroLine(c);
        }
    }


}
