/*
 * Marks an episode watched through the helper, opens its page by deep link and taps rows found by
 * their label. Emotion votes are checked against the emotions service through userVotes, and the
 * rating against the ratings list of the REST episode. The main looper is advanced one second
 * before each further tap, and the page is read again before each lookup.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;
import com.lantatia.tvshowtime.view.KEmotionItemView;
import com.lantatia.tvshowtime.view.KRatingItemView;

import org.junit.Test;

import java.time.Duration;

/** Reacting to and rating a watched episode on its page: the emotion vote reaches the emotions service, the page shows the new share, a second tap removes it; the rating reaches the ratings service. */
public class EpisodeVotesTest extends AppHost {

    /**
     * Counts the signed-in user's emotion votes on episode 101102 as the service reports them: 1
     * after the first Funny tap and 0 after the second.
     */
    static int userVotes(TVShowTimeApplication app) {
        return KMicroServicesUtils_.getInstance_(app).getEpisodeEmotionsVotes(101102, app.getUserId()).getUser_votes().size();
    }

    @Test
    public void anEmotionIsVotedAndRemoved() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "reactor");
        // Marked through WatchUtil_ rather than the page, and awaited through the watched count,
        // so the page opens on an already watched episode.
        WatchUtil_.getInstance_(app).markEpisodeWatched(app, null, new RestNewTvShow(101), new RestNewEpisode(101102), false, null, "test", true, null);
        waitFor(() -> EpisodeWatchTest.watchedCount(app, 101102) == 1);
        Activity page = openLink("tvst://show/101/episode/101102");
        waitFor(() -> EpisodePageTest.shown(page).contains("Funny"));
        View decor = page.getWindow().getDecorView();
        row(decor, KEmotionItemView.class, "Funny").performClick();
        waitFor(() -> userVotes(app) == 1);
        // The row's text list is the failure message, so if the 100% check fails, the output shows
        // what the row did display.
        assertTrue(EpisodePageTest.texts(row(decor, KEmotionItemView.class, "Funny")).toString(),
                EpisodePageTest.texts(row(decor, KEmotionItemView.class, "Funny")).contains("100%"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the row ignores a tap within 500 ms of the last
        EpisodePageTest.shown(page);
        row(decor, KEmotionItemView.class, "Funny").performClick();
        waitFor(() -> userVotes(app) == 0);

        // The same one-second idle comes before the rating tap, which is a different row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EpisodePageTest.shown(page);
        row(decor, KRatingItemView.class, "Excellent").performClick();
        // Passes once any rating in the episode's emotions data is both voted and named Excellent.
        waitFor(() -> app.getRestClient().getEpisode(101102, "emotions").getBody().getRatings().stream()
                .anyMatch(r -> r.is_voted() && "Excellent".equals(r.getName())));
    }
}
