package com.lantatia.tvshowtime;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.lantatia.tvshowtime.activity.KDiscoverMoreActivity_;

import org.junit.Test;

import java.util.List;

/** Browsing more shows lists the server's shows, filtered with the options it offers. */
public class BrowseMoreShowsTest extends MovieScreens {

    @Test
    public void browsingShowsListsAndFiltersThem() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "browser2");

        Activity browse = openLinkTo("tvst://discover/more", KDiscoverMoreActivity_.class);
        View decor = browse.getWindow().getDecorView();
        waitFor(() -> texts(decor).containsAll(List.of("Harbor Lights", "The Quiet Orchard", "Northbound Nine")));

        find(decor, R.id.btFilters).performClick();
        waitFor(() -> filters(browse) != null && texts(filters(browse)).contains("Comedy"));
        rowWith(filters(browse), "Comedy").performClick();
        find(filters(browse), R.id.bt_apply).performClick();
        waitFor(() -> !texts(decor).contains("Harbor Lights"));
        assertFalse(texts(decor).contains("Northbound Nine"));
        waitFor(() -> texts(decor).contains("The Quiet Orchard"));
    }

}
