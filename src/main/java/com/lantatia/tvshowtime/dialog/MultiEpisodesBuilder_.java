/*
 * Creates MultiEpisodesBuilder instances through getInstance_ and fills in their injected fields:
 * the application and an episodes adapter built from the given context.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.MultiEpisodesAdapter_;

public final class MultiEpisodesBuilder_
        extends MultiEpisodesBuilder {

    private Context context_;

    private MultiEpisodesBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static MultiEpisodesBuilder_ getInstance_(Context context) {
        return new MultiEpisodesBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        // A new adapter is created on every init_ call, so rebind replaces the adapter that the
        // previous context produced.
        adapter = MultiEpisodesAdapter_.getInstance_(context_);
    }

    /**
     * Switches to a new context and re-runs injection; the context given to super stays the one
     * from construction.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
