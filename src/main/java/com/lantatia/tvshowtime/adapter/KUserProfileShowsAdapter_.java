/*
 * Gives the profile shows adapter a factory and context binding: init_ sets the application,
 * context and default EventBus fields with no base init() call, and rebind repeats it with a new
 * context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.greenrobot.eventbus.EventBus;

public final class KUserProfileShowsAdapter_
        extends KUserProfileShowsAdapter {
    private Context context_;

    private KUserProfileShowsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * A fresh instance per call.
     */
    public static KUserProfileShowsAdapter_ getInstance_(Context context) {
        return new KUserProfileShowsAdapter_(context);
    }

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
