/*
 * Singleton subclass of DarkModeHelper. On the first request it stores the application context and
 * fills the superclass's app, prefsHelper, userHelper and bus fields, then returns the shared
 * instance.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class DarkModeHelper_
    extends DarkModeHelper
{

    private static DarkModeHelper_ instance_;
    private Context context_;
    private Object rootFragment_;

    private DarkModeHelper_(Context context) {
        context_ = context;
    }

    private DarkModeHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static DarkModeHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DarkModeHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * The helpers come from their own singletons and bus is EventBus's default instance, so events
     * posted here reach subscribers on that same default bus.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        prefsHelper = PrefsHelper_.getInstance_(context_);
        userHelper = UserHelper_.getInstance_(context_);
        bus = EventBus.getDefault();
    }

}
