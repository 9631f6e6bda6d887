package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.greenrobot.eventbus.EventBus;

public final class ForLaterAdapter_
    extends ForLaterAdapter
{

    private Context context_;

    private ForLaterAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ForLaterAdapter_ getInstance_(Context context) {
        return new ForLaterAdapter_(context);
    }

    /**
     * Fields are set before init(), because init() registers on the bus. rebind unregisters first,
     * then runs this again and registers once more.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        bus = EventBus.getDefault();;
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        init_();
    }

}
