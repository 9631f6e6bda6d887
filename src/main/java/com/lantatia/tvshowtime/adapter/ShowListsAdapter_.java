/*
 * Subclass of ShowListsAdapter that fills its injected fields: getInstance_ calls the private
 * constructor, which stores the context and runs init_ to set app from TVShowTimeApplication_ and
 * context to that same context; rebind reruns init_ for a new context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class ShowListsAdapter_
    extends ShowListsAdapter
{

    private Context context_;

    private ShowListsAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static ShowListsAdapter_ getInstance_(Context context) {
        return new ShowListsAdapter_(context);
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
