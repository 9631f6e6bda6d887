/*
 * Builds a CollectionAdapter for a given Context and fills its injected fields: the application
 * instance, the context, and the activity when the context is one. It also changes two calls: load
 * is handed to a background executor and returns at once, and updateObjects always runs on the
 * main thread. rebind swaps the context and repeats the same setup.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestEntityObject;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class CollectionAdapter_ extends CollectionAdapter {

    private Context context_;

    private CollectionAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CollectionAdapter_ getInstance_(Context context) {
        return new CollectionAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        // The activity field is set only for a TZSupportActivity context. Otherwise a warning is
        // logged and the field keeps its previous value, which is null on first creation.
        if (context_ instanceof TZSupportActivity) {
            activity = (TZSupportActivity) context_;
        } else {
            Log.w("CollectionAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void updateObjects(final List<RestEntityObject> feed, final int offset) {
        // On the main thread the update runs at once, synchronously. From any other thread it is
        // queued for the main thread with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateObjects(feed, offset);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
@Override
			public void run() {
                CollectionAdapter_.super.updateObjects(feed, offset);
            }
        }, 0L);
        }
    }

    @Override
    public void load(final int offset) {
        // Anything the base load throws outside its own catch, such as an Error, goes to the
        // default uncaught-exception handler instead of being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
@Override
			public void execute() {
                try {
                    CollectionAdapter_.super.load(offset);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
