package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.activity.KShowActivity;
import com.lantatia.tvshowtime.adapter.KShowEpisodesTabAdapter;
import com.lantatia.tvshowtime.view.KShowSeasonItemView;
import com.lantatia.tvshowtime.view.KShowSeasonsHeaderView;
import com.lantatia.tvshowtime.view.KWatchButtonView;

import org.junit.Test;

/**
 * The show page's seasons header unwatches the whole show; a season's watch button on its episodes tab marks the
 * season watched, and then unwatched.
 */
public class SeasonWatchTest extends ShowsHost {

    @Test
    public void theHeaderUnwatchesTheShowAndASeasonsButtonMarksItWatchedThenUnwatched() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "sami");
        app.getRestClient().markPreviousEpisodeWatchedById(101, 101204); // the whole show watched
        KShowActivity page = openShow(101);
        RecyclerView episodes = ShowPageTest.tab(page, KShowEpisodesTabAdapter.class);
        waitFor(() -> anyRowHas(episodes, "Season 2", "4/4"));
        EpisodeWatchTest.find(episodes, KShowSeasonsHeaderView.class).findViewById(R.id.markAllEpisodesBtn).performClick();
        choose(page, R.id.unwatchAll); // the seasons header's "Unwatch all"
        waitFor(() -> EpisodeWatchTest.watchedCount(app, 101204) == 0);
        assertEquals(0, EpisodeWatchTest.watchedCount(app, 101101));
        waitFor(() -> anyRowHas(episodes, "Season 1", "0/4"));
        seasonButton(episodes, 0).performClick();
        waitFor(() -> EpisodeWatchTest.watchedCount(app, 101104) == 1);
        assertEquals(1, EpisodeWatchTest.watchedCount(app, 101101));
        assertEquals(0, EpisodeWatchTest.watchedCount(app, 101201));
        waitFor(() -> anyRowHas(episodes, "Season 1", "4/4"));

        seasonButton(episodes, 0).performClick(); // a watched season: the sheet offers to unwatch it
        choose(page, R.id.unwatch);
        waitFor(() -> EpisodeWatchTest.watchedCount(app, 101104) == 0);
        assertEquals(0, EpisodeWatchTest.watchedCount(app, 101101));
        waitFor(() -> anyRowHas(episodes, "Season 1", "0/4"));
    }

    /** Taps the row of the page's bottom sheet menu with that id. */
    static void choose(KShowActivity page, int itemId) {
        ListView choices = EpisodeWatchTest.find(page.getBottomSheet(), ListView.class);
        for (int i = 0; i < choices.getAdapter().getCount(); i++)
            if (((MenuItem) choices.getAdapter().getItem(i)).getItemId() == itemId) choices.performItemClick(null, i, i);
    }

    /** The watch button of the season row at that index (0: the first season). */
    static View seasonButton(RecyclerView episodes, int index) {
        rows(episodes);
        for (int i = 0, seen = 0; i < episodes.getChildCount(); i++)
            if (episodes.getChildAt(i) instanceof KShowSeasonItemView && seen++ == index)
                return EpisodeWatchTest.find(episodes.getChildAt(i), KWatchButtonView.class).findViewById(R.id.btLayout);
        throw new AssertionError("no season " + index);
    }
}
