/*
 * Builds every ratio through of, which divides both sides by their greatest common divisor. Equal
 * ratios therefore have equal fields, so equals, hashCode and toString can work field by field.
 * matches reduces a Size the same way, and compareTo orders ratios by value.
 */
package com.lantatia.tvshowtime.util.camerakit;

/**
 * A width:height ratio in lowest terms (1920x1080 gives 16:9), ordered by its value.
 */
public class AspectRatio implements Comparable<AspectRatio> {

    private final int mX;
    private final int mY;

    private AspectRatio(int x, int y) {
        mX = x;
        mY = y;
    }

    public static AspectRatio of(int x, int y) {
        int gcd = gcd(x, y);
        // gcd is 0 only when both sides are 0, and the 0:0 ratio is then kept as it is rather than
        // divided by zero.
        if (gcd != 0) {
            x /= gcd;
            y /= gcd;
        }
        return new AspectRatio(x, y);
    }

    /**
     * Euclid's algorithm on absolute values: for 1920 and 1080, b goes 840, 240, 120, 0, and the
     * result is 120.
     */
    private static int gcd(int a, int b) {
        a = Math.abs(a);
        b = Math.abs(b);
        while (b != 0) {
            int c = b;
            b = a % b;
            a = c;
        }
        return a;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    /**
     * True when the size has exactly this ratio.
     */
    public boolean matches(Size size) {
        int gcd = gcd(size.getWidth(), size.getHeight());
        if (gcd == 0)
            return false;
        return mX == size.getWidth() / gcd && mY == size.getHeight() / gcd;
    }

    public float toFloat() {
        // With mY 0 this gives infinity, or NaN for 0:0.
        return (float) mX / mY;
    }

    public AspectRatio inverse() {
        return AspectRatio.of(mY, mX);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof AspectRatio))
            return false;
        AspectRatio ratio = (AspectRatio) o;
        return mX == ratio.mX && mY == ratio.mY;
    }

    @Override
    public int hashCode() {
        // mX is rotated by 16 bits, so 16:9 and 9:16 hash differently.
        return mY ^ ((mX << (Integer.SIZE / 2)) | (mX >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return mX + ":" + mY;
    }

    @Override
    public int compareTo(AspectRatio another) {
        if (equals(another))
            return 0;
        // Cross-multiplied, so no rounding decides the order.
        long diff = (long) mX * another.mY - (long) another.mX * mY;
        return diff > 0 ? 1 : -1;
    }
}
