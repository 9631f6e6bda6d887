/*
 * Gives the character cards adapter a factory and context binding: init_ sets the application,
 * context and default EventBus fields, and rebind repeats it with a new context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.greenrobot.eventbus.EventBus;

public final class KShowCharacterCardsAdapter_
        extends KShowCharacterCardsAdapter {
    private Context context_;

    private KShowCharacterCardsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KShowCharacterCardsAdapter_ getInstance_(Context context) {
        return new KShowCharacterCardsAdapter_(context);
    }

    /**
     * Unlike several sibling adapters, no base init() call follows these assignments.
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
