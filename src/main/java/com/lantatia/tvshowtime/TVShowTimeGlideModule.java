/*
 * Sets Glide's app-wide defaults: a bitmap decode format chosen by device memory and Android
 * version, no hardware bitmaps, and a disk cache in the app's internal cache directory. Glide
 * modules declared in the manifest are ignored.
 */
package com.lantatia.tvshowtime;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class TVShowTimeGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        final RequestOptions options = new RequestOptions();
        DecodeFormat decodeFormat;
        // isLowRamDevice exists only from KitKat on, so every older device gets RGB_565, which
        // takes 2 bytes per pixel against 4 for ARGB_8888.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null && activityManager.isLowRamDevice()) {
                decodeFormat = DecodeFormat.PREFER_RGB_565;
            } else {
                decodeFormat = DecodeFormat.PREFER_ARGB_8888;
            }
        } else {
            decodeFormat = DecodeFormat.PREFER_RGB_565;
        }
        builder.setDefaultRequestOptions(options.format(decodeFormat).disallowHardwareConfig());
        // 100 * 1024 * 1024 = 104,857,600 bytes (100 MiB).
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 100 * 1024 * 1024));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

}
