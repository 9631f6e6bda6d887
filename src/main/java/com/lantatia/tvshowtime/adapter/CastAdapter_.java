/*
 * Concrete subclass created through getInstance_ that fills CastAdapter's injected fields with the
 * application from TVShowTimeApplication_ and with the context passed in.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class CastAdapter_
        extends CastAdapter {

    private Context context_;

    private CastAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CastAdapter_ getInstance_(Context context) {
        return new CastAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
    }

    /**
     * Swaps in a new context and repeats the same wiring, replacing both fields.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
