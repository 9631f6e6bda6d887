/*
 * Marks titles watched through the helpers, opens their pages by deep link and reads the
 * where-did-you-watch section from both the page and the service. For show 101 the Boxflix row
 * reaches 100% after a tap and loses the vote on a second tap. For show 105 and the movie, the
 * section offers the how-did-you-watch choices instead, Phone among them.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lantatia.tvshowtime.activity.KMovieActivity_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;
import com.lantatia.tvshowtime.view.KEntityWDYWItemView;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

/** Where a watched episode was watched: the page lists the sources the server sends for a user it tells to load them; a tap selects one on the service, a second tap removes it. A title that no source carries asks how it was watched instead. */
public class EpisodeWhereWatchedTest extends AppHost {

    /**
     * The network id of the user's first vote for the episode on the service, or null when there
     * is none, so both the selected and the removed state can be polled.
     */
    static String mine(TVShowTimeApplication app) {
        var votes = KMicroServicesUtils_.getInstance_(app).getWhereDidYouWatchVotesForEpisode(101, 101102).getUser_votes();
        return votes.isEmpty() ? null : votes.get(0).getNetwork_id();
    }

    @Test
    public void aSourceIsSelectedAndRemoved() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "streamer");
        // Marked watched through the helper first and awaited through the watched count, so the
        // page opens with the section filled.
        WatchUtil_.getInstance_(app).markEpisodeWatched(app, null, new RestNewTvShow(101), new RestNewEpisode(101102), false, null, "test", true, null);
        waitFor(() -> EpisodeWatchTest.watchedCount(app, 101102) == 1);
        Activity page = openLink("tvst://show/101/episode/101102");
        waitFor(() -> EpisodePageTest.shown(page).contains("Boxflix"));
        View decor = page.getWindow().getDecorView();
        row(decor, KEntityWDYWItemView.class, "Boxflix").performClick();
        waitFor(() -> "boxflix".equals(mine(app)));
        waitFor(() -> EpisodePageTest.texts(row(decor, KEntityWDYWItemView.class, "Boxflix")).contains("100%"));

        // One second on the main looper before the same row is tapped a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EpisodePageTest.shown(page);
        row(decor, KEntityWDYWItemView.class, "Boxflix").performClick();
        waitFor(() -> mine(app) == null);
        assertEquals(null, mine(app));

        // Read from resources, so the check follows whatever the app's string says.
        String howDidYouWatch = app.getString(R.string.HowDidYouWatch);
        WatchUtil_.getInstance_(app).markEpisodeWatched(app, null, new RestNewTvShow(105), new RestNewEpisode(105101), false, null, "test", true, null);
        waitFor(() -> EpisodeWatchTest.watchedCount(app, 105101) == 1);
        Activity episode = openLink("tvst://show/105/episode/105101"); // no source carries the show
        waitFor(() -> EpisodePageTest.shown(episode).contains(howDidYouWatch) && EpisodePageTest.shown(episode).contains("Phone"));

        String wexmoor = "5b0e7c1a-0003-4e6f-9a11-7d3c2f000003"; // nor this movie
        // The movie is marked watched on the service directly. It is then opened through the
        // MovieScreens link helper, which expects a KMovieActivity_, and searched with that
        // class's texts helper.
        KMicroServicesUtils_.getInstance_(app).watchEntity(new RestEntity(wexmoor, "movie"));
        View movie = MovieScreens.openLinkTo("tvst://movie/" + wexmoor, KMovieActivity_.class).getWindow().getDecorView();
        waitFor(() -> MovieScreens.texts(movie).containsAll(List.of(howDidYouWatch, "Phone")));
    }
}
