/*
 * Subclass of KShowAboutTabAdapter that sets the superclass's app, context, activity, fragment and
 * bus fields from a Context and an optional root fragment, then calls the superclass init().
 * Instances come from the getInstance_ factories, and rebind repeats the whole setup for a new
 * Context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;

import org.greenrobot.eventbus.EventBus;

public final class KShowAboutTabAdapter_
    extends KShowAboutTabAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KShowAboutTabAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KShowAboutTabAdapter_ getInstance_(Context context) {
        return new KShowAboutTabAdapter_(context);
    }

    /**
     * init() is called last, so it sees every field set above, bus included. activity and fragment
     * are set only when the types match; otherwise the method just logs a warning.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
        } else {
            android.util.Log.w(KShowAboutTabAdapter_.class.getSimpleName(), "Due to Context class "+context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated");
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                android.util.Log.w(KShowAboutTabAdapter_.class.getSimpleName(), "Due to class "+rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated");
            } else {
                android.util.Log.w(KShowAboutTabAdapter_.class.getSimpleName(), "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Unregisters this adapter from bus before init_ calls init() again. EventBus refuses to
     * register the same subscriber twice, so a second registration in init() would fail without
     * this step. The check avoids unregistering a subscriber that is not registered.
     */
    public void rebind(Context context) {
        if (bus != null && bus.isRegistered(this)) {
            bus.unregister(this);
        }
        context_ = context;
        init_();
    }

    public static KShowAboutTabAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KShowAboutTabAdapter_(context, rootFragment);
    }

    private KShowAboutTabAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
