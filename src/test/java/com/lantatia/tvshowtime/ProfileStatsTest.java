package com.lantatia.tvshowtime;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import java.util.List;

/** Stats (G8): the figures the server computes from what the user watched. */
public class ProfileStatsTest extends ProfileHost {

    @Test
    public void theStatsLinkShowsTheServersFigures() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "stats1");
        call("POST", "/watched_episodes/episode/101101", app.getAccessToken(), "");
        call("POST", "/watched_episodes/episode/101102", app.getAccessToken(), "");
        Activity stats = openLink("tvst://profile/stats");
        waitFor(() -> texts(stats.getWindow().getDecorView()).containsAll(List.of("episodes_watched", "2", "shows_followed", "1")));
        assertTrue(texts(stats.getWindow().getDecorView()).contains("90")); // two 45-minute episodes
    }
}
