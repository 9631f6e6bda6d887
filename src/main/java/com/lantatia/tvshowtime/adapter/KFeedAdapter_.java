/*
 * Routes the feed adapter's work to the right thread: loadFeed runs the base load for an offset
 * and feed type on BackgroundExecutor, and updateFeed makes sure the base update runs on the main
 * thread. Setup fills the application, context and default EventBus fields before calling the base
 * init(); rebind reruns it.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEntityObject;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KFeedAdapter_ extends KFeedAdapter
{
    private Context context_;

    private KFeedAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KFeedAdapter_ getInstance_(Context context) {
        return new KFeedAdapter_(context);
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

    protected void updateFeed(@Nullable final List<? extends RestEntityObject> objects, final int offset) {
        // Comparing against the main looper's thread picks the path: a direct call there,
        // otherwise a posted task that runs after this method returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateFeed(objects, offset);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                public void run() {
                    KFeedAdapter_.super.updateFeed(objects, offset);
                }
            }, 0L);
        }
    }


    public void loadFeed(final int offset, @NotNull final KFeedAdapter.TYPE type) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    KFeedAdapter_.super.loadFeed(offset, type);
                } catch (Throwable e) {
                    // The error is handed to the default uncaught handler instead of being lost in
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
