// Stand-in for com.github.PhilJay:MPAndroidChart 3.x (not served by Maven Central): LineChartRenderer; draws nothing.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer {
    protected final LineChart mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
    }

    /**
     * Draws nothing; the library draws highlight lines at each selected entry.
     */
    public void drawHighlighted(Canvas c, Highlight[] indices) {
    }

    /**
     * Draws nothing, unlike the library.
     */
    protected void drawHighlightLines(Canvas c, float x, float y, ILineScatterCandleRadarDataSet set) {
    }
}
