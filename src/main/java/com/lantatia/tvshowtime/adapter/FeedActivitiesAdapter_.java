/*
 * Subclass that wires the injected fields, registers the event bus and moves the annotated methods
 * onto threads. init_ sets the application and context, and fills activity only when the context
 * is a TZSupportActivity, logging a warning otherwise. It then takes the default EventBus and
 * calls init, which registers the adapter. load is queued on BackgroundExecutor, while
 * activitiesLoaded and updateActivities are always posted to the UI thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class FeedActivitiesAdapter_ extends FeedActivitiesAdapter {

    private Context context_;

    private FeedActivitiesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static FeedActivitiesAdapter_ getInstance_(Context context) {
        return new FeedActivitiesAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w(
                    FeedActivitiesAdapter_.class.getSimpleName(),
                    (new StringBuilder()).append("Due to Context class ").append(context_.getClass().getSimpleName()).append(", the @RootContext TZSupportActivity won't be populated").toString());
        }
        // bus must be assigned before init() runs, because init registers this instance on it.
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Swaps the stored context and re-runs the whole init_ sequence, including the call to init.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void activitiesLoaded(final List<RestUser> users, final int page) {
        // Unlike the REUSE methods, this always posts, so the body runs on a later main-loop turn
        // even when the caller is on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FeedActivitiesAdapter_.super.activitiesLoaded(users, page);
            }

        }, 0L);
    }

    @Override
    void updateActivities(final List users, final int page) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FeedActivitiesAdapter_.super.updateActivities(users, page);
            }

        }, 0L);
    }

    @Override
    public void load(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    FeedActivitiesAdapter_.super.load(page);
                } catch (Throwable e) {
                    // Errors or other throwables that escape load go to the default
                    // uncaught-exception handler rather than ending silently with the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
