// Stand-in for com.github.PhilJay:MPAndroidChart 3.x (not served by Maven Central): IDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    int getEntryIndex(T e);
}
