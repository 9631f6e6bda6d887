package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.lantatia.tvshowtime.activity.KDiscoverMoreActivity_;
import com.lantatia.tvshowtime.adapter.KDiscoverMoreAdapter;
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter;
import com.lantatia.tvshowtime.view.KTabItemView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Browsing more shows lists the server's shows, filtered with the options it offers. */
public class BrowseMoreShowsTest extends MovieScreens {

    @Test
    public void browsingShowsListsAndFiltersThem() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "browser2");

        Activity browse = openLinkTo("tvst://discover/more", KDiscoverMoreActivity_.class);
        View decor = browse.getWindow().getDecorView();
        // All three titles must be on screen before filtering, so the filter's effect is measured
        // against a loaded unfiltered list.
        waitFor(() -> texts(decor).containsAll(List.of("Harbor Lights", "The Quiet Orchard", "Northbound Nine")));

        find(decor, R.id.btFilters).performClick();
        // The filters panel is looked up again on each check because it only exists once the
        // button tap has been handled.
        waitFor(() -> filters(browse) != null && texts(filters(browse)).contains("Comedy"));
        rowWith(filters(browse), "Comedy").performClick();
        find(filters(browse), R.id.bt_apply).performClick();
        // Harbor Lights disappearing marks that the filtered list has replaced the unfiltered one;
        // only then is the other excluded title checked without waiting.
        waitFor(() -> !texts(decor).contains("Harbor Lights"));
        assertFalse(texts(decor).contains("Northbound Nine"));
        waitFor(() -> texts(decor).contains("The Quiet Orchard"));

        // each tab of the pager shows the screen's own tab view
        TabLayout tabs = browse.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) assertTrue(tabs.getTabAt(i).getCustomView() instanceof KTabItemView);

        // the filters taken off again: the page of every show is told to the list as that many rows
        KDiscoverMoreAdapter shows = (KDiscoverMoreAdapter) ((RecyclerView) DiscoverTest.find(decor, v -> v instanceof RecyclerView
                && ((RecyclerView) v).getAdapter() instanceof KDiscoverMoreAdapter
                && ((KDiscoverMoreAdapter) ((RecyclerView) v).getAdapter()).getPage() == KDiscoverMorePagerAdapter.PAGE.SHOWS)).getAdapter();
        // NotifiedRows is attached before reset, so it counts every row change announced during
        // the reload that the final assertion compares with getItemCount.
        EpisodeCommentTest.NotifiedRows notified = new EpisodeCommentTest.NotifiedRows(shows);
        shows.reset();
        shows.applyFilters(new ArrayList<>());
        waitFor(() -> shows.isLoaded() && !shows.isLoading());
        assertTrue(shows.getItemCount() > 2);
        assertEquals(shows.getItemCount(), notified.rows);
    }

}
