package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lantatia.tvshowtime.adapter.KMoviesAdapter;
import com.lantatia.tvshowtime.fragment.KMoviesFragment;
import com.lantatia.tvshowtime.fragment.KMoviesTabFragment;
import com.lantatia.tvshowtime.model.DataList;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/** The MOVIES page's watch list and upcoming tabs list the user's movies from the tracking service. */
public class MoviesWatchListTest extends MovieScreens {

    @Test
    public void theMoviesTabsListTheFollowedMovies() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "watcher");
        KMicroServicesUtils_ services = KMicroServicesUtils_.getInstance_(app);
        for (String movie : List.of(LANTERN, COMETS, HEIST))
            services.followEntity(new RestEntity(movie, "movie"));

        Activity main = openLink("tvst://movies");
        waitFor(() -> labels(find(tab(main, KMoviesAdapter.TYPE.WATCH_LIST).getView(), R.id.recyclerView)).contains("The Lantern Keeper"));
        assertEquals(List.of("Paper Comets", "The Lantern Keeper", app.getString(R.string.EmptyMovieWatchListButtonText)), labels(find(tab(main, KMoviesAdapter.TYPE.WATCH_LIST).getView(), R.id.recyclerView)));

        Activity upcoming = openLink("tvst://movies/upcoming");
        waitFor(() -> labels(find(tab(upcoming, KMoviesAdapter.TYPE.UPCOMING).getView(), R.id.recyclerView)).contains("The Glass Orchard Heist"));

        // the tabs page through the tracking service with Page-Limit and Page-Last-Key
        Pair<DataList, String> first = services.getMoviesWatchlist(app.getUserId(), 1, null);
        assertEquals(COMETS, first.getFirst().getObjects().get(0).getMeta().getUuid());
        Pair<DataList, String> second = services.getMoviesWatchlist(app.getUserId(), 1, first.getSecond());
        assertEquals(LANTERN, second.getFirst().getObjects().get(0).getMeta().getUuid());
        assertNull(second.getSecond());
    }

    /**
     * What each row of the list says: its texts, after, for a movie whose poster has loaded (the row then hides the
     * movie's name, which stands in for a missing poster), the poster's description, which is the movie's name.
     */
    static List<String> labels(View list) {
        texts(list); // lays the list out
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            ImageView poster = row.findViewById(R.id.entityPoster);
            View name = row.findViewById(R.id.entityName);
            if (poster != null && poster.getContentDescription() != null && name != null && name.getVisibility() != View.VISIBLE)
                out.add(poster.getContentDescription().toString());
            out.addAll(texts(row));
        }
        return out;
    }

    /** The tab of the MOVIES page that lists the given kind of movies. */
    static KMoviesTabFragment tab(Activity main, KMoviesAdapter.TYPE type) {
        for (Fragment page : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (page instanceof KMoviesFragment)
                for (Fragment tab : page.getChildFragmentManager().getFragments())
                    if (tab instanceof KMoviesTabFragment && ((KMoviesTabFragment) tab).type == type)
                        return (KMoviesTabFragment) tab;
        throw new AssertionError("no " + type + " tab");
    }
}
