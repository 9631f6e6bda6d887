/*
 * Carries out OfflineAdapter's annotations: the factory builds an instance and injects the
 * application, load is queued on the AndroidAnnotations BackgroundExecutor, and updateEpisodes is
 * routed onto the main thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.OfflineEpisode;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class OfflineAdapter_ extends OfflineAdapter {

    private Context context_;

    private OfflineAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static OfflineAdapter_ getInstance_(Context context) {
        return new OfflineAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateEpisodes(final List<OfflineEpisode> episodes, final int page) {
        // On the main thread the update runs at once; from any other thread it is posted to the UI
        // thread with no delay, so the list is only changed on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateEpisodes(episodes, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    OfflineAdapter_.super.updateEpisodes(episodes, page);
                }
            }, 0L);
        }
    }

    @Override
    public void load(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    OfflineAdapter_.super.load(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
