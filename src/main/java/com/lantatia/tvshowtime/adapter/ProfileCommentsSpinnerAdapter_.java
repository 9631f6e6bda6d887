/*
 * Concrete subclass built through getInstance_ that sets the bus to the default EventBus and the
 * context to the one given.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

public final class ProfileCommentsSpinnerAdapter_
        extends ProfileCommentsSpinnerAdapter {

    private Context context_;

    private ProfileCommentsSpinnerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfileCommentsSpinnerAdapter_ getInstance_(Context context) {
        return new ProfileCommentsSpinnerAdapter_(context);
    }

    private void init_() {
        bus = EventBus.getDefault();
        context = context_;
    }

    /**
     * Replaces the context and repeats that wiring.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
