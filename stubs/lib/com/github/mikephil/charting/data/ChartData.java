// Stand-in for MPAndroidChart (not served by any registry).
// The data sets of a chart, with the value-text settings shared by all of them.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> mDataSets;
    private Integer valueTextColor;
    private Typeface valueTypeface;
    private float valueTextSize = 9f;
    private IValueFormatter valueFormatter;
    private boolean highlightEnabled = true;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets != null ? dataSets : new ArrayList<T>();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public int getEntryCount() {
        int n = 0;
        for (T set : mDataSets) {
            n += set.getEntryCount();
        }
        return n;
    }

    /**
     * Recomputed on every call from the data sets that have entries, and 0 when none has any (as
     * are the three getters below); MPAndroidChart's ChartData instead caches the range it
     * calculated when built or last notified of a change.
     */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getYMin());
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getYMax());
            }
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getXMin());
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getXMax());
            }
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    /**
     * Kept here and applied only through getValueTextColor(set, index), unlike MPAndroidChart,
     * where this setter passes the colour on to every data set.
     */
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /** The colour set for all values, or the data set's own colour for that entry. */
    public int getValueTextColor(T set, int index) {
        return valueTextColor != null ? valueTextColor : set.getValueTextColor(index);
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    /** Value text size in sp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

}
