package com.lantatia.tvshowtime;

import static com.lantatia.tvshowtime.DiscoverTest.open;
import static com.lantatia.tvshowtime.DiscoverTest.settle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.activity.KSearchActivity_;
import com.lantatia.tvshowtime.adapter.KSearchAdapter;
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

        // A query nothing matches: the page says so.
        ((SearchView) search.findViewById(R.id.toolbarSearchView)).setQuery("zzzz", true);
        settle(() -> search.findViewById(R.id.noResultText).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.NoResult), ((TextView) search.findViewById(R.id.noResultText)).getText().toString());

        Activity people = open("tvst://discover/search/users", KSearchActivity_.class);
        ((SearchView) people.findViewById(R.id.toolbarSearchView)).setQuery("seeker", true);
        settle(() -> names(people).contains("seeker1"));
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
