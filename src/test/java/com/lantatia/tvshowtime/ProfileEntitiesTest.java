package com.lantatia.tvshowtime;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.lantatia.tvshowtime.activity.KUserActivity_;

import org.junit.Test;

import java.util.List;

/** G2: the grid of the user's shows from its link, grouped by the progress the server gives each. */
public class ProfileEntitiesTest extends MovieScreens {

    @Test
    public void theGridListsTheUsersShowsByProgress() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "collector1");
        for (int show : new int[] {101, 103})
            ProfileHost.call("PUT", "/user/" + app.getUserId() + "/followed_show", app.getAccessToken(), "show_id=" + show);

        Activity grid = openLinkTo("tvst://profile/allshows", KUserActivity_.class);
        View decor = grid.getWindow().getDecorView();
        waitFor(() -> texts(decor).containsAll(List.of(app.getString(R.string.HaventStartedStatus), "Harbor Lights", "Signal Over Saltmarsh")));
        assertFalse(texts(decor).contains("Northbound Nine"));
    }
}
