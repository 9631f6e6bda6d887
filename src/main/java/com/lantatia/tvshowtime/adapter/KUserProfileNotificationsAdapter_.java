/*
 * Routes the profile notifications adapter's work by thread: load(page) runs the base load on
 * BackgroundExecutor, and updateNotifications makes sure the base update runs on the main thread.
 * init_ sets the application, context and default EventBus and then calls the base init(); rebind
 * first takes the adapter off the bus.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNotification;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public final class KUserProfileNotificationsAdapter_
        extends KUserProfileNotificationsAdapter {
    private Context context_;

    private KUserProfileNotificationsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KUserProfileNotificationsAdapter_ getInstance_(Context context) {
        return new KUserProfileNotificationsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        this.context = context_;
        bus = EventBus.getDefault();
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        // Leaving the bus before init_ reruns init() keeps a repeat registration from failing, as
        // EventBus rejects a subscriber that is already registered.
        if (bus != null && bus.isRegistered(this)) {
            bus.unregister(this);
        }
        init_();
    }

    public void updateNotifications(@Nullable final List<? extends RestNotification> notifications, final int page) {
        // Main thread: direct call. Other threads: the notifications and page are posted, and this
        // method returns at once.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateNotifications(notifications, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                public void run() {
                    KUserProfileNotificationsAdapter_.super.updateNotifications(notifications, page);
                }
            }, 0L);
        }
    }


    public void load(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    KUserProfileNotificationsAdapter_.super.load(page);
                } catch (Throwable e) {
                    // Failures are passed to the default uncaught handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
