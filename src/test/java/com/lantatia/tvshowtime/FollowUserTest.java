package com.lantatia.tvshowtime;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

/** Following a user (F6): the action button of their profile follows, then unfollows, on the server, and its label follows. */
public class FollowUserTest extends PeopleHost {

    @Test
    public void theProfileButtonFollowsThenUnfollows() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "fan6");
        String[] star = account("star6");
        Activity profile = openLink("tvst://profile/" + star[1]);
        waitFor(() -> texts(profile.getWindow().getDecorView()).contains(app.getString(R.string.FollowUser)));
        tap(profile.findViewById(R.id.btAction));
        waitFor(() -> following(app).contains("\"star6\"") && label(profile).equals(app.getString(R.string.FollowingUser)));

        tap(profile.findViewById(R.id.btAction));
        waitFor(() -> !following(app).contains("\"star6\"") && label(profile).equals(app.getString(R.string.FollowUser)));
    }

    private static String label(Activity profile) {
        return ((TextView) profile.findViewById(R.id.btAction)).getText().toString();
    }

    static String following(TVShowTimeApplication app) {
        try {
            return call("GET", "/user/" + app.getUserId() + "/following", app.getAccessToken(), null).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
