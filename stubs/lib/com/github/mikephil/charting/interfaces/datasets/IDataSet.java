// Stand-in for MPAndroidChart (not served by any registry).
// Read access to a data set, as the charts draw it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    int getColor();

    int getColor(int index);

    int getValueTextColor(int index);

    boolean isDrawValuesEnabled();

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();
}
