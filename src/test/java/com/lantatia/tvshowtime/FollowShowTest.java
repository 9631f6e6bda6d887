package com.lantatia.tvshowtime;

import static org.junit.Assert.assertFalse;

import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.RestNewTvShow;

import org.junit.Test;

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
    }
}
