/*
 * Subclass of KShowEpisodesTabAdapter that sets app, context, activity, fragment and bus from a
 * Context and an optional root fragment, then calls the superclass init(). Instances come from the
 * getInstance_ factories, and rebind repeats the setup for a new Context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;

import org.greenrobot.eventbus.EventBus;

public final class KShowEpisodesTabAdapter_
    extends KShowEpisodesTabAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KShowEpisodesTabAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KShowEpisodesTabAdapter_ getInstance_(Context context) {
        return new KShowEpisodesTabAdapter_(context);
    }

    /**
     * activity is set only for a KBaseActivity context and fragment only for a KBaseFragment root;
     * any other case logs a warning under a fixed tag. init() runs last so it sees bus and the
     * other fields.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
        } else {
            android.util.Log.w("KShowEpisodesTabAdapter", "Due to Context class "+context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated");
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                android.util.Log.w("KShowEpisodesTabAdapter", "Due to class "+rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated");
            } else {
                android.util.Log.w("KShowEpisodesTabAdapter", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
        init();
    }

    /**
     * rootFragment_ is kept, and init() runs again. If the new Context is not a KBaseActivity,
     * activity still holds the previous one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static KShowEpisodesTabAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KShowEpisodesTabAdapter_(context, rootFragment);
    }

    /**
     * Stores the root fragment before init_ runs, so fragment can be assigned in this first pass.
     */
    private KShowEpisodesTabAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
