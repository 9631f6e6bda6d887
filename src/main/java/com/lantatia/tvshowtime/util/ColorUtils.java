package com.lantatia.tvshowtime.util;

import android.graphics.Color;

/**
 * Colour arithmetic on ARGB ints.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * The colour with its brightness multiplied by the factor: 0.8 gives a colour 20% darker. The
     * alpha is kept.
     */
    public static int darken(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = Math.max(0f, Math.min(1f, hsv[2] * factor));
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * The colour with the given alpha, from 0 (transparent) to 1 (opaque).
     */
    public static int modifyAlpha(int color, float alpha) {
        return (color & 0x00ffffff) | ((int) (Math.max(0f, Math.min(1f, alpha)) * 255) << 24);
    }
}
