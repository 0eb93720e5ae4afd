// Stand-in for com.github.PhilJay:MPAndroidChart 3.x (not served by Maven Central): AxisRenderer; it works out the axis entries and draws nothing.
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final AxisBase mAxis;
    protected final Transformer mTrans;
    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AxisRenderer(ViewPortHandler viewPortHandler, AxisBase axis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mAxis = axis;
        mTrans = trans;
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    public void computeAxis(float min, float max) {
        computeAxisValues(min, max);
    }

    /** Evenly spaced entries, label count of them, from min to max. */
    public void computeAxisValues(float min, float max) {
        int count = mAxis.getLabelCount();
        float step = (max - min) / (count - 1);
        mAxis.mEntries = new float[count];
        for (int i = 0; i < count; i++) {
            mAxis.mEntries[i] = min + step * i;
        }
        mAxis.mCenteredEntries = mAxis.mEntries.clone();
        mAxis.mEntryCount = count;
    }
}
