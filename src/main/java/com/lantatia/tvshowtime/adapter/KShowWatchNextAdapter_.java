/*
 * Subclass of KShowWatchNextAdapter that sets app, context, activity, fragment and bus from a
 * Context and an optional root fragment. It makes no call to the superclass init(). Instances come
 * from the getInstance_ factories, and rebind repeats the setup for a new Context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;

import org.greenrobot.eventbus.EventBus;

public final class KShowWatchNextAdapter_
    extends KShowWatchNextAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KShowWatchNextAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KShowWatchNextAdapter_ getInstance_(Context context) {
        return new KShowWatchNextAdapter_(context);
    }

    /**
     * activity and fragment are assigned only when the types match; any mismatch or missing root
     * fragment is only logged.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
        } else {
            android.util.Log.w(KShowWatchNextAdapter_.class.getSimpleName(), "Due to Context class "+context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated");
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                android.util.Log.w(KShowWatchNextAdapter_.class.getSimpleName(), "Due to class "+rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated");
            } else {
                android.util.Log.w(KShowWatchNextAdapter_.class.getSimpleName(), "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
    }

    /**
     * Clears activity before init_, so a new Context that is not a KBaseActivity leaves activity
     * null instead of keeping the old activity.
     */
    public void rebind(Context context) {
        context_ = context;
        activity = null;
        init_();
    }

    public static KShowWatchNextAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KShowWatchNextAdapter_(context, rootFragment);
    }

    private KShowWatchNextAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
