// Stand-in for com.github.PhilJay:MPAndroidChart 3.x (not served by Maven Central): IAxisValueFormatter.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
