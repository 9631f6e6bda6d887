/*
 * Delivers pushes straight to the messaging service while the app is marked as backgrounded, then
 * inspects the notifications it posts. The first push carries an in-app link: the test checks the
 * channel, the text, the app's count, and that resolving and launching the tap intent lands on the
 * show screen with the id from the link. Two later pushes with auth set must each open their own
 * web link in the web view screen. Each later notification is told apart from the earlier ones by
 * identity.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.lantatia.tvshowtime.activity.KShowActivity_;
import com.lantatia.tvshowtime.activity.KWebViewActivity_;
import com.lantatia.tvshowtime.service.KFirebaseMessagingService_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** A push arrives while the app is in the background: a notification on the app's channel that opens its link, and the count. */
public class PushNotificationTest extends AppHost {

    /** The app's process is in the background (no screen of it showing). */
    private static void background(Context app) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // A cached importance marks the process as not in the foreground.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Replacing the shadow's process list with this one entry means a lookup of running
        // processes finds the app only in this state.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
    }

    @Test
    public void aPushPostsANotificationThatOpensItsLink() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "listener1");
        Bundle data = new Bundle();
        data.putString("data", "{\"action\":\"com.lantatia.tvshowtime.NOTIFICATION\",\"loc-key\":\"New episode of Harbor Lights\","
                + "\"url\":\"tvst://show/101\",\"notification_id\":\"77\"}");
        background(app);
        // The service goes through its create step before the message is handed over, as the
        // platform would do.
        Robolectric.buildService(KFirebaseMessagingService_.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting may happen off the calling path, so the test waits for exactly one notification
        // rather than reading it at once.
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);

        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("com.lantatia.tvshowtime.GENERAL", n.getChannelId());
        assertEquals("New episode of Harbor Lights", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // One push received so far gives a count of 1.
        assertEquals(1, app.notificationsCount());

        // The pending intent's saved intent is what a tap would send.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("77", tap.getStringExtra("notification_id"));
        // The package manager picks the activity that handles the tap intent; it is started from a
        // copy of that intent.
        String handler = app.getPackageManager().resolveActivity(tap, 0).activityInfo.name;
        Activity opened = follow(Robolectric.buildActivity(Class.forName(handler).asSubclass(Activity.class), new Intent(tap)).setup().get());
        assertEquals(KShowActivity_.class, opened.getClass());
        assertEquals(101, opened.getIntent().getIntExtra("showId", 0));

        // A push whose link needs the session (auth 1) opens it in the app's web view.
        data.putString("data", "{\"action\":\"com.lantatia.tvshowtime.NOTIFICATION\",\"loc-key\":\"Your year in shows\","
                + "\"url\":\"https://www.showapp.example/eoy\",\"auth\":1}");
        // The same bundle is reused with its data replaced, so only the new payload matters.
        Robolectric.buildService(KFirebaseMessagingService_.class).create().get().onMessageReceived(new RemoteMessage(data));
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2);
        // The notification list's order is not relied on; the new one is the entry that is not the
        // first.
        Notification second = shadowOf(nm).getAllNotifications().stream().filter(x -> x != n).findFirst().get();
        Intent web = shadowOf(second.contentIntent).getSavedIntent();
        assertEquals(KWebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.showapp.example/eoy", web.getStringExtra("url"));

        // Another such push opens its own link, not the one before it.
        data.putString("data", "{\"action\":\"com.lantatia.tvshowtime.NOTIFICATION\",\"loc-key\":\"Your badges\","
                + "\"url\":\"https://www.showapp.example/badges\",\"auth\":1}");
        Robolectric.buildService(KFirebaseMessagingService_.class).create().get().onMessageReceived(new RemoteMessage(data));
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 3);
        // Excluding both earlier notifications by identity isolates the third, whose badges URL
        // must not be the year-in-shows one.
        Notification third = shadowOf(nm).getAllNotifications().stream().filter(x -> x != n && x != second).findFirst().get();
        assertEquals("https://www.showapp.example/badges", shadowOf(third.contentIntent).getSavedIntent().getStringExtra("url"));
    }
}
