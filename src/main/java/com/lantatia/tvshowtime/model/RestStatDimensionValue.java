package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * One point of a stat dimension: its label x and its value y, both as text. A highlighted point
 * is drawn in the accent color.
 */
@Parcel
public class RestStatDimensionValue implements Serializable {

    public String x;
    public String y;
    public Boolean highlighted;

    public RestStatDimensionValue() {
    }

    public RestStatDimensionValue(String x, String y) {
        this.x = x;
        this.y = y;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public boolean isHighlighted() {
        return highlighted != null && highlighted;
    }
}
