// Stand-in for com.github.PhilJay:MPAndroidChart 3.x (not served by Maven Central): YAxisRenderer; draws nothing.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {
    protected final YAxis mYAxis;
    protected final Path mRenderGridLinesPath = new Path();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        mYAxis = yAxis;
    }

    public RectF getGridClippingRect() {
        return new RectF(mViewPortHandler.getContentRect());
    }

    /**
     * Draws nothing; the library draws the grid lines.
     */
    public void renderGridLines(Canvas c) {
    }

    /**
     * Draws no zero line here.
     */
    protected void drawZeroLine(Canvas c) {
    }
}
