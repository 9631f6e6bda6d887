/*
 * Subclass of AffiliationsAdapter that sets its app and context fields; each getInstance_ call
 * makes a new instance, and rebind replaces the context and repeats that setup.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class AffiliationsAdapter_ extends AffiliationsAdapter {

    private Context context_;

    private AffiliationsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static AffiliationsAdapter_ getInstance_(Context context) {
        return new AffiliationsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
