package com.lantatia.tvshowtime;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** Profiles: another user's page and the user's own, as the server describes them; the header's share button. */
public class UserProfileTest extends ProfileHost {

    @Test
    public void anotherUsersLinkShowsTheirProfileWhoseShareButtonSharesIt() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "viewer1");
        String[] star = account("starone");
        call("POST", "/watched_episodes/episode/101101", star[0], "");
        Activity profile = openLink("tvst://profile/" + star[1]);
        waitFor(() -> texts(profile.getWindow().getDecorView()).contains("starone"));

        InviteFriendsTest.shareTarget();
        String[] other = account("startwo"); // no show: no cover to wait for before the profile's card is shared
        Activity theirs = openLink("tvst://profile/" + other[1]);
        waitFor(() -> texts(theirs.getWindow().getDecorView()).contains("startwo"));
        tapTarget(theirs.findViewById(R.id.btShare)).performClick();
        String text = InviteFriendsTest.pick(theirs).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("startwo https://showtracker.example/r/"));
        String target = URLDecoder.decode(InviteFriendsTest.redirect(text.substring(text.lastIndexOf('/') + 1)), StandardCharsets.UTF_8);
        assertTrue(target, target.contains(app.getString(R.string.tvst_url_profile, other[1])));
    }
}
