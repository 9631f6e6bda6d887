package com.lantatia.tvshowtime;

import static com.lantatia.tvshowtime.DiscoverTest.open;
import static com.lantatia.tvshowtime.DiscoverTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.activity.KSearchActivity_;
import com.lantatia.tvshowtime.adapter.KSearchAdapter;
import com.lantatia.tvshowtime.adapter.KSearchPagerAdapter;
import com.lantatia.tvshowtime.adapter.SearchMovieAdapter_;
import com.lantatia.tvshowtime.adapter.SearchShowAdapter_;
import com.lantatia.tvshowtime.adapter.SearchUserAdapter_;
import com.lantatia.tvshowtime.adapter.UniversalSearchAdapter_;
import com.lantatia.tvshowtime.fragment.KSearchTabFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Searching from the discover tab's search links: the search service's shows, movies and people for the query typed. */
public class SearchTest extends AppHost {

    @Test
    public void searchingShowsTheServicesResults() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "seeker1");
        Activity search = open("tvst://discover/search", KSearchActivity_.class);
        ((SearchView) search.findViewById(R.id.toolbarSearchView)).setQuery("harbor", true);
        settle(() -> names(search).contains("Harbor Lights"));

        // A page of several shows and movies is told to its list as that many rows.
        KSearchAdapter found = null;
        for (Fragment f : ((AppCompatActivity) search).getSupportFragmentManager().getFragments())
            if (f instanceof KSearchTabFragment && ((KSearchTabFragment) f).adapter.getPage() == KSearchPagerAdapter.PAGE.SHOWS_MOVIES) found = ((KSearchTabFragment) f).adapter;
        KSearchAdapter results = found;
        EpisodeCommentTest.NotifiedRows told = new EpisodeCommentTest.NotifiedRows(results);
        results.reset();
        results.search("or", 0, true);
        settle(() -> results.isLoaded() && !results.isLoading() && results.getItemCount() > 1);
        assertEquals(results.getItemCount(), told.rows);

        // A query nothing matches: the page says so.
        ((SearchView) search.findViewById(R.id.toolbarSearchView)).setQuery("zzzz", true);
        settle(() -> search.findViewById(R.id.noResultText).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.NoResult), ((TextView) search.findViewById(R.id.noResultText)).getText().toString());

        Activity people = open("tvst://discover/search/users", KSearchActivity_.class);
        ((SearchView) people.findViewById(R.id.toolbarSearchView)).setQuery("seeker", true);
        settle(() -> names(people).contains("seeker1"));

        // A show row of the universal search shows its show.
        UniversalSearchAdapter_ universal = UniversalSearchAdapter_.getInstance_(search);
        universal.setShowOnly(true);
        universal.search("harbor", 0, 0);
        settle(() -> universal.getCount() > 0);
        assertTrue(texts(universal.getView(0, null, new FrameLayout(search))).contains("Harbor Lights"));

        // A search page of several shows is reported to its list as that many inserted rows.
        SearchShowAdapter_ shows = SearchShowAdapter_.getInstance_(search);
        EpisodeCommentTest.NotifiedRows notified = new EpisodeCommentTest.NotifiedRows(shows);
        shows.search("or", 0, 0, true);
        settle(shows::isLoaded);
        assertEquals(3, shows.getItemCount());
        assertEquals(shows.getItemCount(), notified.rows);

        // A query typed while the one before is still loading (its answer waits for the main thread) is searched too.
        SearchMovieAdapter_ movies = SearchMovieAdapter_.getInstance_(search);
        SearchUserAdapter_ users = SearchUserAdapter_.getInstance_(search);
        movies.search("zzzz", 0, 0, true);
        users.search("zzzz", 0, 0, true);
        for (int i = 0; i < 200 && !(movies.isLoading() && users.isLoading()); i++) Thread.sleep(50);
        movies.search("lantern", 0, 0, true);
        users.search("seeker", 0, 0, true);
        for (int i = 0; i < 200 && !"lantern".equals(movies.query); i++) Thread.sleep(50);
        Thread.sleep(500); // the users' search has run too
        settle(() -> movies.getItemCount() > 0);
        assertEquals("The Lantern Keeper", movies.getItem(0).getData().getName());
        settle(() -> users.getItemCount() > 0);
        assertEquals("seeker1", users.getItem(0).getData().getName());
    }

    /** The names in the result rows of the search pages. */
    private static List<String> names(Activity search) {
        List<String> out = new ArrayList<>();
        for (Fragment f : ((AppCompatActivity) search).getSupportFragmentManager().getFragments())
            if (f instanceof KSearchTabFragment) {
                KSearchAdapter rows = ((KSearchTabFragment) f).adapter;
                for (int i = 0; i < rows.getItemCount(); i++)
                    if (rows.getItem(i) != null && rows.getItem(i).getData() != null) out.add(rows.getItem(i).getData().getName());
            }
        return out;
    }
}
