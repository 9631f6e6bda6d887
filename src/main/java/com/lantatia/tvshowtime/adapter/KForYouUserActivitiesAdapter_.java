/*
 * Routes the for-you user activities adapter's work by thread: load(page) runs the base load on
 * BackgroundExecutor, and updateActivities makes sure the base update with the same page number
 * runs on the main thread. The application, context and default EventBus are set before the base
 * init(); rebind reruns this setup with a new context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public final class KForYouUserActivitiesAdapter_
        extends KForYouUserActivitiesAdapter {
    private Context context_;

    private KForYouUserActivitiesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KForYouUserActivitiesAdapter_ getInstance_(Context context) {
        return new KForYouUserActivitiesAdapter_(context);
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

    protected void updateActivities(@Nullable final List<? extends RestUser> users, final int page) {
        // From the main thread the users list and page go straight to the base; elsewhere they are
        // captured and posted, so the caller does not wait.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateActivities(users, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                public void run() {
                    KForYouUserActivitiesAdapter_.super.updateActivities(users, page);
                }
            }, 0L);
        }
    }


    public void load(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    KForYouUserActivitiesAdapter_.super.load(page);
                } catch (Throwable e) {
                    // Errors from the load reach the default uncaught handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
