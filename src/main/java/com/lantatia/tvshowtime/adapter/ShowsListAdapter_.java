/*
 * Wires the show list adapter's fields and moves its work onto the right threads. Construction
 * sets the application and the context from the one passed in. load is queued on a background
 * executor, while updateShows runs directly on the main thread or is posted there from any other
 * thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ShowsListAdapter_ extends ShowsListAdapter {

    private Context context_;

    private ShowsListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call returns a new adapter tied to the given context.
     */
    public static ShowsListAdapter_ getInstance_(Context context) {
        return new ShowsListAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
    }

    /**
     * Swaps the context and sets the fields again; the fragment and list from bind are left as
     * they were.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateShows(final List<RestShow> result) {
        // Already on the main thread, the list is filled at once; otherwise the work is posted
        // there with no delay.
        if ((Thread.currentThread()) == (Looper.getMainLooper().getThread())) {
            super.updateShows(result);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ShowsListAdapter_.super.updateShows(result);
                }
            }, 0L);
        }
    }

    @Override
    public void load() {
        // Any throwable from the load goes to the default uncaught-exception handler instead of
        // the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ShowsListAdapter_.super.load();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                            Thread.currentThread(), e);
                }
            }
        });
    }
}
