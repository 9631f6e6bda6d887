/*
 * Wires the tutorial poster adapter and moves its work onto the right threads. The constructor
 * passes the context to the parent adapter, keeps its own copy and sets the application field.
 * load is queued on a background executor, while updateShows runs directly on the main thread or
 * is posted there from any other thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import androidx.annotation.NonNull;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class TutorialPostersAdapter_ extends TutorialPostersAdapter {

    private Context context_;

    private TutorialPostersAdapter_(Context context) {
        // The parent adapter gets the context first, because it is built around one.
        super(context);
        context_ = context;
        init_();
    }

    public static TutorialPostersAdapter_ getInstance_(Context context) {
        return new TutorialPostersAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    /**
     * Stores the new context and sets the application field again; the parent adapter keeps the
     * context it was built with.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateShows(@NonNull final List<RestShow> result) {
        // Already on the main thread, the posters are replaced at once; otherwise the work is
        // posted there with no delay.
        if ((Thread.currentThread()) == (Looper.getMainLooper().getThread())) {
            super.updateShows(result);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    TutorialPostersAdapter_.super.updateShows(result);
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
                    TutorialPostersAdapter_.super.load();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                            Thread.currentThread(), e);
                }
            }
        });
    }
}
