package com.lantatia.tvshowtime;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.adapter.KShowsAdapter;

import org.junit.Test;

/** C1: the shows tab's watch list lists the next episode to watch of each followed show, as the server sends it. */
public class ShowsWatchListTest extends ShowsHost {

    @Test
    public void theWatchListShowsTheNextEpisodeOfEachFollowedShow() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "wanda");
        app.getRestClient().markEpisodeWatched(101101, 0); // watching a first episode follows the show
        app.getRestClient().markEpisodeWatched(103101, 0);

        Activity main = openLink("tvst://shows/watchlist");
        RecyclerView list = showsTab(main, KShowsAdapter.TYPE.WATCH_LIST);
        waitFor(() -> anyRowHas(list, "Harbor Lights", "Undertow") && anyRowHas(list, "Signal Over Saltmarsh", "Carrier Wave"));
        assertFalse(anyRowHas(list, "First Light"));
    }
}
