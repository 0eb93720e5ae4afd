// Stand-in for com.github.PhilJay:MPAndroidChart 3.x (not served by Maven Central): ILineScatterCandleRadarDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

public interface ILineScatterCandleRadarDataSet<T extends Entry> extends IDataSet<T> {
    int getHighLightColor();

    float getHighlightLineWidth();

    DashPathEffect getDashPathEffectHighlight();

    boolean isVerticalHighlightIndicatorEnabled();
}
