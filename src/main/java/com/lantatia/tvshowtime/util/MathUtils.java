/*
 * Static geometry helpers for clamping values, testing whether a point lies inside a triangle, and
 * building axis-aligned rectangles from two corners or from a flat coordinate array. The triangle
 * test is built on a private cross-product helper measured about a third point.
 */
package com.lantatia.tvshowtime.util;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public class MathUtils {

    private MathUtils() {
    }

    /**
     * If low exceeds high, low wins: constrain(5, 3, 2) takes min(3, 2) = 2, then max(5, 2) = 5.
     */
    public static int constrain(int low, int amount, int high) {
        return Math.max(low, Math.min(amount, high));
    }

    public static float constrain(float low, float amount, float high) {
        return Math.max(low, Math.min(amount, high));
    }

    /**
     * Returns the z component of (p1 - p3) x (p2 - p3); its sign tells on which side of the line
     * through p2 and p3 the point p1 lies.
     */
    private static float crossProduct(float x1, float y1, float x2, float y2, float x3, float y3) {
        float x1_ = x1 - x3;
        float y1_ = y1 - y3;
        float x2_ = x2 - x3;
        float y2_ = y2 - y3;

        return x1_ * y2_ - x2_ * y1_;
    }

    private static float crossProduct(@NonNull PointF a, @NonNull PointF b, @NonNull PointF c) {
        return crossProduct(a.x, a.y, b.x, b.y, c.x, c.y);
    }

    public static boolean pointInTriangle(@NonNull PointF p, @NonNull PointF a, @NonNull PointF b,
                                          @NonNull PointF c) {
        boolean isWithinTriangle;

        // Only agreement of the three signs matters, so either winding order works; a point
        // exactly on an edge yields 0, which breaks the agreement and counts as outside.
        boolean checkSide1 = crossProduct(p, a, b) < 0.0f;
        boolean checkSide2 = crossProduct(p, b, c) < 0.0f;
        boolean checkSide3 = crossProduct(p, c, a) < 0.0f;

        isWithinTriangle = checkSide1 == checkSide2 && checkSide2 == checkSide3;

        return isWithinTriangle;
    }

    public static RectF computeBounds(PointF pointA, PointF pointB) {
        // Negative width or height means pointB lies left of or above pointA; corners (5,5) and
        // (2,8) give width -3, so x = 2, y = 5, and the rect (2,5)-(5,8). The int casts drop
        // fractions.
        double width = pointB.x - pointA.x;
        double height = pointB.y - pointA.y;

        int x = (int) (width < 0 ? pointB.x : pointA.x);
        int y = (int) (height < 0 ? pointB.y : pointA.y);
        int w = (int) Math.abs(width);
        int h = (int) Math.abs(height);

        return new RectF(x, y, x + w, y + h);
    }

    public static RectF trapToRect(float[] array) {
        // Starts inverted at infinity so the first point sets all four edges; with fewer than two
        // elements it stays inverted and sort() swaps it.
        RectF r = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 1; i < array.length; i += 2) {
            // Even indices are x and odd indices y, each rounded to one decimal (3.14 becomes
            // 3.1); a trailing unpaired element is skipped.
            float x = Math.round(array[i - 1] * 10) / 10.f;
            float y = Math.round(array[i] * 10) / 10.f;
            r.left = Math.min(x, r.left);
            r.top = Math.min(y, r.top);
            r.right = Math.max(x, r.right);
            r.bottom = Math.max(y, r.bottom);
        }
        r.sort();
        return r;
    }

}
