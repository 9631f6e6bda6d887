/*
 * Runtime subclass: init_ fills the application and context, sets the activity when the context is
 * a TZSupportActivity, takes the default bus, then calls init to register. load runs the parent
 * body on BackgroundExecutor, and updateNotifications runs inline when already on the main looper
 * and otherwise posts there, so page results are always applied on the main thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestNotification;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class NotificationsAdapter_
        extends NotificationsAdapter {

    private Context context_;

    private NotificationsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static NotificationsAdapter_ getInstance_(Context context) {
        return new NotificationsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        // Any other kind of context leaves activity null and only logs a warning, so code using
        // activity must handle null.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("NotificationsAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName()) +", the @RootContext TZSupportActivity won't be populated");
        }
        bus = EventBus.getDefault();
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        // Drops any existing registration before init_ registers again, so the instance is never
        // subscribed twice.
        if (bus != null && bus.isRegistered(this)) {
            bus.unregister(this);
        }
        init_();
    }

    @Override
    void updateNotifications(final List<RestNotification> notifications, final int pageRequested, final boolean markUnRead) {
        // On the main thread the update runs synchronously, before the caller continues; from any
        // other thread it is posted with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateNotifications(notifications, pageRequested, markUnRead);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    NotificationsAdapter_.super.updateNotifications(notifications, pageRequested, markUnRead);
                }
            }, 0L);
        }
    }

    @Override
    public void load(final int page, final boolean markUnRead) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    NotificationsAdapter_.super.load(page, markUnRead);
                } catch (Throwable e) {
                    // Failures in the parent body go to the default uncaught handler rather than
                    // vanishing in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
