/*
 * Subclass that fills the application and context fields from the context it is created or rebound
 * with; there is no bus registration or after-inject step.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class EpisodeWatchedOnSourcesAdapter_
    extends EpisodeWatchedOnSourcesAdapter
{
    private Context context_;

    private EpisodeWatchedOnSourcesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static EpisodeWatchedOnSourcesAdapter_ getInstance_(Context context) {
        return new EpisodeWatchedOnSourcesAdapter_(context);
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
