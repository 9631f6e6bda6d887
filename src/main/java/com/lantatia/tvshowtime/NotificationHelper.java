package com.lantatia.tvshowtime;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import java.util.Locale;

import org.androidannotations.annotations.EBean;

/**
 * Singleton bean. The channel is set up once, in the constructor. On Android O and later,
 * re-creating a channel with the same id does not change its lights, vibration or sound, so those
 * preferences only apply when the channel is first created.
 */
@EBean(scope = EBean.Scope.Singleton)
public class NotificationHelper extends ContextWrapper {

    public static final String GENERAL_CHANNEL_ID = "com.lantatia.tvshowtime.GENERAL";
    private NotificationManager notificationManager;
    private TVShowTimeApplication app;

    public NotificationHelper(Context base) {
        super(base);
        createChannels();
    }

    /**
     * Below Android O there are no channels, and this does nothing.
     */
    private void createChannels() {
        // create android channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Locale.ENGLISH makes %d print the raw resource id in ASCII digits whatever the
            // device locale. If sound is disabled, setSound is skipped, so the channel keeps the
            // platform default sound rather than being silent.
            NotificationChannel notificationChannel = new NotificationChannel(GENERAL_CHANNEL_ID,
                    getApplicationContext().getResources().getString(R.string.Notifications),
                    NotificationManager.IMPORTANCE_HIGH);
            // Sets whether notifications posted to this channel can appear as badges
            notificationChannel.setShowBadge(true);
            // Sets whether notifications posted to this channel appear on the lockscreen or not
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Sets whether notifications posted to this channel should display notification lights
            notificationChannel.enableLights(getApp().notificationsLightEnabled());
            // Sets the notification light color for notifications posted to this channel
            notificationChannel.setLightColor(Color.YELLOW);
            // Sets whether notifications posted to this channel should vibrate.
            notificationChannel.enableVibration(getApp().notificationsVibrateEnabled());
            // Sets the vibration pattern for notifications posted to this channel
            notificationChannel.setVibrationPattern(new long[]{0, 100, 200, 300});
            // Sets whether notifications posted to this channel should sound
            if (getApp().notificationsSoundEnabled())
                notificationChannel.setSound(
                        Uri.parse(String.format(Locale.ENGLISH, "android.resource://%s/%d",
                                getPackageName(), R.raw.notif))
                        , null);
            getManager().createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Posting again with the same id replaces the earlier notification. The builder is built anew
     * on every call.
     */
    public void notify(int id, NotificationCompat.Builder notification) {
        getManager().notify(id, notification.build());
    }

    /**
     * The service is looked up on first use and then cached.
     */
    private NotificationManager getManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * This is reached from the constructor, so the application instance must already exist when
     * this bean is created.
     */
    private TVShowTimeApplication getApp() {
        if (app == null) {
            app = TVShowTimeApplication_.getInstance();
        }
        return app;
    }
}
