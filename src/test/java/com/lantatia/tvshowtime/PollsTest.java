/*
 * Opens a poll's screen for a signed-in user, taps the choice with the given text, and checks both
 * the server's record and the screen. The test polls the server until the vote lands, then reads
 * it back to check the vote count and chosen choice id, and finally waits for the screen to show
 * the updated tally.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lantatia.tvshowtime.activity.PollActivity_;
import com.lantatia.tvshowtime.model.RestPoll;
import com.lantatia.tvshowtime.view.PollChoiceView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A poll's screen shows its choices; voting posts the choice and shows the new counts. */
public class PollsTest extends AppHost {

    @Test
    public void votingOnAPollPostsTheChoiceAndShowsTheCounts() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "voter");
        Activity poll = Robolectric.buildActivity(PollActivity_.class, PollActivity_.intent(app).pollId("p1").get()).setup().get();
        waitFor(() -> EpisodePageTest.shown(poll).contains("Which finale was best?"));
        PollChoiceView harbour = null;
        // Climbs from every touchable view through its parents to find the choice row that holds
        // the text; if none matches, harbour stays null and the click below throws.
        for (View v : poll.getWindow().getDecorView().getTouchables())
            for (View p = v; p != null && harbour == null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
                if (p instanceof PollChoiceView && EpisodePageTest.texts(p).contains("The harbour finale")) harbour = (PollChoiceView) p;
        harbour.performClick();
        // The click posts the vote in the background, so the server is polled until it reports the
        // user has voted.
        waitFor(() -> app.getRestClient().getPollData("p1", app.getUserId(), 0, 0).getBody().hasVoted());
        RestPoll onServer = app.getRestClient().getPollData("p1", app.getUserId(), 0, 0).getBody();
        assertEquals(1, onServer.getNbVotes());
        assertEquals(11, (int) onServer.getMyResults().getPollChoiceId());
        // With one vote of one in total, the chosen choice reads as 100%.
        waitFor(() -> EpisodePageTest.shown(poll).contains("1 vote"));
        assertTrue(EpisodePageTest.shown(poll).contains("100%"));
    }
}
