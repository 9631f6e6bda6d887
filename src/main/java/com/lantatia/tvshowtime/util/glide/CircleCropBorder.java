/*
 * A Glide bitmap transformation: transform circle-crops the input with TransformationUtils, then
 * strokes a ring inside the circle's edge. Two instances are equal when their width and colour
 * match. updateDiskCacheKey feeds the class ID and both values to the digest, so Glide reuses a
 * cached result only for a matching border.
 */
package com.lantatia.tvshowtime.util.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the image to a circle and draws a ring of the given width and colour along its edge.
 */
public class CircleCropBorder extends BitmapTransformation {

    private static final String ID = "com.lantatia.tvshowtime.util.glide.CircleCropBorder";
    /**
     * The UTF-8 bytes of the ID, computed once and fed to every cache key digest.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int borderWidth;
    @ColorInt
    private final int borderColor;

    public CircleCropBorder(int borderWidth, @ColorInt int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);

        // The ring is stroked inside the circle's edge, so the result keeps the cropped size.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        // The radius of the largest circle that fits, so a 200x200 crop gives 100.
        float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        // The radius is pulled in by half the stroke width because a stroke straddles its path:
        // with width 8 and radius 100 the ring spans 92 to 100, inside the bitmap.
        new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - borderWidth / 2f, paint);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CircleCropBorder) {
            CircleCropBorder other = (CircleCropBorder) o;
            return borderWidth == other.borderWidth && borderColor == other.borderColor;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields that equals compares, so equal instances hash alike.
        return ID.hashCode() + borderWidth * 31 + borderColor * 17;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes: the width, then the colour, four big-endian bytes each.
        messageDigest.update(ByteBuffer.allocate(8).putInt(borderWidth).putInt(borderColor).array());
    }
}
