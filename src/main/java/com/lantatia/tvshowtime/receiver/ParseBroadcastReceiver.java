/*
 * Handles incoming Parse push broadcasts. It returns at once when the app's notification setting
 * is off; otherwise it reads the JSON payload and passes the message, URL, optional image and auth
 * flag to prepareNotification. That method runs off the main thread: it loads the image, turns
 * conversation and badge URLs into bus events, applies the light, vibration and sound settings,
 * and builds the tap intent. The finished notification is then posted on the UI thread through
 * notify.
 */
package com.lantatia.tvshowtime.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import androidx.core.app.NotificationCompat;

import com.parse.ParsePushBroadcastReceiver;
import com.squareup.picasso.Picasso;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.WebViewActivity_;
import com.lantatia.tvshowtime.event.BadgeEvent;
import com.lantatia.tvshowtime.event.ConversationEvent;
import com.lantatia.tvshowtime.event.KNotificationEvent;
import com.lantatia.tvshowtime.helper.TZIntent;

import java.io.IOException;
import java.util.Random;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EReceiver;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@EReceiver
public class ParseBroadcastReceiver extends ParsePushBroadcastReceiver {

    private static final String TAG = ParseBroadcastReceiver.class
            .getSimpleName();

    @App
    TVShowTimeApplication app;

    @SystemService
    NotificationManager notificationManager;

    @Bean
    OttoBus bus;

    /**
     * Does not call the superclass handler, so Parse's own notification handling is skipped and
     * every push goes through the code below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!app.notificationsEnabled()) {
            return;
        }
        try {
            // The payload is a JSON string under the com.parse.Data extra. Both loc-key and url
            // are read with getString, so a payload missing either one throws JSONException and
            // the push is dropped with only a stack trace.
            JSONObject json = new JSONObject(intent.getExtras().getString(
                    "com.parse.Data"));
            String message = json.getString("loc-key");
            String url = json.getString("url");
            String image = null;
            if(json.has("image"))
                image = json.getString("image");
            Boolean auth = false;
            // Only the integer 1 turns auth on; 0, any other number or a missing key leaves it
            // false.
            if(json.has("auth"))
                auth = json.getInt("auth") == 1;
            prepareNotification(context, message, url, image, auth, intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a background thread because Picasso's get() loads the image synchronously and cannot
     * be called on the main thread.
     */
    @Background
    void prepareNotification(Context context, String message, String url, String image, Boolean auth, Intent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context)
                .setSmallIcon(R.drawable.ic_stat_tvst)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message);
        Bitmap bigIcon = null;
        if (image != null) {
            try {
                bigIcon = Picasso.with(context).load(image).get();
                builder.setLargeIcon(bigIcon);
            } catch (IOException e) {
                // When the image fails to load, bigIcon stays null and the notification is still
                // posted, just without a large icon.
                e.printStackTrace();
            }
        }


        builder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(context.getString(R.string.app_name)).bigText(message));
        if (url != null && url.startsWith("tvst://conversation")) {
            notifyConversation(context, Integer.parseInt(Uri.parse(url).getPathSegments().get(0)));
        } else if (url != null && url.startsWith("tvst://badges")) {
            // Conversation pushes announce no new notification, while badge and all other pushes
            // do.
            EventBus.getDefault().post(new KNotificationEvent(true));
            notifyBadge(context, Integer.parseInt(Uri.parse(url).getPathSegments().get(0)));
        } else {
            EventBus.getDefault().post(new KNotificationEvent(true));
        }
        builder.setAutoCancel(true);
        if (app.notificationsLightEnabled())
            builder.setLights(Color.YELLOW, 1000, 1000);
        if (app.notificationsVibrateEnabled())
            builder.setVibrate(new long[]{0, 100, 200, 300});
        if (app.notificationsSoundEnabled()) {
            builder.setSound(Uri.parse(String.format("android.resource://%s/%d", context.getPackageName(), R.raw.notifsound)));
        }

        // By default, tapping opens whatever activity handles the scheme of the push URL.
        Intent resultIntent = new Intent(Intent.ACTION_VIEW);
        if (url != null)
            resultIntent.setData(Uri.parse(url));

        if(auth && url != null){
            // Authenticated pushes instead open the in-app web view, with the URL as an extra; the
            // replacement intent carries no data URI.
            resultIntent = new Intent(context, WebViewActivity_.class);
            resultIntent.putExtra("url", url);
        }

        resultIntent.putExtra("from_notification", intent);

        // A random request code keeps each PendingIntent distinct, so with flags 0 a later push
        // does not reuse an earlier one along with its extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, new Random().nextInt(),
                resultIntent, 0);
        builder.setContentIntent(resultPendingIntent);

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        if (bigIcon != null) {
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, TZIntent.bitmapToUri(context, "notification", "image/png", bigIcon));
        } else {
            shareIntent.setType("text/plain");
        }

        shareIntent.putExtra(Intent.EXTRA_TITLE, message);
        shareIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s #tvshowtime", message));
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        notify(builder, context, message, url);
    }

    @UiThread
    void notify(NotificationCompat.Builder builder, Context context, String message, String url) {
        // A random id gives each push its own notification instead of replacing the previous one.
        notificationManager.notify(new Random().nextInt(), builder.build());
    }

    /**
     * Runs on the UI thread and posts the conversation id from the push URL on the app's bus;
     * notifyBadge below does the same for badge ids.
     */
    @UiThread
    void notifyConversation(Context context, int id) {
        bus.post(new ConversationEvent(id));
    }

    @UiThread
    void notifyBadge(Context context, int id) {
        bus.post(new BadgeEvent(id));
    }

}
