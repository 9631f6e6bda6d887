/*
 * Signs in, opens the browse-more-movies screen from its link and waits for three known movies. It
 * then applies the Drama filter, waits for one movie to drop out, and checks that the other two
 * stay.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;


import com.lantatia.tvshowtime.activity.KDiscoverMoreActivity_;

import org.junit.Test;

import java.util.List;

/** Browsing more movies lists the movies service's movies, filtered with the options it offers. */
public class DiscoverMoreMoviesTest extends MovieScreens {

    @Test
    public void browsingMoviesListsAndFiltersThem() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "browser");

        Activity browse = openLinkTo("tvst://discover/more/movies", KDiscoverMoreActivity_.class);
        View decor = browse.getWindow().getDecorView();
        waitFor(() -> texts(decor).containsAll(List.of("The Lantern Keeper", "Paper Comets", "Saltwater Symphony")));

        find(decor, R.id.btFilters).performClick();
        // The filters sheet and its options load after the click, so the wait lasts until Drama is
        // listed.
        waitFor(() -> filters(browse) != null && texts(filters(browse)).contains("Drama"));
        rowWith(filters(browse), "Drama").performClick();
        find(filters(browse), R.id.bt_apply).performClick();
        // The list reloads after apply, so this waits for a movie to drop out before reading the
        // rest.
        waitFor(() -> !texts(decor).contains("Paper Comets"));
        List<String> shown = texts(decor);
        assertEquals(List.of(true, true), List.of(shown.contains("The Lantern Keeper"), shown.contains("Saltwater Symphony")));
    }

}
