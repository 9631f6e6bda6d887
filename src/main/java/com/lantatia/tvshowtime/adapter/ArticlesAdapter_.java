/*
 * Builds ArticlesAdapter instances from a Context and fills their injected fields. These are the
 * application, the context, the activity when the context is a TZSupportActivity, and the default
 * EventBus; init then registers the adapter on that bus.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;

import org.greenrobot.eventbus.EventBus;

public final class ArticlesAdapter_
    extends ArticlesAdapter
{

    private Context context_;

    private ArticlesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ArticlesAdapter_ getInstance_(Context context) {
        return new ArticlesAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        // Any other context type leaves activity unset and only logs a warning.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("ArticlesAdapter_", (new StringBuilder()).append("Due to Context class ").append(context_.getClass().getSimpleName()).append(", the @RootContext TZSupportActivity won't be populated").toString());
        }
        context = context_;
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Points the adapter at a new context and repeats the whole setup, including init.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
