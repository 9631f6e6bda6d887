/*
 * Subclass that fills FindFriendsAdapter's injected fields from a Context and runs its threaded
 * methods on the right threads. Instances come from getInstance_. Each constructor stores the
 * context, then init_ assigns the application, context, activity and default EventBus before
 * calling init(). load is queued on BackgroundExecutor, and updateSuggestions moves onto the main
 * thread unless it is already there.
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
import org.greenrobot.eventbus.EventBus;

public final class FindFriendsAdapter_ extends FindFriendsAdapter
{
    private Context context_;
    private Object rootFragment_;

    private FindFriendsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static FindFriendsAdapter_ getInstance_(Context context) {
        return new FindFriendsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context = context_;
        // Only a TZSupportActivity context fills activity; any other context leaves it unchanged
        // and logs a warning.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("FindFriendsAdapter_", (new StringBuilder()).append("Due to Context class ").append(context_.getClass().getSimpleName()).append(", the @RootContext TZSupportActivity won't be populated").toString());
        }
        bus = EventBus.getDefault();
        // Runs after bus is assigned, since init() registers this adapter on it.
        init();
    }

    public void load(final int start) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    // super.load skips the background wrapping, so the body runs once, on the
                    // executor thread.
                    FindFriendsAdapter_.super.load(start);
                } catch (Throwable exception) {
                    // Any throwable goes to the default uncaught exception handler instead of
                    // being swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    /**
     * Points the adapter at a new context and repeats the whole injection, including the init()
     * call.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void updateSuggestions(final int n, final List<RestUser> users) {
        // Already on the main thread: the update runs at once, matching the REUSE propagation.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateSuggestions(n, users);
            return;
        } else {
            // Otherwise the update is posted to the main thread with no delay, and the caller
            // returns before it runs.
            UiThreadExecutor.runTask("", new Runnable() {

                public void run() {
                    FindFriendsAdapter_.super.updateSuggestions(n, users);
                }

            }, 0L);
            return;
        }
    }

    public static FindFriendsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new FindFriendsAdapter_(context, rootFragment);
    }

    /**
     * Variant that also records a root fragment; injection runs the same way.
     */
    private FindFriendsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }
}
