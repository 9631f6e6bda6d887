package com.lantatia.tvshowtime.util.camerakit;

/**
 * Width and height in pixels, ordered by area.
 */
public class Size implements Comparable<Size> {

    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Size))
            return false;
        Size size = (Size) o;
        return mWidth == size.mWidth && mHeight == size.mHeight;
    }

    @Override
    public int hashCode() {
        // Width in the high half, so sizes that differ by a swap hash differently.
        return mHeight ^ ((mWidth << (Integer.SIZE / 2)) | (mWidth >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }

    @Override
    public int compareTo(Size another) {
        int diff = mWidth * mHeight - another.mWidth * another.mHeight;
        if (diff != 0)
            return diff;
        // Same area: ordered by width, so two different sizes never compare equal.
        return mWidth - another.mWidth;
    }
}
