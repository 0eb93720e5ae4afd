// Stand-in for com.github.PhilJay:MPAndroidChart 3.x (not served by Maven Central): AxisBase, the settings and range of an axis.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {
    public float[] mEntries = new float[]{};
    public float[] mCenteredEntries = new float[]{};
    public int mEntryCount;
    public float mAxisMinimum, mAxisMaximum;
    protected boolean mCustomAxisMin, mCustomAxisMax;
    private int mLabelCount = 6;
    private float mGranularity = 1f;
    private boolean mDrawGridLines = true, mDrawAxisLine = true, mDrawLabels = true;
    private float mAxisLineWidth = 1f, mGridLineWidth = 1f;
    private int mAxisLineColor = 0xFF808080, mGridColor = 0xFF808080;
    private DashPathEffect mGridDashPathEffect;
    private IAxisValueFormatter mAxisValueFormatter;

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void setGridDashedLine(DashPathEffect effect) {
        mGridDashPathEffect = effect;
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Takes the data range where no minimum or maximum was set. */
    public void calculate(float dataMin, float dataMax) {
        // No extra space is added, and a zero range is not widened. With data min and max both 5,
        // the axis here runs 5 to 5, where MPAndroidChart makes it 4 to 6.
        if (!mCustomAxisMin) {
            mAxisMinimum = dataMin;
        }
        if (!mCustomAxisMax) {
            mAxisMaximum = dataMax;
        }
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        // A fixed one-decimal pattern is used here. MPAndroidChart's default formatter takes its
        // decimal count from the computed label spacing.
        if (mAxisValueFormatter == null) {
            DecimalFormat format = new DecimalFormat("#.#");
            mAxisValueFormatter = (value, axis) -> format.format(value);
        }
        return mAxisValueFormatter;
    }
}
