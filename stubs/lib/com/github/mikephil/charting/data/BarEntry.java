// Stand-in for MPAndroidChart (not served by any registry).
// One bar: its x position and its height (y), with optional attached data.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
