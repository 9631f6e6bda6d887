/*
 * Wires the "to watch" widget service's fields on creation and moves `loadToWatch` to a background
 * thread and `updateEpisodes` to the main thread. Both call the parent's version. The ordering
 * matters because the parent's `onCreate` calls `loadToWatch`, which reads `app`; `app` must
 * already be set.
 */
package com.lantatia.tvshowtime.appwidget;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.TVShowTimePrefs_;
import com.lantatia.tvshowtime.model.RestEpisode;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class TVShowTimeAppWidgetServiceToWatch_ extends TVShowTimeAppWidgetServiceToWatch {


    /**
     * `factory` comes from `getInstance_`, so this service shares the same factory object with any
     * other caller of that method.
     */
    private void init_() {
        sharedPref = new TVShowTimePrefs_(this);
        app = TVShowTimeApplication_.getInstance();
        factory = TVShowTimeAppWidgetToWatchRemoteViewsFactory_.getInstance_(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public void loadToWatch() {
        // Each call queues its own task. A `Throwable` from the parent method is passed to the
        // default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    TVShowTimeAppWidgetServiceToWatch_.super.loadToWatch();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void onCreate() {
        // `init_` must come before `super.onCreate()`, because the parent's `onCreate` starts
        // `loadToWatch` using `app` and `factory`.
        init_();
        super.onCreate();
    }

    public void updateEpisodes(final List<RestEpisode> episodes) {
        // Always posted to the main thread, even when called from it, so the refresh runs after
        // the current main-thread work finishes.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                TVShowTimeAppWidgetServiceToWatch_.super.updateEpisodes(episodes);
            }
        }, 0L);
    }

    public static class IntentBuilder_ extends ServiceIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, TVShowTimeAppWidgetServiceToWatch_.class);
        }

    }

}
