// Stand-in for MPAndroidChart (not served by any registry).
// Turns an axis value into the label drawn on the axis.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
