/*
 * Routes the explore adapter's work to the right thread: loadShows runs the base load with its
 * offset and filters on BackgroundExecutor, and updateShows makes sure the base update runs on the
 * main thread. The application, context and default EventBus fields are filled before the base
 * init(), and rebind reruns that setup with a new context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter;
import com.lantatia.tvshowtime.model.RestNewTvShow;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KExploreAdapter_
        extends KExploreAdapter {
    private Context context_;

    private KExploreAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KExploreAdapter_ getInstance_(Context context) {
        return new KExploreAdapter_(context);
    }

    private void init_() {
        // These assignments come first so that init() sees them set.
        app = TVShowTimeApplication_.getInstance();
        this.context = context_;
        bus = EventBus.getDefault();
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    protected void updateShows(@Nullable final List<RestNewTvShow> shows, final int offset) {
        // A null shows list is passed through unchanged; off the main thread the update is posted
        // and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateShows(shows, offset);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                public void run() {
                    KExploreAdapter_.super.updateShows(shows, offset);
                }
            }, 0L);
        }
    }


    public void loadShows(final int offset, @NotNull final List<RestEntitiesSectionFilter> filters) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    KExploreAdapter_.super.loadShows(offset, filters);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
