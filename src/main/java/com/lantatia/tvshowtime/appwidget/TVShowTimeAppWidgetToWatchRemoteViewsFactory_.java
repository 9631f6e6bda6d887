/*
 * Builds and holds the one instance of the "to watch" widget factory and injects `app` into it.
 * `getInstance_` creates the object on the first call and returns that same object on every later
 * call.
 */
package com.lantatia.tvshowtime.appwidget;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TVShowTimeAppWidgetToWatchRemoteViewsFactory_ extends TVShowTimeAppWidgetToWatchRemoteViewsFactory {

    private Context context_;
    private Object rootFragment_;
    private static TVShowTimeAppWidgetToWatchRemoteViewsFactory_ instance_;

    private TVShowTimeAppWidgetToWatchRemoteViewsFactory_(Context context) {
        super(context);
        context_ = context;
    }

    /**
     * Stores the application context, not the caller's, so the long-lived singleton does not keep
     * a service alive. The view notifier is set to null while the bean is built so no outer
     * notifier receives it, then the previous notifier is put back.
     */
    public static TVShowTimeAppWidgetToWatchRemoteViewsFactory_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new TVShowTimeAppWidgetToWatchRemoteViewsFactory_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    private TVShowTimeAppWidgetToWatchRemoteViewsFactory_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
    }

}
