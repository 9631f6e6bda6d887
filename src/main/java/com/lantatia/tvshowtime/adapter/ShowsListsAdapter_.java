/*
 * Concrete subclass built through getInstance_. It passes the context to the array adapter's
 * constructor, then fills the injected application and context fields.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class ShowsListsAdapter_
        extends ShowsListsAdapter {

    private Context context_;

    private ShowsListsAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static ShowsListsAdapter_ getInstance_(Context context) {
        return new ShowsListsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
    }

    /**
     * Updates only the injected fields; the superclass constructor is not given the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
