package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.adapter.KShowsFiltersAdapter;
import com.lantatia.tvshowtime.adapter.KShowsFiltersAdapter_;
import com.lantatia.tvshowtime.fragment.KUserEntitiesFragment;
import com.lantatia.tvshowtime.model.RestNewUser;


import org.junit.Test;

import java.util.List;

/** The grid of the user's shows from its link, grouped by the progress the server gives each, and filtered by it on its filter sheet. */
public class ProfileEntitiesTest extends MovieScreens {

    @Test
    public void theGridListsTheUsersShowsByProgressAndItsSheetFiltersThem() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "collector1");
        for (int show : new int[] {101, 103})
            ProfileHost.call("PUT", "/user/" + app.getUserId() + "/followed_show", app.getAccessToken(), "show_id=" + show);
        ProfileHost.call("POST", "/watched_episodes/episode/101101", app.getAccessToken(), "");

        Activity grid = openLinkTo("tvst://profile/allshows", KUserActivity_.class);
        View decor = grid.getWindow().getDecorView();
        waitFor(() -> texts(decor).contains(app.getString(R.string.HaventStartedStatus)) // a poster once loaded hides its name: names read them all
                && ProfileFavouritesTest.names(decor).containsAll(List.of("Harbor Lights", "Signal Over Saltmarsh")));
        assertFalse(ProfileFavouritesTest.names(decor).contains("Northbound Nine"));

        find(decor, R.id.btFilters).performClick();
        waitFor(() -> filters(grid) != null && texts(filters(grid)).containsAll(List.of("Progress", "Watching", "Not started yet")));
        rowWith(filters(grid), "Watching").performClick();
        find(filters(grid), R.id.bt_apply).performClick();
        waitFor(() -> ProfileFavouritesTest.names(decor).equals(List.of("Harbor Lights")));

        // The shows filters asked for before the user is known end their load; asked for with the user, they list its options.
        KShowsFiltersAdapter_ options = KShowsFiltersAdapter_.getInstance_(grid);
        options.load(KShowsFiltersAdapter.SHOWS_FILTER_TYPE.USER_SHOWS, null);
        waitFor(options::isLoaded);
        options.load(KShowsFiltersAdapter.SHOWS_FILTER_TYPE.USER_SHOWS, new RestNewUser());
        waitFor(() -> options.getItemCount() > 0);

        // a load that ends as the next one starts leaves the grid's loading view up for the next
        KUserEntitiesFragment entities = (KUserEntitiesFragment) DiscoverTest.fragment(grid, KUserEntitiesFragment.class);
        entities.loaded();
        entities.loading();
        nextFrame();
        assertEquals(View.VISIBLE, entities.getLoadingView().getVisibility());
    }
}
