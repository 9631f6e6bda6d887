/*
 * Opens another account's profile by deep link, taps its action button twice, and after each tap
 * waits until the server's following list and the button label both match. It then follows the
 * same account again from its row among the server's suggestions. following() reads that list as
 * raw JSON text, and label() reads the button's current text.
 */
package com.lantatia.tvshowtime;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.view.FriendItemView;

import org.junit.Test;

/** Following a user: the action button of their profile follows, then unfollows, on the server, and its label follows; a suggested person's row follows too. */
public class FollowUserTest extends PeopleHost {

    @Test
    public void theProfileButtonFollowsThenUnfollows() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "fan6");
        String[] star = account("star6");
        Activity profile = openLink("tvst://profile/" + star[1]);
        waitFor(() -> texts(profile.getWindow().getDecorView()).contains(app.getString(R.string.FollowUser)));
        tap(profile.findViewById(R.id.btAction));
        // Both conditions share one wait because the label changes only after the server answers.
        waitFor(() -> following(app).contains("\"star6\"") && label(profile).equals(app.getString(R.string.FollowingUser)));

        tap(profile.findViewById(R.id.btAction));
        waitFor(() -> !following(app).contains("\"star6\"") && label(profile).equals(app.getString(R.string.FollowUser)));

        Activity find = FindFriendsTest.addFriends(app); // a row of the people the server suggests
        View[] row = new View[1];
        // The one-element array lets the lambda keep the row it finds, which stays null until the
        // row appears.
        waitFor(() -> (row[0] = row(find.getWindow().getDecorView(), FriendItemView.class, "star6")) != null);
        tap(row[0].findViewById(R.id.btFriend));
        waitFor(() -> following(app).contains("\"star6\""));
    }

    private static String label(Activity profile) {
        return ((TextView) profile.findViewById(R.id.btAction)).getText().toString();
    }

    /**
     * Checked exceptions become AssertionError so waitFor's lambdas can call this.
     */
    private static String following(TVShowTimeApplication app) {
        try {
            return call("GET", "/user/" + app.getUserId() + "/following", app.getAccessToken(), null).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
