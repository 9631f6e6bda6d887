/*
 * Subclass of ActorsAdapter that fills in its app and context fields; getInstance_ returns a new
 * instance on every call, and rebind swaps the context and runs that setup again.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class ActorsAdapter_ extends ActorsAdapter {

    private Context context_;

    private ActorsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ActorsAdapter_ getInstance_(Context context) {
        return new ActorsAdapter_(context);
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
