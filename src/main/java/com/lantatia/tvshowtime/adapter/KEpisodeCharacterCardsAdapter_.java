/*
 * Builds KEpisodeCharacterCardsAdapter from a Context and wires the application, the context and
 * the default EventBus. rebind repeats that wiring with a new Context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.greenrobot.eventbus.EventBus;

public final class KEpisodeCharacterCardsAdapter_
    extends KEpisodeCharacterCardsAdapter
{

    private Context context_;

    private KEpisodeCharacterCardsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KEpisodeCharacterCardsAdapter_ getInstance_(Context context) {
        return new KEpisodeCharacterCardsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        bus = EventBus.getDefault();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
