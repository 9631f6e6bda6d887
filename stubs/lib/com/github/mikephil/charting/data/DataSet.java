// Stand-in for MPAndroidChart (not served by any registry).
// A labelled list of entries with its colours and value-text settings.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected final List<T> mValues;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private List<Integer> valueTextColors = new ArrayList<>();
    private boolean drawValues = true;

    public DataSet(List<T> values, String label) {
        this.mValues = values != null ? values : new ArrayList<T>();
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
        valueTextColors.add(Color.BLACK);
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    /**
     * A null or empty list keeps the current colours, and any other list is copied, unlike
     * MPAndroidChart, which stores the given list itself.
     */
    public void setColors(List<Integer> colors) {
        this.colors = colors != null && !colors.isEmpty() ? new ArrayList<>(colors) : this.colors;
    }

    /** Colours given as resource ids, resolved with the context. */
    public void setColors(int[] colorRes, Context context) {
        List<Integer> resolved = new ArrayList<>();
        for (int res : colorRes) {
            resolved.add(context.getResources().getColor(res));
        }
        setColors(resolved);
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    @Override
    public int getColor() {
        return colors.get(0);
    }

    @Override
    public int getColor(int index) {
        // The index is made absolute before wrapping, so -1 with three colours picks index 1;
        // MPAndroidChart wraps the index as given.
        return colors.get(Math.abs(index) % colors.size());
    }

    public void setValueTextColors(List<Integer> colors) {
        if (colors != null && !colors.isEmpty()) {
            valueTextColors = new ArrayList<>(colors);
        }
    }

    @Override
    public int getValueTextColor(int index) {
        return valueTextColors.get(Math.abs(index) % valueTextColors.size());
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : mValues) {
            min = Math.min(min, e.getY());
        }
        return mValues.isEmpty() ? 0f : min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mValues) {
            max = Math.max(max, e.getY());
        }
        return mValues.isEmpty() ? 0f : max;
    }

    @Override
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T e : mValues) {
            min = Math.min(min, e.getX());
        }
        return mValues.isEmpty() ? 0f : min;
    }

    @Override
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mValues) {
            max = Math.max(max, e.getX());
        }
        return mValues.isEmpty() ? 0f : max;
    }
}
