/*
 * Loads typefaces from the app's fonts asset folder and caches them by name for the life of the
 * process.
 */
package com.lantatia.tvshowtime.util;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class FontUtil {
    private static final Map<String, Typeface> sTypefaceCache = new HashMap<String, Typeface>();

    private FontUtil() { }

    public static Typeface get(Context context, @NonNull String name) {
        // A name ending in .ttf has those four characters stripped and goes to getTTF; any other
        // name loads fonts/<name>.otf. Both paths share one map keyed by the bare name, so the
        // first file loaded for a name is returned for both afterwards.
        if (name.endsWith(".ttf")) {
            return getTTF(context, name.substring(0, name.length() - 4));
        } else {
            // Locking the map keeps the check and the put together, so concurrent first calls
            // create the typeface only once.
            synchronized (sTypefaceCache) {
                if (!sTypefaceCache.containsKey(name)) {
                    Typeface t = Typeface.createFromAsset(context.getApplicationContext().getAssets(), String.format("fonts/%s.otf", name));
                    sTypefaceCache.put(name, t);
                }
                return sTypefaceCache.get(name);
            }
        }
    }

    public static Typeface getTTF(Context context, @NonNull String name) {
        synchronized (sTypefaceCache) {
            if (!sTypefaceCache.containsKey(name)) {
                Typeface t = Typeface.createFromAsset(context.getApplicationContext().getAssets(), String.format("fonts/%s.ttf", name));
                sTypefaceCache.put(name, t);
            }
            return sTypefaceCache.get(name);
        }
    }
}
