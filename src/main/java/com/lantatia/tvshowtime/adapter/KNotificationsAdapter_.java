/*
 * Builds a KNotificationsAdapter with the application object, KMicroServicesUtils, PrefsHelper,
 * LangHelper and the default EventBus, then calls the inherited init() hook. load and
 * markAllNotificationsRead run the superclass logic on BackgroundExecutor threads and return at
 * once. updateNotifications always reaches the superclass on the main thread. Each getInstance_
 * call constructs a new instance, and rebind rebuilds the helpers from a new context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.model.RestNotification;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class KNotificationsAdapter_
    extends KNotificationsAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KNotificationsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KNotificationsAdapter_ getInstance_(Context context) {
        return new KNotificationsAdapter_(context);
    }

    public static KNotificationsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KNotificationsAdapter_(context, rootFragment);
    }

    private KNotificationsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each helper comes from its getInstance_ with context_, so after rebind they follow the new
     * context. They are all set before init() runs.
     */
    private void init_() {
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        msUtils = com.lantatia.tvshowtime.util.KMicroServicesUtils_.getInstance_(context_);
        prefsHelper = com.lantatia.tvshowtime.helper.PrefsHelper_.getInstance_(context_);
        langHelper = com.lantatia.tvshowtime.helper.LangHelper_.getInstance_(context_);
        context = context_;
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        init();
    }

    @Override
    public void load(final int page, final boolean force) {
        // page and force are captured as finals for the task. A Throwable thrown by the superclass
        // load is passed to the thread's default uncaught exception handler, not swallowed by the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KNotificationsAdapter_.super.load(page, force);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    @Override
    public void markAllNotificationsRead(final RestNotification notification) {
        // This uses the same background dispatch as load, so the call returns before the
        // notifications are marked. The given notification is captured as a final and passed
        // through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KNotificationsAdapter_.super.markAllNotificationsRead(notification);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    @Override
    public void updateNotifications(final List<? extends RestNotification> notifications, final int page, final boolean force) {
        // When called on the main thread it runs inline, so the update is done by the time this
        // returns. From any other thread it is posted with no delay and finishes later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateNotifications(notifications, page, force);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    KNotificationsAdapter_.super.updateNotifications(notifications, page, force);
                }

            }, 0);
        }
    }

}
