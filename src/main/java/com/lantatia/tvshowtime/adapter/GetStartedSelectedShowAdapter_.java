/*
 * Builds GetStartedSelectedShowAdapter through getInstance_ and fills its app field from the
 * application singleton and its context field from the given context. rebind replaces the context
 * and fills both fields again.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class GetStartedSelectedShowAdapter_
    extends GetStartedSelectedShowAdapter
{

    private Context context_;

    private GetStartedSelectedShowAdapter_(Context context) {
        super(context);
        context_ = context;;
        init_();
    }

    public static GetStartedSelectedShowAdapter_ getInstance_(Context context) {
        return new GetStartedSelectedShowAdapter_(context);
    }

    private void init_() {
        app = ((TVShowTimeApplication_) TVShowTimeApplication_.getInstance());
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
