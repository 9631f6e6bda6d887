/*
 * Gives the timeline tab adapter a factory and context binding: init_ sets the application,
 * context and default EventBus, then runs the base init().
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.greenrobot.eventbus.EventBus;

public final class KShowTimelineTabAdapter_
        extends KShowTimelineTabAdapter {
    private Context context_;

    private KShowTimelineTabAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KShowTimelineTabAdapter_ getInstance_(Context context) {
        return new KShowTimelineTabAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        this.context = context_;
        bus = EventBus.getDefault();
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        // The adapter leaves the bus before init_ reruns init(), so init() starts unregistered;
        // EventBus refuses to register the same subscriber twice.
        if (bus != null && bus.isRegistered(this)) {
            bus.unregister(this);
        }
        init_();
    }
}
