/*
 * Gives the watched-on sources adapter a factory and context binding: init_ sets the application,
 * context and default EventBus fields and then runs the base init().
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.greenrobot.eventbus.EventBus;

public final class KWatchedOnSourcesAdapter_
        extends KWatchedOnSourcesAdapter {
    private Context context_;

    private KWatchedOnSourcesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KWatchedOnSourcesAdapter_ getInstance_(Context context) {
        return new KWatchedOnSourcesAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        this.context = context_;
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Rebinding reruns all of init_, including the base init().
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
