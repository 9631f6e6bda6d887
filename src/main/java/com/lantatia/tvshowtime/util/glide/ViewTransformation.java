/*
 * Glide bitmap transformation that cuts a hole shaped like a given view's rendered image into one
 * bottom corner of the loaded picture. transform draws the view's drawing cache first, scaled into
 * source pixels and grown by a border, then draws the source over it so the source survives only
 * where the view left pixels transparent.
 */
package com.lantatia.tvshowtime.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.lantatia.tvshowtime.helper.TZUtils;

import java.security.MessageDigest;

public class ViewTransformation implements Transformation<Bitmap> {

    /**
     * Shared by every instance. SRC_OUT keeps source pixels only where the destination is
     * transparent, which turns the drawn view into a cut-out rather than an overlay.
     */
    private static Paint sMaskingPaint = new Paint();

    static {
        sMaskingPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }

    private Context mContext;
    private BitmapPool mBitmapPool;
    private View mView;
    private int mBorderPercent;
    private boolean mRTL;

    public ViewTransformation(Context context, View view, int borderPercent) {
        this(context, Glide.get(context).getBitmapPool(), view, borderPercent);
    }

    public ViewTransformation(Context context, BitmapPool pool, View view, int borderPercent) {
        mBitmapPool = pool;
        // Only the application context is kept; it supplies the resources used to wrap the view's
        // drawing cache.
        mContext = context.getApplicationContext();
        mView = view;
        mBorderPercent = borderPercent;
        // Direction is read once here, so a later layout-direction change does not affect this
        // instance or its cache key.
        mRTL = TZUtils.isRTL();
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();

        // A pooled bitmap of the source size is reused when one is available, otherwise a new one
        // is allocated. Either way it matches the source dimensions, so the source is later drawn
        // at 0,0 without scaling.
        Bitmap bitmap = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Drawable view = getViewDrawable(mContext, mView);
        int viewOrigWidth = view.getIntrinsicWidth();
        int viewOrigHeight = view.getIntrinsicHeight();

        Canvas canvas = new Canvas(bitmap);

        // The view's intrinsic size is in output pixels and is rescaled to source pixels,
        // multiplying before dividing to limit truncation. For example, source width 400, outWidth
        // 200 and view width 50 give viewWidth 100. outWidth and outHeight must be nonzero.
        int viewWidth = width * viewOrigWidth / outWidth;
        int viewHeight = height * viewOrigHeight / outHeight;
        // The border is the given percent of the scaled view size; with 10 percent in the example
        // above, offsetX is 10*400*50/200/100 = 10.
        int offsetX = mBorderPercent * width * viewOrigWidth / outWidth / 100;
        int offsetY = mBorderPercent * height * viewOrigHeight / outHeight / 100;
        // The bounds cover the view plus the offset on each side, so they overhang the picture
        // edge by the offset. In the example, left is 400-100-10 = 290 and right is 410; in RTL
        // the box mirrors to -10..110.
        view.setBounds(mRTL? -offsetX : width - viewWidth - offsetX,
                height - viewHeight - offsetY,
                mRTL? viewWidth + offsetX : width + offsetX,
                height + offsetY);
        view.draw(canvas);

        canvas.drawBitmap(source, 0, 0, sMaskingPaint);

        // The result wraps the new bitmap together with the pool, so the bitmap goes back to the
        // pool when Glide releases the resource.
        return BitmapResource.obtain(bitmap, mBitmapPool);
    }

    private Drawable getViewDrawable(Context context, View view) {
        // Wraps the view's current drawing cache, so the cut-out takes the look the view has at
        // the moment of the transform.
        return new BitmapDrawable(context.getResources(), view.getDrawingCache());
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The cache key covers view size, border percentage and direction, so a change in any of
        // them gives a separate cached result.
        messageDigest.update(("ViewTransformation(" + mView.getWidth() + "-" + mView.getHeight() + "-" + mBorderPercent + "-" + mRTL + ")").getBytes());
    }
}
