/*
 * Builds a KRatingsAdapter with the application object and the default EventBus, plus its host
 * activity and fragment when their types match. No init() hook is called, so setup ends with these
 * assignments. Each getInstance_ call constructs a new instance, and rebind repeats the setup for
 * a new context while keeping the root fragment.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

public final class KRatingsAdapter_
    extends KRatingsAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KRatingsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KRatingsAdapter_ getInstance_(Context context) {
        return new KRatingsAdapter_(context);
    }

    public static KRatingsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KRatingsAdapter_(context, rootFragment);
    }

    private KRatingsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        // context is kept equal to context_, and rebind relies on this line to update it.
        context = context_;
        // A KBaseActivity context is also stored as activity. Any other context only logs a
        // warning, and a null one throws NullPointerException from getClass().
        if (context_ instanceof com.lantatia.tvshowtime.activity.KBaseActivity) {
            activity = ((com.lantatia.tvshowtime.activity.KBaseActivity) context_);
        } else {
            Log.w("KRatingsAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
        }
        if (rootFragment_ instanceof com.lantatia.tvshowtime.fragment.KBaseFragment) {
            fragment = ((com.lantatia.tvshowtime.fragment.KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_!= null) {
                Log.w("KRatingsAdapter_", ("Due to class "+ rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KRatingsAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = org.greenrobot.eventbus.EventBus.getDefault();
    }

}
