// Stand-in for com.github.PhilJay:MPAndroidChart 3.x (not served by Maven Central): Transformer, values to pixels of the content rectangle.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float mXMin, mXRange = 1f, mYMin, mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        // A zero range is taken as 1; the library uses a scale of 0 instead.
        mXRange = deltaX == 0 ? 1f : deltaX;
        mYMin = yChartMin;
        mYRange = deltaY == 0 ? 1f : deltaY;
    }

    public MPPointD getPixelForValues(float x, float y) {
        RectF r = mViewPortHandler.getContentRect();
        return new MPPointD(r.left + (x - mXMin) / mXRange * r.width(), r.bottom - (y - mYMin) / mYRange * r.height());
    }
}
