package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

/** The notification centre: the server's notifications for the user, listed from the link and then marked read. */
public class NotificationCentreTest extends ProfileHost {

    @Test
    public void theCentreListsTheServersNotificationsAndReadsThem() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "notified1");
        String[] fan = account("fanone");
        call("POST", "/user/" + fan[1] + "/follow", fan[0], "user_id=" + app.getUserId());
        assertEquals(1, unread(app));

        Activity centre = openLink("tvst://profile/notifications");
        waitFor(() -> texts(centre.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("fanone started following you")));
        waitFor(() -> unread(app) == 0);
    }

    private static int unread(TVShowTimeApplication app) {
        try {
            return call("GET", "/user/" + app.getUserId() + "/nb_unread_notifications", app.getAccessToken(), "")
                .getAsJsonObject().get("nb_unread_notifications").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
