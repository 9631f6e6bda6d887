package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;
import com.lantatia.tvshowtime.view.KEntityWDYWItemView;

import org.junit.Test;

import java.time.Duration;

/** Where a watched episode was watched: the page lists the sources the server sends for a user it tells to load them; a tap selects one on the service, a second tap removes it. */
public class EpisodeWhereWatchedTest extends AppHost {

    static String mine(TVShowTimeApplication app) {
        var votes = KMicroServicesUtils_.getInstance_(app).getWhereDidYouWatchVotesForEpisode(101, 101102).getUser_votes();
        return votes.isEmpty() ? null : votes.get(0).getNetwork_id();
    }

    @Test
    public void aSourceIsSelectedAndRemoved() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "streamer");
        WatchUtil_.getInstance_(app).markEpisodeWatched(app, null, new RestNewTvShow(101), new RestNewEpisode(101102), false, null, "test", true, null);
        waitFor(() -> EpisodeWatchTest.watchedCount(app, 101102) == 1);
        Activity page = openLink("tvst://show/101/episode/101102");
        waitFor(() -> EpisodePageTest.shown(page).contains("Boxflix"));
        View decor = page.getWindow().getDecorView();
        row(decor, KEntityWDYWItemView.class, "Boxflix").performClick();
        waitFor(() -> "boxflix".equals(mine(app)));
        waitFor(() -> EpisodePageTest.texts(row(decor, KEntityWDYWItemView.class, "Boxflix")).contains("100%"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EpisodePageTest.shown(page);
        row(decor, KEntityWDYWItemView.class, "Boxflix").performClick();
        waitFor(() -> mine(app) == null);
        assertEquals(null, mine(app));
    }
}
