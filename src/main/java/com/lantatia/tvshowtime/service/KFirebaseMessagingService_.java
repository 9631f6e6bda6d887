/*
 * Extends KFirebaseMessagingService to fill its helper fields and move selected callbacks onto the
 * Android main thread. onCreate sets the application, notification helper, prefs helper and
 * default EventBus before the parent's onCreate runs. notifyBadge and notifyNotification call the
 * parent at once when already on the main thread and otherwise post the call there.
 * prepareNotification is always posted. intent() returns a builder that targets this service
 * class.
 */
package com.lantatia.tvshowtime.service;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.NotificationHelper_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ServiceIntentBuilder;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public final class KFirebaseMessagingService_ extends KFirebaseMessagingService {

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        notificationHelper = NotificationHelper_.getInstance_(this);
        prefsHelper = PrefsHelper_.getInstance_(this);
        bus = EventBus.getDefault();
    }

    @Override
    public void onCreate() {
        // Fields are filled before the parent's onCreate so that method already sees them set.
        init_();
        super.onCreate();
    }

    public static KFirebaseMessagingService_.IntentBuilder_ intent(Context context) {
        return new KFirebaseMessagingService_.IntentBuilder_(context);
    }

    @Override
    public void notifyBadge(final int userId) {
        // The check against the main looper's thread chooses between a direct call and a post. Off
        // the main thread, the caller returns before the badge work runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifyBadge(userId);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    KFirebaseMessagingService_.super.notifyBadge(userId);
                }
            }, 0L);
        }
    }

    @Override
    public void notifyNotification(final boolean hasNotif) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifyNotification(hasNotif);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    KFirebaseMessagingService_.super.notifyNotification(hasNotif);
                }
            }, 0L);
        }
    }

    @Override
    public void prepareNotification(@Nullable final String msg, @Nullable final String url, @Nullable final String image, @Nullable final String thumbnail, final boolean auth, @Nullable final String notification_id) {
        // This is posted with zero delay even from the main thread, so the parent work runs on a
        // later pass of the main loop, after the caller has returned.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KFirebaseMessagingService_.super.prepareNotification(msg, url, image, thumbnail, auth, notification_id);
            }
        }, 0L);
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<KFirebaseMessagingService_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, KFirebaseMessagingService_.class);
        }

    }

}
