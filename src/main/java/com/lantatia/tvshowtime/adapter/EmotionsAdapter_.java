/*
 * Builds EmotionsAdapter instances from a Context and sets their application and context fields.
 * rebind repeats this for a new context without touching the bound episode, rows or layout params.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class EmotionsAdapter_
    extends EmotionsAdapter
{

    private Context context_;

    private EmotionsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static EmotionsAdapter_ getInstance_(Context context) {
        return new EmotionsAdapter_(context);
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
