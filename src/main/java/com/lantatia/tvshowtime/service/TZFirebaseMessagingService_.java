/*
 * Subclass that fills the service's injected fields and moves the @UiThread methods onto the main
 * thread. onCreate sets app, notificationHelper and bus before the superclass runs. Each
 * overridden method hands its call to UiThreadExecutor with no delay, so the caller returns at
 * once and the body runs later on the main thread. intent() returns a builder for service intents
 * that target this class.
 */
package com.lantatia.tvshowtime.service;

import android.content.Context;

import com.lantatia.tvshowtime.helper.NotificationHelper_;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ServiceIntentBuilder;
import org.greenrobot.eventbus.EventBus;

public final class TZFirebaseMessagingService_
    extends TZFirebaseMessagingService
{


    @Override
    public void onCreate() {
        // The fields are set before super.onCreate, so no part of the service lifecycle sees them
        // null.
        init_();
        super.onCreate();
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        notificationHelper = NotificationHelper_.getInstance_(this);
        bus = EventBus.getDefault();
    }

    public static TZFirebaseMessagingService_.IntentBuilder_ intent(Context context) {
        return new TZFirebaseMessagingService_.IntentBuilder_(context);
    }

    @Override
    void prepareNotification(final String msg, final String url, final String image, final String thumbnail, final Boolean auth, final String notificationId) {
        // The empty id and zero delay queue the task at once. The super call reaches the base
        // method's body rather than this override, so it does not loop back into itself.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TZFirebaseMessagingService_ .super.prepareNotification(msg, url, image, thumbnail, auth, notificationId);
            }
        }
        , 0L);
    }

    @Override
    void notifyConversation(final int user_id) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TZFirebaseMessagingService_ .super.notifyConversation(user_id);
            }
        }
        , 0L);
    }

    @Override
    void notifyBadge(final int user_id) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TZFirebaseMessagingService_ .super.notifyBadge(user_id);
            }
        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<TZFirebaseMessagingService_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, TZFirebaseMessagingService_.class);
        }

    }

}
