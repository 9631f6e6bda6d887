/*
 * Wires the movie adapter's dependencies and moves its annotated methods onto the right threads.
 * Instances come from getInstance_, which stores the context and runs init_; rebind does the same
 * for a new context. load and search are wrapped in BackgroundExecutor tasks, and search uses id
 * "search" with a 500 ms delay. displaySearchResults is always posted to the main thread, while
 * updateMovies runs at once when the caller is already on it. Throwables thrown inside the
 * background tasks go to the default uncaught exception handler.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.SetupSearchActivity;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class SearchMovieAdapter_
    extends SearchMovieAdapter
{

    private Context context_;
    private Object rootFragment_;

    private SearchMovieAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SearchMovieAdapter_ getInstance_(Context context) {
        return new SearchMovieAdapter_(context);
    }

    public static SearchMovieAdapter_ getInstance_(Context context, Object rootFragment) {
        return new SearchMovieAdapter_(context, rootFragment);
    }

    private SearchMovieAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Fills the injected fields from context_. setupSearchActivity is assigned only when the
     * context is a SetupSearchActivity. For any other context a warning is logged, and on a first
     * init isForSetupSearch() stays false.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        context = context_;
        if (context_ instanceof SetupSearchActivity) {
            setupSearchActivity = ((SetupSearchActivity) context_);
        } else {
            Log.w("SearchMovieAdapter_", (new StringBuilder()).append("Due to Context class ").append(context_.getClass().getSimpleName()).append(", the @RootContext SetupSearchActivity won't be populated").toString());
        }
    }

    @Override
    public void displaySearchResults(final String key, final List<RestMovie> result, final int totalCount, final int page, final boolean displayLoader) {
        // The task is posted even when the caller is on the main thread, so the rows change on a
        // later turn of the main loop.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SearchMovieAdapter_.super.displaySearchResults(key, result, totalCount, page, displayLoader);
            }
        }, 0L);
    }

    @Override
    public void load() {
        // Empty id and serial with no delay, so load starts as soon as a worker is free.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    SearchMovieAdapter_.super.load();
                } catch (Throwable e) {
                    // The Throwable goes to the default handler rather than being lost in the
                    // worker.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Points the adapter at a new context and reassigns every injected field from it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void search(String key, int totalCount, int page, boolean displayLoader) {
        // Each call schedules a task under id "search" that starts 500 ms later. The task keeps
        // the arguments as they were at call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("search", 500L, "") {

            @Override
            public void execute() {
                try {
                    SearchMovieAdapter_.super.search(key, totalCount, page, displayLoader);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void updateMovies(final String key, final List<RestMovie> result, final int totalCount, final int page, final boolean displayLoader) {
        // On the main thread, for example when called from displaySearchResults, the update runs
        // inline. From the load and search workers it is posted instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateMovies(key, result, totalCount, page, displayLoader);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    SearchMovieAdapter_.super.updateMovies(key, result, totalCount, page, displayLoader);
                }
            }, 0L);
        }
    }
}
