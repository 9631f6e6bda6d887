/*
 * Builds a KSeasonEpisodesAdapter with the application object and the default EventBus, plus its
 * host activity and fragment when their types match. It then calls the inherited init() hook. Each
 * getInstance_ call constructs a new instance. rebind swaps the context, removes this instance
 * from the default EventBus if it is registered, and repeats the setup.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

public final class KSeasonEpisodesAdapter_
    extends KSeasonEpisodesAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KSeasonEpisodesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KSeasonEpisodesAdapter_ getInstance_(Context context) {
        return new KSeasonEpisodesAdapter_(context);
    }

    public static KSeasonEpisodesAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KSeasonEpisodesAdapter_(context, rootFragment);
    }

    private KSeasonEpisodesAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public void rebind(Context context) {
        context_ = context;
        // Unregistering before init_() means the instance starts the new binding without a
        // registration left over from the old one. greenrobot EventBus rejects a second
        // registration of the same subscriber.
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        init_();
    }

    private void init_() {
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        context = context_;
        if (context_ instanceof com.lantatia.tvshowtime.activity.KBaseActivity) {
            activity = ((com.lantatia.tvshowtime.activity.KBaseActivity) context_);
        } else {
            Log.w("KSeasonEpisodesAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
        }
        if (rootFragment_ instanceof com.lantatia.tvshowtime.fragment.KBaseFragment) {
            fragment = ((com.lantatia.tvshowtime.fragment.KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_!= null) {
                Log.w("KSeasonEpisodesAdapter_", ("Due to class "+ rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KSeasonEpisodesAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        // This is called after bus and the other fields are set, so the hook can use them.
        init();
    }

}
