package com.lantatia.tvshowtime.util.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GlideUtils {

    private GlideUtils(){
    }

    /**
     * Returns the bitmap behind a Glide drawable. A GIF gives its first frame, and any other
     * drawable type gives null.
     */
    public static Bitmap getBitmap(GlideDrawable drawable){
        if(drawable instanceof GlideBitmapDrawable)
            return ((GlideBitmapDrawable)drawable).getBitmap();
        if(drawable instanceof GifDrawable)
            return ((GifDrawable)drawable).getFirstFrame();
        return null;
    }
}
