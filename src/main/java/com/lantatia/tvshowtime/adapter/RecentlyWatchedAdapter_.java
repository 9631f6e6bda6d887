/*
 * Subclass of RecentlyWatchedAdapter that sets app from the application singleton, the inherited
 * context field from the given Context, and activity only when that Context is a
 * TZSupportActivity. Instances come from getInstance_, and rebind reruns this setup for a new
 * Context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;

public final class RecentlyWatchedAdapter_ extends RecentlyWatchedAdapter {
    private Context context_;

    private RecentlyWatchedAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static RecentlyWatchedAdapter_ getInstance_(Context context) {
        return new RecentlyWatchedAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        if(context_ instanceof TZSupportActivity) {
            activity = (TZSupportActivity) context_;
        } else {
            // A Context that is not an activity leaves activity unset and logs a warning.
            Log.w("RecentlyWatchedAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won\'t be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
