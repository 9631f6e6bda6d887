/*
 * Gives the similar show cards adapter a factory and context binding: init_ sets the application,
 * context and default EventBus fields without a base init() call, and rebind repeats it.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.greenrobot.eventbus.EventBus;

public final class KSimilarShowCardsAdapter_
        extends KSimilarShowCardsAdapter {
    private Context context_;

    private KSimilarShowCardsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Every call returns a new adapter.
     */
    public static KSimilarShowCardsAdapter_ getInstance_(Context context) {
        return new KSimilarShowCardsAdapter_(context);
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
