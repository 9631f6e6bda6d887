/*
 * Builds a KMovieVoteAdapter with the application object, a TrackingHelper and the default
 * EventBus, plus its host activity and fragment when their types match. It then calls the
 * inherited init() hook. Each getInstance_ call makes a new instance. rebind replaces the context,
 * drops any EventBus registration this instance holds, and sets up again.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

public final class KMovieVoteAdapter_
    extends KMovieVoteAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KMovieVoteAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KMovieVoteAdapter_ getInstance_(Context context) {
        return new KMovieVoteAdapter_(context);
    }

    public static KMovieVoteAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KMovieVoteAdapter_(context, rootFragment);
    }

    private KMovieVoteAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public void rebind(Context context) {
        context_ = context;
        // Unregistering first keeps a registration from the previous binding out of the new one.
        // greenrobot EventBus throws if a subscriber that is already registered registers again.
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        init_();
    }

    /**
     * A null context throws NullPointerException in the warning branch, where getClass() is called
     * on it.
     */
    private void init_() {
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(context_);
        context = context_;
        if (context_ instanceof com.lantatia.tvshowtime.activity.KBaseActivity) {
            activity = ((com.lantatia.tvshowtime.activity.KBaseActivity) context_);
        } else {
            Log.w("KMovieVoteAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
        }
        if (rootFragment_ instanceof com.lantatia.tvshowtime.fragment.KBaseFragment) {
            fragment = ((com.lantatia.tvshowtime.fragment.KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_!= null) {
                Log.w("KMovieVoteAdapter_", ("Due to class "+ rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KMovieVoteAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        // This runs last so the superclass hook sees every field set above, including activity and
        // fragment.
        init();
    }

}
