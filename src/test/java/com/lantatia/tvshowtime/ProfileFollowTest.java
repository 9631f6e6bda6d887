/*
 * Sets up three other accounts with follows in both directions, then opens the followers and
 * following links. The checks show that each list reflects only the follow direction it names.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;

import java.util.List;

/** Followers and following: the people the server keeps for the signed-in user. */
public class ProfileFollowTest extends ProfileHost {

    @Test
    public void followersAndFollowingShowWhomTheServerHas() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "follow1");
        String[] fan = account("fanone"), star = account("starone"), other = account("otherone");
        // Only fanone follows the signed-in user, so only fanone should appear among the
        // followers.
        call("POST", "/user/" + fan[1] + "/follow", fan[0], "user_id=" + app.getUserId());
        // The signed-in user follows starone and otherone, which makes them the following list,
        // not followers.
        for (String[] u : new String[][] {star, other})
            call("POST", "/user/" + app.getUserId() + "/follow", app.getAccessToken(), "user_id=" + u[1]);

        Activity followers = openLink("tvst://profile/followers");
        waitFor(() -> texts(followers.getWindow().getDecorView()).contains("fanone"));
        // Although the user follows starone, starone is not a follower.
        assertFalse(texts(followers.getWindow().getDecorView()).contains("starone"));

        Activity following = openLink("tvst://profile/following");
        waitFor(() -> texts(following.getWindow().getDecorView()).containsAll(List.of("starone", "otherone")));
    }
}
