// Stand-in for GlidePalette (not served by any registry).
// A Glide 4 RequestListener that, when the image is ready, computes its Palette for the
// callbacks given with intoCallBack, and passes the load events on to an optional listener.
package com.github.florent37.glidepalette;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlidePalette<TranscodeType> extends BitmapPalette implements RequestListener<TranscodeType> {

    private RequestListener<TranscodeType> glideListener;

    public GlidePalette() {
    }

    /** A palette listener for a Drawable load of this url (the url keys the palette cache). */
    public static GlidePalette<Drawable> with(String url) {
        GlidePalette<Drawable> palette = new GlidePalette<>();
        palette.url = url;
        return palette;
    }

    /** With true, the palette is computed again even when one is cached for the url. */
    public GlidePalette<TranscodeType> skipPaletteCache(boolean skipCache) {
        this.skipCache = skipCache;
        return this;
    }

    public GlidePalette<TranscodeType> intoCallBack(BitmapPalette.CallBack callBack) {
        if (callBack != null) {
            callbacks.add(callBack);
        }
        return this;
    }

    /** Also told about the load; its return value is what Glide gets. */
    public GlidePalette<TranscodeType> setGlideListener(RequestListener<TranscodeType> listener) {
        this.glideListener = listener;
        return this;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<TranscodeType> target, boolean isFirstResource) {
        return glideListener != null && glideListener.onLoadFailed(e, model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(TranscodeType resource, Object model, Target<TranscodeType> target,
                                   DataSource dataSource, boolean isFirstResource) {
        boolean handled = glideListener != null
                && glideListener.onResourceReady(resource, model, target, dataSource, isFirstResource);
        start(toBitmap(resource));
        return handled;
    }

    private static Bitmap toBitmap(Object resource) {
        if (resource instanceof Bitmap) {
            return (Bitmap) resource;
        }
        if (resource instanceof BitmapDrawable) {
            return ((BitmapDrawable) resource).getBitmap();
        }
        if (resource instanceof Drawable) {
            Drawable d = (Drawable) resource;
            int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 100;
            int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 100;
            float ratio = Math.min(1f, 200f / Math.max(w, h));
            w = Math.max(1, Math.round(w * ratio));
            h = Math.max(1, Math.round(h * ratio));
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            android.graphics.Rect old = d.copyBounds();
            d.setBounds(0, 0, w, h);
            d.draw(canvas);
            d.setBounds(old);
            return bitmap;
        }
        return null;
    }
}
