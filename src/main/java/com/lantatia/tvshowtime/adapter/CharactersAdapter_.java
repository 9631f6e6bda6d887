/*
 * Builds CharactersAdapter instances from a Context and sets their application and context fields.
 * rebind repeats this for a new context without touching the bound episode or rows.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class CharactersAdapter_
    extends CharactersAdapter
{

    private Context context_;

    private CharactersAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CharactersAdapter_ getInstance_(Context context) {
        return new CharactersAdapter_(context);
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
