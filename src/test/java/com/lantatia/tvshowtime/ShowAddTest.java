package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lantatia.tvshowtime.activity.KShowActivity;
import com.lantatia.tvshowtime.adapter.ShowsAdapter_;

import org.junit.Test;

/** Following a show from its page: its add button follows the show on the server. */
public class ShowAddTest extends ShowsHost {

    @Test
    public void theShowPagesAddButtonFollowsTheShow() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "sofia");
        KShowActivity page = openShow(102);
        page.findViewById(R.id.btAction).performClick();
        waitFor(() -> Boolean.TRUE.equals(app.getRestClient().getFollowedStatus(app.getUserId(), 102).getBody().isFollowed()));

        // A page of several shows to add: the list is told of every row it gets, not just the first.
        ShowsAdapter_ explore = ShowsAdapter_.getInstance_(app);
        EpisodeCommentTest.NotifiedRows notified = new EpisodeCommentTest.NotifiedRows(explore);
        explore.load(0, 0, "popular", "Drama", "All");
        waitFor(explore::isLoaded);
        assertTrue(explore.getItemCount() > 1);
        assertEquals(explore.getItemCount(), notified.rows);
    }
}
