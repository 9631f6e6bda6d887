/*
 * Subclass that sets the favorites adapter's dependencies and moves its threaded methods onto the
 * right threads. init_ sets the application singleton, the context and the default EventBus, and
 * does not register the adapter on the bus. updateShows runs directly when already on the main
 * thread and is otherwise posted to it. favoritesSaved is always posted to the main thread. load,
 * saveToFavorites and removeFromFavorites are each queued on a background executor, and any
 * Throwable they raise is handed to the default uncaught-exception handler.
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

public final class AllTimeFavoritesAdapter_ extends AllTimeFavoritesAdapter {
    private Context context_;

    /**
     * Private constructor; getInstance_ returns a new instance on every call.
     */
    private AllTimeFavoritesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static AllTimeFavoritesAdapter_ getInstance_(Context context) {
        return new AllTimeFavoritesAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        bus = EventBus.getDefault();
    }

    /**
     * Swaps the context and runs init_ again, which reassigns all three dependencies.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Calling on the main thread applies the list at once; any other thread queues it with no
     * delay.
     */
    void updateShows(final List<RestShow> shows) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateShows(shows);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    AllTimeFavoritesAdapter_.super.updateShows(shows);
                }
            }, 0L);
        }
    }

    /**
     * Queued even when called from the main thread, so the event is posted on a later pass of the
     * main loop.
     */
    void favoritesSaved(final RestShow show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AllTimeFavoritesAdapter_.super.favoritesSaved(show);
            }
        }, 0L);
    }

    public void load(final int userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AllTimeFavoritesAdapter_.super.load(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Runs the add-favorite request off the UI thread, because onClick calls it from a click.
     */
    void saveToFavorites(final RestShow show) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AllTimeFavoritesAdapter_.super.saveToFavorites(show);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Runs the remove-favorite request off the UI thread, like saveToFavorites.
     */
    void removeFromFavorites(final RestShow show) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AllTimeFavoritesAdapter_.super.removeFromFavorites(show);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
