package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;
import com.lantatia.tvshowtime.adapter.ToWatchAdapter_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.RestNewTvShow;

import org.junit.Test;

import java.util.function.ToLongFunction;

/** Adding (following) and removing a show, through the app's FollowUtil, read back through its REST client. */
public class FollowShowTest extends AppHost {

    @Test
    public void followingAShowReachesTheServer() throws Exception {
        TVShowTimeApplication app = startApp();
        FollowUtil_.getInstance_(app).follow(app, new RestNewTvShow(101), null, "test", null, false, true);
        waitFor(() -> Boolean.TRUE.equals(app.getRestClient().getFollowedStatus(app.getUserId(), 101).getBody().isFollowed()));
        assertFalse(Boolean.TRUE.equals(app.getRestClient().getFollowedStatus(app.getUserId(), 102).getBody().isFollowed()));

        RestNewTvShow followed = new RestNewTvShow(101);
        followed.set_followed(true);
        FollowUtil_.getInstance_(app).unfollow(app, followed, null, "test", true);
        waitFor(() -> !Boolean.TRUE.equals(app.getRestClient().getFollowedStatus(app.getUserId(), 101).getBody().isFollowed()));

        // Unfollowing a show takes every row of it out of the to-watch list, two watched episodes in a row included.
        app.getRestClient().markEpisodeWatched(101101, 0); // watching a first episode follows the show again
        app.getRestClient().markEpisodeWatched(101102, 0);
        ToWatchAdapter_ toWatch = ToWatchAdapter_.getInstance_(app);
        toWatch.load(0, 0);
        waitFor(toWatch::isLoaded);
        ToLongFunction<ToWatchAdapter_> rowsOf101 = a -> a.items.stream()
                .filter(e -> e.getType() == Entry.ITEM_VIEW_TYPE_ITEM && e.getData().getShow().getId() == 101).count();
        assertEquals(3, rowsOf101.applyAsLong(toWatch));
        followed.set_followed(true);
        FollowUtil_.getInstance_(app).unfollow(app, followed, null, "test", true);
        waitFor(() -> rowsOf101.applyAsLong(toWatch) < 3);
        assertEquals(0, rowsOf101.applyAsLong(toWatch));
        toWatch.onDestroy();
    }
}
