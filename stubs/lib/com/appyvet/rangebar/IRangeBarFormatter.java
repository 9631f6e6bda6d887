// Stand-in for MaterialRangeBar (not served by any registry).
// Turns a pin's value into the text shown above the pin.
package com.appyvet.rangebar;

public interface IRangeBarFormatter {
    String format(String value);
}
