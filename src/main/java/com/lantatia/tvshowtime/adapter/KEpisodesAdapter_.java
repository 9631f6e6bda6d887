/*
 * Routes the episodes adapter's work to the right thread: loadShows runs the base load on
 * BackgroundExecutor, updateEpisodes runs the base update on the main thread, and
 * collapseAllBundles is always queued there. The application, the context and the default EventBus
 * are set before the base init() runs, and rebind repeats this with a new context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEpisode;

import java.util.LinkedHashMap;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KEpisodesAdapter_
        extends KEpisodesAdapter {
    private Context context_;

    private KEpisodesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KEpisodesAdapter_ getInstance_(Context context) {
        return new KEpisodesAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        this.context = context_;
        bus = EventBus.getDefault();
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    protected void updateEpisodes(@NotNull final LinkedHashMap<String, List<RestEpisode>> episodesBundle, @Nullable final List<? extends RestEpisode> episodes, final int offset, final boolean back, final KEpisodesAdapter.TYPE type) {
        // On the main thread the update runs at once; from another thread it is posted, and this
        // call returns before the update happens.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateEpisodes(episodesBundle, episodes, offset, back, type);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                public void run() {
                    KEpisodesAdapter_.super.updateEpisodes(episodesBundle, episodes, offset, back, type);
                }
            }, 0L);
        }
    }

    public void collapseAllBundles() {
        // Queued even when called from the main thread, so the collapse runs after the current
        // main-thread work.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                KEpisodesAdapter_.super.collapseAllBundles();
            }
        }, 0L);
    }

    public void loadShows(final int offset, final boolean back, final TYPE type) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    KEpisodesAdapter_.super.loadShows(offset, back, type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
