/*
 * Creates an EffectsSelectorAdapter for a Context and sets its application instance and context
 * field; rebind replaces the context and repeats this.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class EffectsSelectorAdapter_ extends EffectsSelectorAdapter {

    private Context context_;

    private EffectsSelectorAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static EffectsSelectorAdapter_ getInstance_(Context context) {
        return new EffectsSelectorAdapter_(context);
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
