// Stand-in for MPAndroidChart (not served by any registry).
// A chart's legend (its data set labels); it is not drawn by this stand-in, only kept.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
