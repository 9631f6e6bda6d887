/*
 * Subclass that fills FriendsStatsAdapter's injected fields from a Context, runs loadStats on a
 * background executor and runs updateUsers on the main thread. Instances come from getInstance_.
 * Each constructor stores the context and calls init_ to assign the application, context and
 * activity. No event bus or after-injection hook is wired here.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class FriendsStatsAdapter_ extends FriendsStatsAdapter
{
    private Context context_;
    private Object rootFragment_;

    private FriendsStatsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static FriendsStatsAdapter_ getInstance_(Context context) {
        return new FriendsStatsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context = context_;
        // Only a TZSupportActivity context fills activity; any other context leaves it unchanged
        // and logs a warning.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("FriendsStatsAdapter_", (new StringBuilder()).append("Due to Context class ").append(context_.getClass().getSimpleName()).append(", the @RootContext TZSupportActivity won't be populated").toString());
        }
    }

    public void loadStats() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    // super.loadStats skips the background wrapping, so the fetch runs once, on
                    // the executor thread.
                    FriendsStatsAdapter_.super.loadStats();
                } catch (Throwable exception) {
                    // Any throwable goes to the default uncaught exception handler instead of
                    // being swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    /**
     * Points the adapter at a new context and repeats the field injection.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void updateUsers(final List<RestUser> users) {
        // Already on the main thread: the list is replaced at once, matching the REUSE
        // propagation.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateUsers(users);
            return;
        } else {
            // Otherwise the update is posted to the main thread with no delay, and the caller
            // returns before it runs.
            UiThreadExecutor.runTask("", new Runnable() {

                public void run() {
                    FriendsStatsAdapter_.super.updateUsers(users);
                }

            }, 0L);
            return;
        }
    }

    public static FriendsStatsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new FriendsStatsAdapter_(context, rootFragment);
    }

    /**
     * Variant that also records a root fragment; injection runs the same way.
     */
    private FriendsStatsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }
}
