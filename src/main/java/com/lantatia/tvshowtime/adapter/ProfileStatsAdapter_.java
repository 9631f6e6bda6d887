/*
 * Wraps the statistics adapter with dependency setup and thread dispatch. init_ sets the
 * application, activity, context and event bus before calling init, which registers on the bus.
 * load is moved to a background executor and updateStats to the main thread. Because the inherited
 * code calls load and updateStats through these overrides, event-triggered reloads run in the
 * background and the finished list is applied on the UI thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class ProfileStatsAdapter_
    extends ProfileStatsAdapter
{

    private Context context_;
    private Object rootFragment_;

    private ProfileStatsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private ProfileStatsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static ProfileStatsAdapter_ getInstance_(Context context) {
        return new ProfileStatsAdapter_(context);
    }

    public static ProfileStatsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new ProfileStatsAdapter_(context, rootFragment);
    }

    /**
     * With a context that is not a TZSupportActivity, only a warning is logged and activity keeps
     * its current value; context is assigned either way.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
            context = context_;
        } else {
            Log.w("ProfileStatsAdapter_", ("Due to Context class " + context_.getClass().getSimpleName()+", the @RootContext TZSupportActivity won't be populated"));
        }
        context = context_;
        bus = EventBus.getDefault();
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns immediately. A Throwable from the inherited load goes to the default uncaught
     * exception handler.
     */
    public void load() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    ProfileStatsAdapter_.super.load();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void updateStats(final List<Entry> stats) {
        // Runs at once on the main thread; otherwise it is posted there without delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ProfileStatsAdapter_.super.updateStats(stats);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    ProfileStatsAdapter_.super.updateStats(stats);
                }

            }, 0L);
        }
    }

}
