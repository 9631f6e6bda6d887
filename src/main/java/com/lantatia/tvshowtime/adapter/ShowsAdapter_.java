/*
 * Concrete form of ShowsAdapter that fills the application, context and activity fields from a
 * Context and puts the two loading steps on the right threads. load is queued on the background
 * executor, and updateShows runs on the main thread, directly when the caller is already there and
 * posted otherwise. rebind replaces the context and repeats the field setup.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ShowsAdapter_ extends ShowsAdapter {
    private Context baseContext;

    private ShowsAdapter_(Context context) {
        baseContext = context;
        init_();
    }

    public static ShowsAdapter_ getInstance_(Context context) {
        return new ShowsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = baseContext;
        context = baseContext;
        // When the context is not a TZSupportActivity, the activity field stays unset and a
        // warning is logged.
        if (baseContext instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) baseContext);
        } else {
            Log.w("ShowsAdapter_", ("Due to Context class " + baseContext.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won't be populated"));
        }
    }

    public void rebind(Context context) {
        baseContext = context;
        init_();
    }

    @Override
    void updateShows(final List<RestShow> shows, final int key, final int page) {
        // On the main thread the update runs at once; from a worker thread, as when load finishes,
        // it is posted with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateShows(shows, key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ShowsAdapter_.super.updateShows(shows, key, page);
                }
            }, 0L);
        }
    }

    @Override
    public void load(final int key, final int page, final String filter, final String orderBy, final String order) {
        // Queued with no delay; a Throwable escaping the parent load, which handles Exception
        // itself, goes to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ShowsAdapter_.super.load(key, page, filter, orderBy, order);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
