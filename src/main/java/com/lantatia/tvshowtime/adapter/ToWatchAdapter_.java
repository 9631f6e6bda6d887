/*
 * Wires the adapter's dependencies and threading. The constructor fills the application, context,
 * activity and bus fields, then calls init, which registers with the bus. updateEpisodes runs at
 * once when called on the main thread and is posted to it otherwise. load always runs on the
 * background executor, and any throwable it raises goes to the default uncaught exception handler.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestEpisode;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class ToWatchAdapter_ extends ToWatchAdapter {
    private Context context_;

    private ToWatchAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ToWatchAdapter_ getInstance_(Context context) {
        return new ToWatchAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        // For any other context, activity stays unset and only a warning is logged.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("ToWatchAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won't be populated");
        }
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Repeats the whole setup with the new context, including the call to init.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void updateEpisodes(final int key, final int pos, final List<RestEpisode> objects, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateEpisodes(key, pos, objects, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ToWatchAdapter_.super.updateEpisodes(key, pos, objects, page);
                }
            }, 0L);
        }
    }

    @Override
    public void load(final int key, final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ToWatchAdapter_.super.load(key, page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
