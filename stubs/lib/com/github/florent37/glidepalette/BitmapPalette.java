// Stand-in for GlidePalette (not served by any registry).
// Computes the androidx Palette of a loaded bitmap (cached per image url unless told not to)
// and hands it to the registered callbacks on the main thread.
package com.github.florent37.glidepalette;

import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.palette.graphics.Palette;

import java.util.ArrayList;
import java.util.List;

public class BitmapPalette {

    public interface CallBack {
        void onPaletteLoaded(Palette palette);
    }

    private static final LruCache<String, Palette> CACHE = new LruCache<>(40);
    private static final int SAMPLE_SIZE = 100;

    protected String url;
    protected boolean skipCache;
    protected final List<CallBack> callbacks = new ArrayList<>();

    /** Computes the palette of the bitmap (or takes it from the cache) and tells the callbacks. */
    protected void start(Bitmap bitmap) {
        if (!skipCache && url != null) {
            Palette cached = CACHE.get(url);
            if (cached != null) {
                deliver(cached);
                return;
            }
        }
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            deliver(null);
            return;
        }
        float ratio = Math.min(1f, SAMPLE_SIZE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap sample = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        Palette.from(sample).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                if (palette != null && url != null && !skipCache) {
                    CACHE.put(url, palette);
                }
                deliver(palette);
            }
        });
    }

    private void deliver(Palette palette) {
        for (CallBack callBack : new ArrayList<>(callbacks)) {
            callBack.onPaletteLoaded(palette);
        }
    }
}
