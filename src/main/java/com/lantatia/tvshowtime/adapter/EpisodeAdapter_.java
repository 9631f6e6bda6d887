/*
 * Subclass of EpisodeAdapter that fills the injected fields and routes the threaded methods. init_
 * sets the application, context, activity (only when the context is a TZSupportActivity, otherwise
 * it logs a warning) and the default EventBus, then calls init to register. updateEpisode runs at
 * once on the main thread or is posted there, and load always runs on the background executor.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.view.EpisodeView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class EpisodeAdapter_
    extends EpisodeAdapter
{
    private Context context_;

    private EpisodeAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static EpisodeAdapter_ getInstance_(Context context) {
        return new EpisodeAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        // For any other context type activity stays null; only a warning is logged.
        if ((context_ instanceof TZSupportActivity)) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("EpisodeAdapter_", ("Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won't be populated"));
        }
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Stores the new context and reruns the whole init_ sequence, including init.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void updateEpisode(final RestEpisode episode, final boolean add) {
        // A call already on the main thread runs synchronously, so the rows are updated by the
        // time it returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateEpisode(episode,add);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EpisodeAdapter_
                    .super
                    .updateEpisode(episode, add);
            }
        }, 0);
    }

    public void load(final EpisodeView.EpisodeListener listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    EpisodeAdapter_
                        .super
                        .load(listener);
                } catch (Throwable e) {
                    // Throwables that escape load's own Exception handler go to the default
                    // uncaught handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
