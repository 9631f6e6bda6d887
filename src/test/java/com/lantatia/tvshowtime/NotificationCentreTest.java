/*
 * Signs a user in and has other accounts follow it through raw REST calls, then checks the results
 * from several sides. These are the server's unread count, the centre opened by link, a parcel
 * round trip of a fetched notification, and two adapters counting the rows they announce. Follows
 * pile up over the test: fanone and fantwo give the centre's list two rows. Only one item reaches
 * the unread card after fanthree's follow.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Parcel;

import com.lantatia.tvshowtime.adapter.NotificationsAdapter;
import com.lantatia.tvshowtime.adapter.NotificationsAdapter_;
import com.lantatia.tvshowtime.adapter.KUserProfileNotificationsAdapter_;
import com.lantatia.tvshowtime.model.RestNotification;
import com.lantatia.tvshowtime.model.RestNotification$$Parcelable;
import com.lantatia.tvshowtime.model.RestUser;

import org.junit.Test;
import org.parceler.Parcels;

import java.util.List;

/** The notification centre: the server's notifications for the user, listed from the link and then marked read. */
public class NotificationCentreTest extends ProfileHost {

    @Test
    public void theCentreListsTheServersNotificationsAndReadsThem() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "notified1");
        String[] fan = account("fanone");
        // The follow is made as the fan: fan[0] goes where the call takes credentials, and fan[1]
        // names the fan in the path.
        call("POST", "/user/" + fan[1] + "/follow", fan[0], "user_id=" + app.getUserId());
        assertEquals(1, unread(app));

        Activity centre = openLink("tvst://profile/notifications");
        waitFor(() -> texts(centre.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("fanone started following you")));
        // The count falls from 1 to 0 once the centre has shown the follow; this waits because
        // that happens after the screen opens.
        waitFor(() -> unread(app) == 0);

        // through the app's parcel code, a notification keeps the entities it is about (here the follower)
        RestNotification notification = app.getRestClient().getNotifications(app.getUserId(), 0, 20, "en").get(0);
        // Adding a RestUser with the fan's id gives the parcel round trip one entity to carry.
        notification.objects.add(new RestUser(Integer.parseInt(fan[1])));
        Parcel parcel = Parcel.obtain();
        Parcels.wrap(notification).writeToParcel(parcel, 0);
        // This rewinds the parcel so createFromParcel reads from the start; otherwise reading
        // would begin after the written data.
        parcel.setDataPosition(0);
        RestNotification back = Parcels.unwrap(RestNotification$$Parcelable.CREATOR.createFromParcel(parcel));
        assertEquals(1, back.objects.size());
        assertEquals(Integer.parseInt(fan[1]), ((RestUser) back.objects.get(0)).id);

        // the notifications list is told of each row of a page (two here)
        String[] fan2 = account("fantwo");
        call("POST", "/user/" + fan2[1] + "/follow", fan2[0], "user_id=" + app.getUserId());
        NotificationsAdapter list = NotificationsAdapter_.getInstance_(centre);
        EpisodeCommentTest.NotifiedRows notified = new EpisodeCommentTest.NotifiedRows(list);
        // Page 0 holds the two follow notifications, and NotifiedRows counts the rows the adapter
        // announced, expecting one per row.
        list.load(0, false);
        waitFor(() -> list.getItemCount() == 2 && !list.isLoading());
        assertEquals(2, notified.rows);

        // the profile's card of unread notifications is told of the row a new one brings
        String[] other = account("fanthree");
        call("POST", "/user/" + other[1] + "/follow", other[0], "user_id=" + app.getUserId());
        KUserProfileNotificationsAdapter_ cards = KUserProfileNotificationsAdapter_.getInstance_(app);
        EpisodeCommentTest.NotifiedRows told = new EpisodeCommentTest.NotifiedRows(cards);
        cards.load(0);
        waitFor(cards::isLoaded);
        // The card adapter ends with one item and one announced row, which is the pair [1, 1].
        assertEquals(List.of(1, 1), List.of(cards.getItemCount(), told.rows));
    }

    private static int unread(TVShowTimeApplication app) {
        try {
            // This reads the server's unread count for the signed-in user, using the app's access
            // token.
            return call("GET", "/user/" + app.getUserId() + "/nb_unread_notifications", app.getAccessToken(), "")
                .getAsJsonObject().get("nb_unread_notifications").getAsInt();
        } catch (Exception e) {
            // Any failure of the request or of reading the field becomes an AssertionError, so the
            // test stops there.
            throw new AssertionError(e);
        }
    }
}
