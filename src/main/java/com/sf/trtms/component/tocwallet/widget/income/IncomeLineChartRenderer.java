/*
 * Line renderer that replaces the default highlight crosshair with one vertical dashed line and a
 * triangle bitmap. The line starts just below the marker that IncomeLineChart draws at a fixed
 * top, so the triangle links the marker to the line. Only the vertical indicator setting is
 * checked here.
 */
package com.sf.trtms.component.tocwallet.widget.income;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sf.trtms.component.tocwallet.R;

public class IncomeLineChartRenderer extends LineChartRenderer {
    private Bitmap mChartIndicator;    // 三角形
    private int mBw;    //  三角形的宽

    private Path mHighlightLinePath = new Path();

    public IncomeLineChartRenderer(IncomeLineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mChartIndicator = BitmapFactory.decodeResource(chart.getResources(), R.drawable.tocwallet_chart_triangle);
        mBw = mChartIndicator.getWidth();
    }

    @Override
    public void drawHighlightLines(Canvas c, float x, float y, ILineScatterCandleRadarDataSet set) {
        // set color, stroke-width and dash effect
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());

        // draw vertical highlight lines
        if (set.isVerticalHighlightIndicatorEnabled()) {
            mHighlightLinePath.reset();

            // The height is read on every draw, so the line start follows the marker's measured
            // size.
            float markViewHeight = ((IncomeLineChart) mChart).getInComeMarkViewHeight();   // 获取markView的高度
            // With a marker height of 40, the line starts at 20 + 40 + 12 = 72 px and runs down to
            // the bottom of the content area.
            float contentTop = IncomeSettings.MARKER_VIEW_TOP + markViewHeight + IncomeSettings.CHART_INDICATOR_HEIGHT;
            mHighlightLinePath.moveTo(x, contentTop);
            mHighlightLinePath.lineTo(x, mViewPortHandler.contentBottom());

            c.drawPath(mHighlightLinePath, mHighlightPaint);
            // The triangle fills the 12 px gap above the line start (y 60 in the example above)
            // and is centred on x by half its width.
            c.drawBitmap(mChartIndicator, x - (mBw >> 1), contentTop - IncomeSettings.CHART_INDICATOR_HEIGHT, mHighlightPaint);
        }
    }
}
