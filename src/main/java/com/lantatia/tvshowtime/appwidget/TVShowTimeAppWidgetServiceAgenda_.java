/*
 * Wires the agenda widget service's fields when the service is created and changes where two of
 * its methods run. `loadAgenda` is sent to a background thread and `updateEpisodes` to the main
 * thread. Both call the base class's version of the same method. Fields are filled in `onCreate`
 * before the base `onCreate` runs.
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

public final class TVShowTimeAppWidgetServiceAgenda_ extends TVShowTimeAppWidgetServiceAgenda {


    /**
     * `sharedPref` is built new for this service, while `factory` comes from `getInstance_`, so
     * each service instance shares the same factory object.
     */
    private void init_() {
        sharedPref = new TVShowTimePrefs_(this);
        app = TVShowTimeApplication_.getInstance();
        factory = TVShowTimeAppWidgetAgendaRemoteViewsFactory_.getInstance_(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public void loadAgenda() {
        // Each call queues a separate task. Anything the base method throws goes to the thread's
        // default uncaught exception handler instead of being lost.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    TVShowTimeAppWidgetServiceAgenda_.super.loadAgenda();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void onCreate() {
        // Injection must come first so the fields are set before the base `onCreate` runs.
        init_();
        super.onCreate();
    }

    public void updateEpisodes(final List<RestEpisode> episodes) {
        // The call is always posted to the main thread with no delay and is never run inline, even
        // when the caller is already on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                TVShowTimeAppWidgetServiceAgenda_.super.updateEpisodes(episodes);
            }
        }, 0L);
    }

    public static class IntentBuilder_ extends ServiceIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, TVShowTimeAppWidgetServiceAgenda_.class);
        }

    }

}
