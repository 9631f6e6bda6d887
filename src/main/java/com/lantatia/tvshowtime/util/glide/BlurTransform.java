/*
 * Glide transformation that blurs each loaded bitmap with a fixed radius through Blur.fastblur,
 * ignoring the requested size and the bitmap pool.
 */
package com.lantatia.tvshowtime.util.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lantatia.tvshowtime.helper.Blur;

import java.security.MessageDigest;

public class BlurTransform extends BitmapTransformation {
    private Context context;

    private int radius = 0;

    public BlurTransform(Context context,int radius) {
        this.context=context;
        this.radius=radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return Blur.fastblur(context,toTransform,radius);
    }

    /**
     * Putting the radius in the key keeps cached results for different radii apart; for example,
     * radius 10 and radius 25 give different keys.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The cache key is the class name followed by the radius.
        messageDigest.update((getClass().getName() + radius).getBytes());
    }
}
