/*
 * Gives the watch-next adapter a factory and context binding: init_ sets the application, context
 * and default EventBus fields, and rebind repeats that with a new context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.greenrobot.eventbus.EventBus;

public final class KWatchNextAdapter_
        extends KWatchNextAdapter {
    private Context context_;

    private KWatchNextAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KWatchNextAdapter_ getInstance_(Context context) {
        return new KWatchNextAdapter_(context);
    }

    /**
     * No base init() follows these assignments.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        this.context = context_;
        bus = EventBus.getDefault();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
