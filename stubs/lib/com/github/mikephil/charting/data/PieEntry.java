// Stand-in for MPAndroidChart (not served by any registry).
// One pie slice: its value (y), with optional attached data.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value, Object data) {
        super(0f, value, data);
    }

}
