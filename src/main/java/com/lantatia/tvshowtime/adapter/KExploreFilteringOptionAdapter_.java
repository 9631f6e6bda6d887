/*
 * Supplies the explore filtering-option adapter with a factory and context binding: init_ sets the
 * application, context and default EventBus, then calls the base init(), and rebind reruns it with
 * a new context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.greenrobot.eventbus.EventBus;

public final class KExploreFilteringOptionAdapter_
        extends KExploreFilteringOptionAdapter {
    private Context context_;

    private KExploreFilteringOptionAdapter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a fresh instance on each call.
     */
    public static KExploreFilteringOptionAdapter_ getInstance_(Context context) {
        return new KExploreFilteringOptionAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        this.context = context_;
        bus = EventBus.getDefault();
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
