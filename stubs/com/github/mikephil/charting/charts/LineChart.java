// Stand-in for com.github.PhilJay:MPAndroidChart 3.x (not served by Maven Central): LineChart (with BarLineChartBase); it works out the axis ranges of its data and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

public class LineChart extends Chart {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected LineChartRenderer mRenderer;
    protected XAxisRenderer mXAxisRenderer;
    protected YAxisRenderer mAxisRendererLeft;
    protected boolean mDrawGridBackground;
    protected boolean mDragXEnabled;
    protected boolean mScaleEnabled;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    }

    @Override
    public void notifyDataSetChanged() {
        float[] minMax = mData == null ? null : mData.getMinMax();
        if (minMax == null) {
            return;
        }
        mXAxis.calculate(minMax[0], minMax[1]);
        // Only the x axis and the left axis get a range and computed entries here. MPAndroidChart
        // also computes the right axis, the legend and the offsets.
        mAxisLeft.calculate(minMax[2], minMax[3]);
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        prepareValuePx();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the extra offsets are taken off the view size. MPAndroidChart also leaves room for
        // the axis labels, the legend and a minimum offset.
        mViewPortHandler.setContentRect(mExtraLeftOffset, mExtraTopOffset, w - mExtraRightOffset, h - mExtraBottomOffset);
        prepareValuePx();
    }

    private void prepareValuePx() {
        // Only the left transformer is prepared. MPAndroidChart also prepares the right one from
        // the right axis range.
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum - mXAxis.mAxisMinimum,
                mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMinimum);
    }

    protected void drawGridBackground(Canvas c) {
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragXEnabled(boolean enabled) {
        mDragXEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }
}
