/*
 * Subclass of PodcastsAdapter that fills its injected fields from a Context. app comes from the
 * application singleton, activity is set only when the Context is a TZSupportActivity, and bus
 * comes from EventBus.getDefault(). init_ ends by calling init, so bus is set before init uses it.
 * rebind repeats the whole setup for a new Context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;

import org.greenrobot.eventbus.EventBus;

public final class PodcastsAdapter_ extends PodcastsAdapter {
    private Context context_;

    private PodcastsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static PodcastsAdapter_ getInstance_(Context context) {
        return new PodcastsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        if(context_ instanceof TZSupportActivity) {
            activity = (TZSupportActivity) context_;
        } else {
            // Any other Context leaves activity unset and logs a warning instead of failing.
            Log.w("PodcastsAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won\'t be populated");
        }
        bus = EventBus.getDefault();
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
