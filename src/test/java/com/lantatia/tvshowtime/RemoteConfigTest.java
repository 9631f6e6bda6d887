/*
 * Checks two Remote Config behaviours. First, a scheduled downtime alert is shown once per
 * version. The `downtime_alert` value is set before the app starts, the app is launched twice, and
 * the dialogs titled "Planned maintenance" are counted. Second, the movies-watched stats stay
 * cached until the user's action times change. A watch is posted straight to the tracking service,
 * which does not change the cached count. Only after `syncUserData` does the count change.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lantatia.tvshowtime.helper.UserHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Remote Config: a scheduled downtime alert shows once for its version; the cache keys built from the action times
 * keep a cached answer until the users service reports a newer action.
 */
public class RemoteConfigTest extends ServerReads {

    @Test
    public void theDowntimeAlertShowsOncePerVersionAndCacheKeysFollowTheActionTimes() throws Exception {
        // Set before `startApp` so the app finds version 3 of the alert when it first reads the
        // config.
        FirebaseRemoteConfig.getInstance().setRemoteValues(Map.of("downtime_alert", "{\"style\":\"scheduled\",\"header\":"
                + "\"Planned maintenance\",\"version\":3,\"message\":\"Back at 6 am\",\"button\":\"Got it\"}"));
        TVShowTimeApplication app = startApp();
        signIn(app, "vera");
        launch();
        // `ShadowDialog` keeps every dialog shown so far, so the count after the second launch
        // still includes the first alert.
        assertEquals(1, alertsShown());
        // The app records the version it displayed, and that record is what stops a second
        // showing.
        assertEquals(3L, (long) app.getDowntimeAlertVersion());
        launch();
        // Still 1: the second launch showed no new alert for the same version 3.
        assertEquals(1, alertsShown());

        KMicroServicesUtils_ ms = KMicroServicesUtils_.getInstance_(app);
        assertEquals(0, ms.getUserMoviesWatchedStats(app.getUserId(), false).getWatched_count());
        watchElsewhere(app, "5b0e7c1a-0001-4e6f-9a11-7d3c2f000001");
        assertEquals(0, ms.getUserMoviesWatchedStats(app.getUserId(), false).getWatched_count()); // cached
        // Refreshes the user's data, including the action times; once the key changes, the stats
        // are read from the service again and reach 1.
        UserHelper_.getInstance_(app).syncUserData();
        waitFor(() -> ms.getUserMoviesWatchedStats(app.getUserId(), false).getWatched_count() == 1);
    }

    private static long alertsShown() {
        // Dialogs without a window, or without a title view, are skipped rather than failing the
        // count.
        return ShadowDialog.getShownDialogs().stream().map(Dialog::getWindow).filter(w -> w != null)
                .map(w -> (TextView) w.getDecorView().findViewById(R.id.title))
                .filter(t -> t != null && "Planned maintenance".contentEquals(t.getText())).count();
    }

    /** The user marks a movie watched on another device (the tracking service's batch call). */
    private static void watchElsewhere(TVShowTimeApplication app, String uuid) throws Exception {
        // Posts straight to the test server, bypassing the app, so the app's cache is not told of
        // the watch.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/services/tracking/watch/batch").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("TVST_ACCESS_TOKEN", app.getAccessToken());
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"uuids\":[\"" + uuid + "\"]}").getBytes());
        }
        // `getResponseCode` sends the request and waits for the answer; anything but 200 fails the
        // test.
        assertEquals(200, c.getResponseCode());
    }
}
