/*
 * Turns Firebase data messages into system notifications. onMessageReceived does nothing while
 * notifications are off. Otherwise it updates the launcher badge when the app is in the
 * background, parses the JSON string under the data key, and sends only the NOTIFICATION action on
 * to prepareNotification. That method may wait on one or two Glide image loads before prepareStyle
 * and doNotify finish the notification. doNotify routes conversation and badge links to event bus
 * posts, applies the user's light, vibration and sound settings, and attaches the tap intent.
 */
package com.lantatia.tvshowtime.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.helper.NotificationHelper;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.WebViewActivity_;
import com.lantatia.tvshowtime.event.BadgeEvent;
import com.lantatia.tvshowtime.event.ConversationEvent;
import com.lantatia.tvshowtime.event.KNotificationEvent;

import java.util.Locale;
import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@EService
public class TZFirebaseMessagingService extends FirebaseMessagingService {

    @App
    TVShowTimeApplication app;

    @EventBusGreenRobot
    EventBus bus;

    @Bean
    NotificationHelper notificationHelper;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        if (!app.notificationsEnabled()) return;
        if (!app.isAppOnForeground(this)) {
            // The count rises only while the app is in the background, and the badge shows the
            // stored total, so three background messages show 3.
            app.setNotificationsCount(app.notificationsCount() + 1);
            if (app.notificationsCount() > 0) ShortcutBadger.applyCount(app, app.notificationsCount());
        }
        String dataStr = message.getData().get("data");
        if (dataStr == null) return;
        try {
            JSONObject data = new JSONObject(dataStr);
            // A missing action makes getString throw, which ends in the catch with no
            // notification.
            String action = data.getString("action");
            if ("com.lantatia.tvshowtime.NOTIFICATION".equals(action)) {
                String loc_key = null;
                if (data.has("loc-key")) loc_key = data.getString("loc-key");
                String url = null;
                if (data.has("url")) url = data.getString("url");
                String notification_id = null;
                if (data.has("notification_id")) notification_id = data.getString("notification_id");
                String file_url = null;
                if (data.has("image")) file_url = data.getString("image");
                String icon_url = null;
                if (data.has("thumbnail")) icon_url = data.getString("thumbnail");
                // auth is true only for exactly 1. A non-numeric value throws and drops the whole
                // message.
                Boolean auth = false;
                if (data.has("auth")) {
                    int authI = data.getInt("auth");
                    auth = (authI == 1);
                }
                prepareNotification(loc_key, url, file_url, icon_url, auth, notification_id);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread through the subclass. The notification is posted from whichever branch
     * ends up holding all the bitmaps it needs.
     */
    @UiThread void prepareNotification(final String msg, final String url, final String image, final String thumbnail, final Boolean auth, final String notificationId) {
        final NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "com.lantatia.tvshowtime.GENERAL")
                        .setSmallIcon(R.drawable.ic_stat_notify)
                        .setContentText(msg);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mBuilder.setContentTitle(getString(R.string.TVShowTimeAppName).toUpperCase());
        }
        // thumbnail is only looked at when image is given; without image the notification always
        // gets the big text style.
        if (image != null) {
            // The image is scaled to the platform's large-icon size because it becomes the large
            // icon, not the big picture.
            final int height = (int) getResources().getDimension(android.R.dimen.notification_large_icon_height);
            final int width = (int) getResources().getDimension(android.R.dimen.notification_large_icon_width);
            GlideApp.with(this).asBitmap().load(image).override(width, height).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    mBuilder.setLargeIcon(resource);
                    if (thumbnail != null) {
                        // This second load starts only after the first completes, so doNotify runs
                        // once, with the large icon set and the thumbnail as big picture.
                        GlideApp.with(TZFirebaseMessagingService.this).asBitmap().load(thumbnail).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                prepareStyle(mBuilder, msg, resource);
                                doNotify(mBuilder, url, auth, notificationId);
                            }
                        });
                    }
                    else {
                        prepareStyle(mBuilder, msg, null);
                        doNotify(mBuilder, url, auth, notificationId);
                    }
                }
            });
        }
        else {
            prepareStyle(mBuilder, msg, null);
            doNotify(mBuilder, url, auth, notificationId);
        }
    }

    /**
     * With a bitmap, the expanded view shows it as a big picture, and before N the message is the
     * summary. Without one, the expanded view shows the full message text.
     */
    private void prepareStyle(NotificationCompat.Builder mBuilder, String msg, Bitmap thumbnail) {
        if (thumbnail != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(thumbnail);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                bigPictureStyle.setBigContentTitle(getString(R.string.TVShowTimeAppName).toUpperCase());
                bigPictureStyle.setSummaryText(msg);
            }
            mBuilder.setStyle(bigPictureStyle);
        }
        else {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().bigText(msg);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                bigTextStyle.setBigContentTitle(getString(R.string.TVShowTimeAppName).toUpperCase());
            }
            mBuilder.setStyle(bigTextStyle);
        }
    }

    private void doNotify(NotificationCompat.Builder mBuilder, String url, Boolean auth, String notificationId) {
        if (url != null && url.startsWith("tvst://conversation")) {
            if (!app.isLogged()) return;
            Uri uri = Uri.parse(url);
            int user_id = Integer.parseInt(uri.getPathSegments().get(0));
            notifyConversation(user_id);
        }
        else if (url != null && url.matches("tvst://user/(\\d+)/badges.*")) {
            if (!app.isLogged()) return;
            bus.post(new KNotificationEvent(true));
            Uri uri = Uri.parse(url);
            int user_id = Integer.parseInt(uri.getPathSegments().get(0));
            notifyBadge(user_id);
        }
        else {
            // Any other URL, or no URL, only announces the new notification.
            bus.post(new KNotificationEvent(true));
        }
        mBuilder.setAutoCancel(true);
        // The light blinks 1000 ms on and 1000 ms off.
        if (app.notificationsLightEnabled()) mBuilder.setLights(0xFFFFFF00, 1000, 1000);
        // The pattern waits 0 ms, vibrates 100, pauses 200 and vibrates 300.
        if (app.notificationsVibrateEnabled()) mBuilder.setVibrate(new long [] { 0, 100, 200, 300 });
        if (app.notificationsSoundEnabled()) mBuilder.setSound(Uri.parse(String.format(Locale.ENGLISH, "android.resource://%s/%d", getPackageName(), R.raw.notif)));
        // The tap target is a view intent. It gets the link and notification_id only when both are
        // present; otherwise it carries no data.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (url != null && notificationId != null) {
            intent.setData(Uri.parse(url));
            intent.putExtra("notification_id", notificationId);
        }
        // For auth links, an explicit WebViewActivity_ intent carrying only the url replaces the
        // view intent, so notification_id is dropped.
        if (auth && url != null) {
            intent = new Intent(this, WebViewActivity_.class);
            intent.putExtra("url", url);
        }
        // One random value serves as both request code and notification id. Each message therefore
        // gets its own PendingIntent under FLAG_UPDATE_CURRENT, and a new notification instead of
        // replacing the last, unless two draws collide.
        int notification_id = new Random().nextInt();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists only from Android M, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(TZFirebaseMessagingService.this, notification_id, intent, flags);
        mBuilder.setContentIntent(pendingIntent);
        notificationHelper.notify(notification_id, mBuilder);
    }

    @UiThread void notifyConversation(int user_id) {
        bus.post(new ConversationEvent(user_id));
    }

    @UiThread void notifyBadge(int user_id) {
        bus.post(new BadgeEvent(user_id));
    }
}
