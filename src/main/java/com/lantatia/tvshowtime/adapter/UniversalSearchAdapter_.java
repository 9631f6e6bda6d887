/*
 * Subclass that fills UniversalSearchAdapter's injected fields from a Context and routes each
 * annotated method to its thread. search, searchShow, searchUser and load each run as a separate
 * BackgroundExecutor task. localShowSearch is always posted to the main thread. updateObjects runs
 * inline on the main thread or is posted there otherwise. Because search calls searchShow or
 * searchUser, one search spans two background tasks: the first marks loading and posts local
 * matches, the second does the remote request.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import androidx.annotation.NonNull;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.ShowActivity;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.model.RestEntityObject;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class UniversalSearchAdapter_ extends UniversalSearchAdapter {

    private Context context_;

    private UniversalSearchAdapter_(Context context) {
        // The parent constructor runs first, then init_ fills the injected fields.
        super(context);
        context_ = context;
        init_();
    }

    public static UniversalSearchAdapter_ getInstance_(Context context) {
        return new UniversalSearchAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        // The bus is set here so that init() can register on it.
        bus = OttoBus_.getInstance_(context_);
        context = context_;
        // showActivity is filled only for a ShowActivity context. Otherwise a warning is logged
        // and the field is left unchanged, so forSuggestion() stays false.
        if (context_ instanceof ShowActivity) {
            showActivity = ((ShowActivity) context_);
        } else {
            Log.w("UniversalSearchAdapter_", "Due to Context class " + context_.getClass()
                    .getSimpleName() + ", the @RootContext ShowActivity"
                    + " won't be populated");
        }
        // init() runs last, after every field it depends on is in place.
        init();
    }

    /**
     * Reruns the full setup, including init(), against the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void localShowSearch(@NonNull final String search, final int varnitwo,
            final boolean clear) {
        // Posted even when already on the main thread, so the local search runs after the work
        // queued ahead of it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UniversalSearchAdapter_.super.localShowSearch(search, varnitwo, clear);
            }
        }, 0L);
    }

    @Override
    void updateObjects(final List<RestEntityObject> objects, final int skip,
            final int varnitwo, final boolean notify) {
        // Remote results arrive on background threads and are posted here; calls made on the main
        // thread apply at once.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateObjects(objects, skip, varnitwo, notify);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    UniversalSearchAdapter_.super.updateObjects(objects, skip, varnitwo,
                            notify);
                }
            }, 0L);
        }
    }

    @Override
    public void search(final String term, final int skip, final int varnitwo) {
        // The trim and empty check, notifyDataLoading, and universalSearch all run on this task's
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    UniversalSearchAdapter_.super.search(term, skip, varnitwo);
                } catch (Throwable e) {
                    {
                        // Any Throwable escaping a task, such as the unboxing of a null mode flag,
                        // goes to the default uncaught-exception handler.
                        Thread.getDefaultUncaughtExceptionHandler()
                                .uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    @Override
    void searchShow(@NonNull final String term, final int skip, final int varnitwo) {
        // A separate task, so the search task that calls this returns without waiting for the
        // remote show search.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    UniversalSearchAdapter_.super.searchShow(term, skip, varnitwo);
                } catch (Throwable e) {
                    {
                        Thread.getDefaultUncaughtExceptionHandler()
                                .uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    @Override
    void searchUser(@NonNull final String term, final int skip, final int varnitwo) {
        // Also a separate task; the user-id lookup and the request happen on it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    UniversalSearchAdapter_.super.searchUser(term, skip, varnitwo);
                } catch (Throwable e) {
                    {
                        Thread.getDefaultUncaughtExceptionHandler()
                                .uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    @Override
    public void load() {
        // Runs the trending fetch or cached replay off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    UniversalSearchAdapter_.super.load();
                } catch (Throwable e) {
                    {
                        Thread.getDefaultUncaughtExceptionHandler()
                                .uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    @Override
    @Subscribe
    public void onShowEvent(final ShowEvent event) {
        super.onShowEvent(event);
    }
}
