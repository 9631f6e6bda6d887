/*
 * Marks episode 101102 of show 101 watched for the app's user and reads it back from the server.
 * The check on episode 101101 staying at 0 shows that only the named episode changed.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;

import org.junit.Test;

/** Marking an episode watched, through the app's WatchUtil, read back through its REST client. */
public class MarkEpisodeWatchedTest extends AppHost {

    @Test
    public void markingAnEpisodeWatchedReachesTheServer() throws Exception {
        TVShowTimeApplication app = startApp();
        WatchUtil_.getInstance_(app).markEpisodeWatched(app, null, new RestNewTvShow(101), new RestNewEpisode(101102), false, null,
                "test", true, null);
        // Polled until the count reaches 1; a single read could come before the mark lands.
        waitFor(() -> app.getRestClient().getEpisode(101102, "watched_count").getBody().getWatched_count() == 1);
        assertEquals(0, app.getRestClient().getEpisode(101101, "watched_count").getBody().getWatched_count());
    }
}
