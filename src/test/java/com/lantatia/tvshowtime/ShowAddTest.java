package com.lantatia.tvshowtime;

import com.lantatia.tvshowtime.activity.KShowActivity;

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
    }
}
