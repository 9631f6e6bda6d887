/*
 * Builds AdHolder beans by injecting the application instance; each getInstance_ call returns a
 * new, uncached holder.
 */
package com.lantatia.tvshowtime.model;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class AdHolder_
    extends AdHolder
{

    private Context context_;

    private AdHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static AdHolder_ getInstance_(Context context) {
        return new AdHolder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    /**
     * Refreshes the app field, but an ad already cached in the holder is kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
