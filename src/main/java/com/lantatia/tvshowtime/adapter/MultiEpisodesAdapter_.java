/*
 * Subclass of MultiEpisodesAdapter that sets its injected fields from the Context given to
 * getInstance_ and routes calls to threads. load runs on BackgroundExecutor, and updateEpisodes
 * runs on the main thread, directly when already there and posted otherwise. rebind points the
 * adapter at a new Context and repeats that setup.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEpisode;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class MultiEpisodesAdapter_ extends MultiEpisodesAdapter {
    private Context context_;

    private MultiEpisodesAdapter_(Context context) {
        // The Context also reaches the superclass constructor; init_ then sets app and context.
        super(context);
        context_ = context;
        init_();
    }

    public static MultiEpisodesAdapter_ getInstance_(Context context) {
        return new MultiEpisodesAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateEpisodes(final List<RestEpisode> episodes) {
        // Checks the main Looper's thread, so a caller already on the UI thread updates
        // synchronously with no post.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateEpisodes(episodes);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    MultiEpisodesAdapter_.super.updateEpisodes(episodes);
                }
            }, 0);
        }
    }

    @Override
    public void load(final int showId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MultiEpisodesAdapter_.super.load(showId);
                } catch (Throwable e) {
                    // Throwables from the load are handed to the default uncaught-exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
