package com.lantatia.tvshowtime;

import android.app.Activity;

import org.junit.Test;

/** Profiles (G1): another user's page and the user's own, as the server describes them. */
public class UserProfileTest extends ProfileHost {

    @Test
    public void anotherUsersLinkShowsTheirProfile() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "viewer1");
        String[] star = account("starone");
        call("POST", "/watched_episodes/episode/101101", star[0], "");
        Activity profile = openLink("tvst://profile/" + star[1]);
        waitFor(() -> texts(profile.getWindow().getDecorView()).contains("starone"));
    }
}
