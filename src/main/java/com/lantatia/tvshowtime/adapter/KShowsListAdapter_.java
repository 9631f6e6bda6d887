/*
 * Routes the show list adapter's work by thread: load runs the base load on BackgroundExecutor,
 * updateShows makes sure the base update runs on the main thread, and localShowSearch is always
 * queued there. init_ only fills the application, context and default EventBus fields, and rebind
 * reruns it with a new context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KShowsListAdapter_
        extends KShowsListAdapter {
    private Context context_;

    private KShowsListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KShowsListAdapter_ getInstance_(Context context) {
        return new KShowsListAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        this.context = context_;
        bus = EventBus.getDefault();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void localShowSearch(@NotNull final String show_name) {
        // Queued even from the main thread: if updateShows is then called on the main thread, that
        // update runs before this search.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                KShowsListAdapter_.super.localShowSearch(show_name);
            }
        }, 0L);
    }

    @Override
    public void updateShows(@NotNull final List<? extends RestShow> shows, final boolean isInSearchMode) {
        // The search-mode flag travels with the list to the base update on either path.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateShows(shows, isInSearchMode);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                public void run() {
                    KShowsListAdapter_.super.updateShows(shows, isInSearchMode);
                }
            }, 0L);
        }
    }


    public void load() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    KShowsListAdapter_.super.load();
                } catch (Throwable e) {
                    // Load errors go to the default uncaught handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
