/*
 * Creates MultiEpisodesBuilder instances, setting app and a MultiEpisodesAdapter tied to the given
 * context. Each getInstance_ call returns a new builder.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.MultiEpisodesAdapter_;

public final class MultiEpisodesBuilder_
    extends MultiEpisodesBuilder
{

    private Context context_;

    private MultiEpisodesBuilder_(Context context) {
        super(context);
        // context_ is stored before init_ because the adapter is fetched with it.
        context_ = context;
        init_();
    }

    public static MultiEpisodesBuilder_ getInstance_(Context context) {
        return new MultiEpisodesBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        adapter = MultiEpisodesAdapter_.getInstance_(context_);
    }

    /**
     * Fetches the adapter again for the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
