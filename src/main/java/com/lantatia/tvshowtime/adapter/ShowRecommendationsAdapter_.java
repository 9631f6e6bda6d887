/*
 * Concrete form of ShowRecommendationsAdapter that fills its injected fields from a Context and
 * moves work between threads. load is queued on the background executor and updateShows is posted
 * to the main thread, so a caller on any thread can start a load while the list itself only
 * changes on the UI thread. The two bus handlers pass events straight to the parent.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.RecommendationsFilterEvent;
import com.lantatia.tvshowtime.event.ShowRecommendationRemovedEvent;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ShowRecommendationsAdapter_ extends ShowRecommendationsAdapter {
    private Context baseContext;

    private ShowRecommendationsAdapter_(Context context) {
        baseContext = context;
        init_();
    }

    public static ShowRecommendationsAdapter_ getInstance_(Context context) {
        return new ShowRecommendationsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(baseContext);
        context = baseContext;
        context = baseContext;
        if (baseContext instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) baseContext);
        } else {
            Log.w("ShowRecommendationsAdap", ("Due to Context class " + baseContext.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won't be populated"));
        }
        // init registers this instance on the bus, so it has to run after bus has been assigned
        // above.
        init();
    }

    /**
     * Swaps the context and repeats the whole setup, including the call to init.
     */
    public void rebind(Context context) {
        baseContext = context;
        init_();
    }

    @Override
    void updateShows(final List<RestShow> shows, final int page) {
        // Always posted to the main thread with no delay, even when the caller is already there,
        // so the update runs after the current UI task finishes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShowRecommendationsAdapter_.super.updateShows(shows, page);
            }
        }, 0L);
    }

    @Override
    public void load(final int page, final String genre) {
        // Queued with no delay; any Throwable that escapes the parent load, which already catches
        // Exception itself, is handed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ShowRecommendationsAdapter_.super.load(page, genre);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Subscribe
    @Override
    public void onRecommendationsFilterEvent(RecommendationsFilterEvent event) {
        super.onRecommendationsFilterEvent(event);
    }

    @Subscribe
    @Override
    public void onShowsRecommendationRemovedEvent(ShowRecommendationRemovedEvent event) {
        super.onShowsRecommendationRemovedEvent(event);
    }
}
