// Stand-in for com.github.PhilJay:MPAndroidChart 3.x (not served by Maven Central): XAxisRenderer; draws nothing.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    protected final XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        mXAxis = xAxis;
    }

    /**
     * Draws no labels; the library draws the x-axis labels.
     */
    public void renderAxisLabels(Canvas c) {
    }
}
