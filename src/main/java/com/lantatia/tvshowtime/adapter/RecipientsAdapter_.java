/*
 * Subclass that fills the injected application and context fields of RecipientsAdapter;
 * getInstance_ builds a new instance on every call, and rebind swaps the context and repeats the
 * same wiring.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class RecipientsAdapter_ extends RecipientsAdapter {
    private Context context_;

    private RecipientsAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static RecipientsAdapter_ getInstance_(Context context) {
        return new RecipientsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
