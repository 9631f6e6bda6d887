/*
 * Loads fonts from the app's assets under fonts/ and caches each Typeface by name in a static map,
 * so repeated lookups reuse one object; the lazily created shared instance keeps the application
 * context for asset access.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TZTypeface {

    private static TZTypeface instance = null;

    private static HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

    private Context context;

    public TZTypeface(Context ctx) {
        super();
        context = ctx;
    }

    public static TZTypeface getInstance(Context ctx) {
        synchronized (TZTypeface.class) {
            if (instance == null) {
                instance = new TZTypeface(ctx.getApplicationContext());
            }
        }
        return instance;
    }

    public Typeface getTypeFace(String name) {
        Typeface tf;
        if (typefaces.containsKey(name)) {
            tf = typefaces.get(name);
        } else {
            try {
                tf = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + name);
                typefaces.put(name, tf);
            } catch (Exception e) {
                // Any load failure, such as a missing file, falls back to the default font without
                // caching it, so the next call tries again.
                tf = Typeface.DEFAULT;
            }
        }
        return tf;
    }

}
