/*
 * Signs in, makes the profile private, and has two fresh accounts follow it so both become pending
 * requests, then drives the profile and followers screens by deep link and taps. Each step waits
 * on the server's lists rather than the screen, read through people(), while row() finds a
 * follower's row by name and yields null until it is shown. The steps run in order: the accept
 * makes asker6 a follower, and only then can its options menu remove it.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupMenu;

import com.lantatia.tvshowtime.view.KFollowItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

/** Follow requests to a private profile: one accepted from the asker's profile, one refused in the followers list, and a follower removed there. */
public class FollowRequestsTest extends PeopleHost {

    @Test
    public void requestsAreAcceptedOrRefusedAndAFollowerRemoved() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "private6");
        String me = String.valueOf(app.getUserId());
        // The privacy change must come before the follows, or they would be accepted at once
        // instead of waiting as requests.
        call("POST", "/user/" + me + "/parameters", app.getAccessToken(), "profile_privacy=private");
        // As used here, index 0 of an account is the token sent with its calls and index 1 is its
        // user id.
        String[] asker = account("asker6"), other = account("other6");
        for (String[] u : new String[][] {asker, other})
            call("POST", "/user/" + u[1] + "/follow", u[0], "user_id=" + me);

        Activity profile = openLink("tvst://profile/" + asker[1]);
        // The action button only offers accept and refuse once the pending-request banner has
        // loaded.
        waitFor(() -> texts(profile.getWindow().getDecorView()).contains(app.getString(R.string.PendingFollowRequestsSingluar)));
        tap(profile.findViewById(R.id.btAction));
        pickFromSheet(profile, R.id.accept);
        // The name is matched with its quotes, so "asker60" in the JSON would not count as
        // "asker6".
        waitFor(() -> people(app, "followers").contains("\"asker6\""));

        Activity followers = openLink("tvst://profile/followers");
        waitFor(() -> row(followers, "other6") != null && row(followers, "asker6") != null);
        tap(row(followers, "other6").findViewById(R.id.btRemove));
        waitFor(() -> !people(app, "friends_to_confirm").contains("\"other6\""));
        // A refused request must not leave the account among the followers either.
        assertFalse(people(app, "followers").contains("\"other6\""));

        tap(row(followers, "asker6").findViewById(R.id.btOptions));
        // The popup is not drawn under Robolectric, so its click listener is called directly on
        // the remove item.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.remove));
        waitFor(() -> !people(app, "followers").contains("\"asker6\""));
    }

    /**
     * Returns the raw JSON text of a list, and turns failures into AssertionError so the lambdas
     * given to waitFor can call it.
     */
    private static String people(TVShowTimeApplication app, String list) {
        try {
            return call("GET", "/user/" + app.getUserId() + "/" + list, app.getAccessToken(), null).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static View row(Activity screen, String name) {
        return row(screen.getWindow().getDecorView(), KFollowItemView.class, name);
    }
}
