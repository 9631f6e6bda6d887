package com.lantatia.tvshowtime;

import android.app.Activity;

import org.junit.Test;

/** Badges: a badge link opens the badge the server unlocked for the user. */
public class ProfileBadgesTest extends ProfileHost {

    @Test
    public void aBadgeLinkShowsTheUnlockedBadge() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "badge1");
        // another user's badge link shows that user's badge, which the signed-in user has not unlocked yet
        String[] friend = account("badge2");
        call("POST", "/watched_episodes/episode/101101", friend[0], "");
        Activity theirs = openLink("tvst://user/" + friend[1] + "/badge/first_episode");
        waitFor(() -> texts(theirs.getWindow().getDecorView()).contains("First episode"));

        call("POST", "/watched_episodes/episode/101101", app.getAccessToken(), "");
        Activity badges = openLink("tvst://user/" + app.getUserId() + "/badge/first_episode");
        waitFor(() -> texts(badges.getWindow().getDecorView()).contains("First episode"));
    }
}
