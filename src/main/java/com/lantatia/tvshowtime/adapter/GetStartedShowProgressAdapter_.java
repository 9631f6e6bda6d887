/*
 * Subclass that fills GetStartedShowProgressAdapter's application and context fields from a
 * Context. It routes loadShows to a background executor and updateShows to the main thread.
 * Instances come from getInstance_, and each constructor stores the context and calls init_. No
 * activity, event bus or after-injection hook is wired here.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class GetStartedShowProgressAdapter_ extends GetStartedShowProgressAdapter
{
    private Context context_;
    private Object rootFragment_;

    private GetStartedShowProgressAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static GetStartedShowProgressAdapter_ getInstance_(Context context) {
        return new GetStartedShowProgressAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        Context local = context_;
        // The context comes straight from the constructor or rebind argument.
        context = context = local;
    }

    public void loadShows() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    // super.loadShows skips the background wrapping, so the fetch runs once, on
                    // the executor thread.
                    GetStartedShowProgressAdapter_.super.loadShows();
                } catch (Throwable exception) {
                    // Any throwable goes to the default uncaught exception handler instead of
                    // being swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    /**
     * Points the adapter at a new context and reassigns the injected fields.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void updateShows(final List<RestShow> shows) {
        // Already on the main thread: the shows are sorted and added at once.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateShows(shows);
            return;
        } else {
            // Otherwise the update is posted to the main thread with no delay, and the caller
            // returns before it runs.
            UiThreadExecutor.runTask("", new Runnable() {

                public void run() {
                    GetStartedShowProgressAdapter_.super.updateShows(shows);
                }

            }, 0L);
            return;
        }
    }

    public static GetStartedShowProgressAdapter_ getInstance_(Context context, Object rootFragment) {
        return new GetStartedShowProgressAdapter_(context, rootFragment);
    }

    /**
     * Variant that also records a root fragment; injection runs the same way.
     */
    private GetStartedShowProgressAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }
}
