/*
 * Instantiable subclass of KDiscoverShowsAdapter that wires the application, context and default
 * EventBus, and then runs init. updateShows is moved onto the main thread, and load(page) is run
 * on BackgroundExecutor, where any Throwable goes to the default uncaught exception handler.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNewTvShow;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public final class KDiscoverShowsAdapter_ extends KDiscoverShowsAdapter {

    private Context context_;

    private KDiscoverShowsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KDiscoverShowsAdapter_ getInstance_(Context context) {
        return new KDiscoverShowsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        bus = EventBus.getDefault();
        // Called last so that init sees every wired field.
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    protected void updateShows(@Nullable final List<RestNewTvShow> shows, final int page) {
        // Runs inline on the main thread and is posted otherwise, keeping list updates on the UI
        // thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateShows(shows, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    KDiscoverShowsAdapter_.super.updateShows(shows, page);
                }
            }, 0L);
        }
    }

    @Override
    public void load(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    KDiscoverShowsAdapter_.super.load(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
