// Stand-in for MotionViews (not served by any registry).
// A text entity's font: colour, size (a fraction of the canvas width) and typeface name.
package com.team.uptech.motionviews.viewmodel;

import android.graphics.Color;

public class Font {
    private int color = Color.BLACK;
    private float size = 0.075f;
    private String typeface;

    public Font() {
    }

    public Font(Font other) {
        this.color = other.color;
        this.size = other.size;
        this.typeface = other.typeface;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public String getTypeface() {
        return typeface;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }
}
