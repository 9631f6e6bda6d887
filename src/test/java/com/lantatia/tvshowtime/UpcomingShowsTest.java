package com.lantatia.tvshowtime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.adapter.KShowsAdapter;

import org.junit.Test;

/** The upcoming tab lists the coming episodes of the followed shows under their date sections. */
public class UpcomingShowsTest extends ShowsHost {

    @Test
    public void upcomingListsComingEpisodesAndHidesWatchedOnesWhenAsked() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "uma");
        app.getRestClient().markEpisodeWatched(104101, 0); // follows both shows
        app.getRestClient().markEpisodeWatched(102101, 0);
        app.getRestClient().markEpisodeWatched(102202, 0); // a coming episode already seen

        RecyclerView list = showsTab(openLink("tvst://agenda"), KShowsAdapter.TYPE.UPCOMING);
        waitFor(() -> anyRowHas(list, "Copper Kettle Kitchen", "Fresh Batch") && anyRowHas(list, "The Quiet Orchard", "Bitter Sweet"));
        assertFalse(anyRowHas(list, "Preheat")); // aired long ago

        // Set before the second screen opens, so that screen's list is built with watched episodes
        // hidden; the first list is not checked again.
        app.setNoWatchedInAgenda(true);
        RecyclerView hiding = showsTab(openLink("tvst://shows/upcoming"), KShowsAdapter.TYPE.UPCOMING);
        waitFor(() -> anyRowHas(hiding, "Copper Kettle Kitchen", "Fresh Batch"));
        assertFalse(anyRowHas(hiding, "Bitter Sweet"));
        assertTrue(anyRowHas(hiding, "Wassail"));
    }
}
