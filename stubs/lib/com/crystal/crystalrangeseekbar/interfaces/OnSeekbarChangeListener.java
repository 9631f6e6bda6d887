// Stand-in for CrystalRangeSeekbar (not served by any registry): told the bar's value when it changes.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
