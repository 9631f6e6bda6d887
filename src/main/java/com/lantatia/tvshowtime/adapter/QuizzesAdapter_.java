/*
 * Subclass of QuizzesAdapter that sets app from the application singleton, context from the given
 * Context, and activity only when that Context is a TZSupportActivity. Instances are created only
 * through getInstance_, and rebind reruns this setup for a new Context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;

public final class QuizzesAdapter_ extends QuizzesAdapter {
    private Context context_;

    private QuizzesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static QuizzesAdapter_ getInstance_(Context context) {
        return new QuizzesAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        if(context_ instanceof TZSupportActivity) {
            activity = (TZSupportActivity) context_;
        } else {
            // Any other Context leaves activity unset and only logs a warning.
            Log.w("QuizzesAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won\'t be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
