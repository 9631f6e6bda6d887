/*
 * Pulls a Bitmap out of a drawable that Glide delivered: a bitmap drawable's own bitmap or an
 * animated GIF's first frame. Any other drawable, or null, yields null.
 */
package com.lantatia.tvshowtime.util.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GlideUtils {

    private GlideUtils(){
    }

    public static Bitmap getBitmap(Drawable drawable){
        if(drawable instanceof BitmapDrawable)
            return ((BitmapDrawable)drawable).getBitmap();
        if(drawable instanceof GifDrawable)
            return ((GifDrawable)drawable).getFirstFrame();
        return null;
    }
}
