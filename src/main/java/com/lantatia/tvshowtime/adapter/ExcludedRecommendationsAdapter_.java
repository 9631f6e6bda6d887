/*
 * Concrete subclass that fills ExcludedRecommendationsAdapter's fields and moves its work onto the
 * right threads. getInstance_ builds one for a context, and init_ sets app and context. rebind
 * repeats this for a new context. load runs the parent's load as a background task, and
 * updateShows runs at once on the main thread or is posted there from any other thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ExcludedRecommendationsAdapter_ extends ExcludedRecommendationsAdapter {
    private Context context_;

    private ExcludedRecommendationsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ExcludedRecommendationsAdapter_ getInstance_(Context context) {
        return new ExcludedRecommendationsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateShows(final List<RestShow> shows) {
        // From load's background task, the update is posted to the UI thread with no delay; on the
        // main thread it runs directly.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateShows(shows);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ExcludedRecommendationsAdapter_.super.updateShows(shows);
                }

            }, 0L);
        }
    }

    @Override
    public void load() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExcludedRecommendationsAdapter_.super.load();
                } catch (Throwable e) {
                    // Anything thrown goes to the default uncaught-exception handler instead of
                    // ending silently on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
