/*
 * Subclass that fills the injected fields and moves the annotated methods onto the right thread.
 * The constructor is private; getInstance_ builds an instance, and init_ sets the application and
 * the context. rebind repeats that setup for a new context. load is queued on BackgroundExecutor,
 * and updateShows runs inline on the main thread or is posted there from any other thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ExploreThumbedDownShowsAdapter_ extends ExploreThumbedDownShowsAdapter {

    private Context context_;

    private ExploreThumbedDownShowsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ExploreThumbedDownShowsAdapter_ getInstance_(Context context) {
        return new ExploreThumbedDownShowsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
    }

    /**
     * Replaces the stored context and re-runs init_, so the app and context fields follow the new
     * context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateShows(final List<RestShow> entries) {
        // Comparing against the main looper's thread gives the REUSE behaviour: no posting when
        // the caller is already on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateShows(entries);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    ExploreThumbedDownShowsAdapter_.super.updateShows(entries);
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
                    ExploreThumbedDownShowsAdapter_.super.load();
                } catch (Throwable e) {
                    // load already catches Exception itself, so only Errors or other throwables
                    // reach here; they go to the default uncaught-exception handler rather than
                    // ending silently with the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
