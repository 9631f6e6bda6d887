/*
 * Follows two shows through the profile API, opens the user screen in favourite-selection mode and
 * taps one show's row. favourites then reads the user's JSON from the server and collects the id
 * of each favorite_shows entry in order.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.lantatia.tvshowtime.activity.KUserActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Picking favourite shows among the user's shows puts them on the server's favourites list. */
public class FavouritesChooserTest extends MovieScreens {

    @Test
    public void aPickedShowJoinsTheFavourites() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "fan1");
        // Followed through the REST call before the screen opens, so the chooser lists both
        // titles.
        for (int show : new int[] {101, 103})
            ProfileHost.call("PUT", "/user/" + app.getUserId() + "/followed_show", app.getAccessToken(), "show_id=" + show);

        Activity chooser = Robolectric.buildActivity(KUserActivity_.class, KUserActivity_.intent(app).userId(app.getUserId())
                .selectFavoriteShows(true).get()).setup().get();
        View decor = chooser.getWindow().getDecorView();
        waitFor(() -> texts(decor).containsAll(List.of("Harbor Lights", "Signal Over Saltmarsh")));
        rowWith(decor, "Signal Over Saltmarsh").performClick();
        // Equality with [103] means show 101, though listed, must not have joined the favourites.
        waitFor(() -> favourites(app).equals(List.of(103)));
    }

    private static List<Integer> favourites(TVShowTimeApplication app) {
        List<Integer> ids = new ArrayList<>();
        try {
            ProfileHost.call("GET", "/user/" + app.getUserId(), app.getAccessToken(), "").getAsJsonObject()
                    .getAsJsonArray("favorite_shows").forEach(s -> ids.add(s.getAsJsonObject().get("id").getAsInt()));
        } catch (Exception e) {
            // A failed call is rethrown unchecked, as an AssertionError, so callers need not
            // declare it.
            throw new AssertionError(e);
        }
        return ids;
    }
}
