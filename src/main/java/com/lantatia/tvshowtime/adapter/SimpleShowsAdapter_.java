/*
 * Injects the application and context into SimpleShowsAdapter from the Context given at build or
 * rebind time. It moves load onto the BackgroundExecutor and keeps updateShows on the main thread.
 * No activity type check is made, because the root context field accepts any Context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class SimpleShowsAdapter_
    extends SimpleShowsAdapter
{

    private Context context_;
    private Object rootFragment_;

    private SimpleShowsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SimpleShowsAdapter_ getInstance_(Context context) {
        return new SimpleShowsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
    }

    /**
     * Exceptions from the background load go to the default uncaught exception handler.
     */
    public void load(final int userId) {
        BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    SimpleShowsAdapter_.super.load(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Re-runs injection so context and app follow the new Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void updateShows(final List<RestShow> shows) {
        // Runs inline on the main thread and is posted there otherwise, so the list only changes
        // on that thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
            super.updateShows(shows);
        else
            UiThreadExecutor.runTask("", new Runnable() {

                public void run() {
                    SimpleShowsAdapter_.super.updateShows(shows);
                }

            }, 0L);
    }

    public static SimpleShowsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new SimpleShowsAdapter_(context, rootFragment);
    }

    private SimpleShowsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
