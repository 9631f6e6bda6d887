/*
 * Holds a single KFirebaseManager instance, created lazily on the first getInstance_ call.
 * Creation uses the application context, sets the app and EventBus.getDefault() fields, and only
 * then calls the parent's init(), so init() can rely on both. Later calls return the same instance
 * whatever context they pass.
 */
package com.lantatia.tvshowtime.firebase;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KFirebaseManager_ extends KFirebaseManager {
    private Context context_;
    private Object rootFragment_;

    private static KFirebaseManager_ instance_;

    public static KFirebaseManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is detached while the instance is built and put back
            // afterwards, so setup cannot reach whatever notifier the caller had active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new KFirebaseManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private KFirebaseManager_(Context context) {
        context_ = context;
    }

    private KFirebaseManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        bus = EventBus.getDefault();
        init();
    }

}
