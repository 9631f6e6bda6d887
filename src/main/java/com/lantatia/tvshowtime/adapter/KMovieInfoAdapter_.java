/*
 * Builds a KMovieInfoAdapter and fills in the application object, a TrackingHelper and the shared
 * default EventBus, plus its host activity and fragment when their types match. Each getInstance_
 * call constructs a new instance, and its constructor runs init_() before it returns. rebind swaps
 * in a new context and runs the same setup again. removeCommentsInfoEntry is moved onto the main
 * thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import org.androidannotations.api.UiThreadExecutor;

public final class KMovieInfoAdapter_
    extends KMovieInfoAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KMovieInfoAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KMovieInfoAdapter_ getInstance_(Context context) {
        return new KMovieInfoAdapter_(context);
    }

    public static KMovieInfoAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KMovieInfoAdapter_(context, rootFragment);
    }

    private KMovieInfoAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * rootFragment_ is kept as it was, so only the context and the values taken from it change.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * context_ must be non-null: a null fails the instanceof test, and getClass() then throws
     * NullPointerException. If the context is not a KBaseActivity, or the root fragment is not a
     * KBaseFragment, the code only logs a warning and leaves that field as it was.
     */
    private void init_() {
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(context_);
        context = context_;
        if (context_ instanceof com.lantatia.tvshowtime.activity.KBaseActivity) {
            activity = ((com.lantatia.tvshowtime.activity.KBaseActivity) context_);
        } else {
            Log.w("KMovieInfoAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
        }
        if (rootFragment_ instanceof com.lantatia.tvshowtime.fragment.KBaseFragment) {
            fragment = ((com.lantatia.tvshowtime.fragment.KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_!= null) {
                Log.w("KMovieInfoAdapter_", ("Due to class "+ rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KMovieInfoAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = org.greenrobot.eventbus.EventBus.getDefault();
    }

    @Override
    public void removeCommentsInfoEntry() {
        // This is always queued on the main thread with no delay, even when the call already comes
        // from there. The removal therefore happens after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KMovieInfoAdapter_.super.removeCommentsInfoEntry();
            }

        }, 0);
    }

}
