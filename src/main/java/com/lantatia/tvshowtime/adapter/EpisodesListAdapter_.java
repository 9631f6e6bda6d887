/*
 * Subclass of EpisodesListAdapter that sets the application, context and default EventBus, then
 * calls init to register. updateEpisodes runs directly on the main thread or is posted to it, and
 * load always runs on the background executor.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEpisode;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class EpisodesListAdapter_
    extends EpisodesListAdapter
{
    private Context context_;

    private EpisodesListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static EpisodesListAdapter_ getInstance_(Context context) {
        return new EpisodesListAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        bus = EventBus.getDefault();
        init();
    }

    public void rebind(Context context) {
        // Unregisters first because init registers again, and EventBus throws when one subscriber
        // is registered twice.
        if (bus != null && bus.isRegistered(this)) {
            bus.unregister(this);
        }
        context_ = context;
        init_();
    }

    void updateEpisodes(final List<RestEpisode> episodes) {
        // On the main thread the list is replaced synchronously; from other threads it is posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateEpisodes(episodes);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                EpisodesListAdapter_
                    .super
                    .updateEpisodes(episodes);
            }

        }, 0);
    }

    public void load(final int showId, final int season) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute() {
                try {
                    EpisodesListAdapter_
                        .super
                        .load(showId, season);
                } catch (Throwable e) {
                    // Throwables from load are passed to the default uncaught handler so they
                    // aren't lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }
}
