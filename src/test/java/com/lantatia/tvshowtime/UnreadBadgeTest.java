package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import com.lantatia.tvshowtime.activity.KMainActivity;

import org.junit.Test;

/** The unread count: the main screen's profile badge shows the server's unread count; resuming clears the launcher's. */
public class UnreadBadgeTest extends ProfileHost {

    @Test
    public void theMainScreenShowsTheServersUnreadCount() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "badged1");
        for (String name : new String[] {"fanone", "fantwo"}) {
            String[] fan = account(name);
            call("POST", "/user/" + fan[1] + "/follow", fan[0], "user_id=" + app.getUserId());
        }
        app.setNotificationsCount(3); // what pushes received in the background left for the launcher badge

        KMainActivity main = (KMainActivity) launch();
        waitFor(() -> main.getUnreadCount() == 2 && main.getProfileBadge() != null);
        assertEquals(0, app.notificationsCount());
    }
}
