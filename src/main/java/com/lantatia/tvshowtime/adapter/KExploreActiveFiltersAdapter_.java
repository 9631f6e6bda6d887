package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates a KExploreActiveFiltersAdapter for a Context. It fills the app, context and bus fields
 * from the application instance, the given context and the default EventBus. rebind swaps the
 * context and repeats these assignments.
 */
public final class KExploreActiveFiltersAdapter_ extends KExploreActiveFiltersAdapter {

    private Context context_;

    private KExploreActiveFiltersAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KExploreActiveFiltersAdapter_ getInstance_(Context context) {
        return new KExploreActiveFiltersAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        // The default EventBus instance is used, so events reach any subscriber registered on that
        // same default bus.
        bus = EventBus.getDefault();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
