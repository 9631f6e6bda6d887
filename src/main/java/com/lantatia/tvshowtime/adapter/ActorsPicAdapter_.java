/*
 * Subclass of ActorsPicAdapter that fills in app and context and moves bindActors onto the main
 * thread. Each getInstance_ call builds a new instance, and rebind changes the context and runs
 * the setup again.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestActor;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;

public final class ActorsPicAdapter_ extends ActorsPicAdapter {

    private Context context_;

    private ActorsPicAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ActorsPicAdapter_ getInstance_(Context context) {
        return new ActorsPicAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void bindActors(final List<RestActor> restActors) {
        // Posted even when called from the main thread, so the list changes on a later turn of the
        // main loop; code that reads the items right after calling bindActors still sees the old
        // list.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ActorsPicAdapter_.super.bindActors(restActors);
            }
        }, 0L);
    }

}
