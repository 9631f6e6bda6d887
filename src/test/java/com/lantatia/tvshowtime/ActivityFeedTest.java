/*
 * Signs in a reader and sets up three more accounts, two of which act on the server (one records
 * episode progress, one comments on an episode), and the reader follows all three. The test then
 * opens the feed screen with the NEW_FEED type and waits for rows from both active accounts. It
 * checks that the idle account has no row, then taps the first active row and checks the dialog
 * lists activities from both.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lantatia.tvshowtime.activity.FeedActivity_;
import com.lantatia.tvshowtime.adapter.FeedAdapter;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.FeedActivityItemView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The activity feed: the feed screen (its manifest entry, started with the general feed type) heads its list with the
 * users one follows who did something on the server; a tap on one opens the activities of each of them.
 */
public class ActivityFeedTest extends ProfileHost {

    @Test
    public void theFeedListsWhatFollowedUsersDid() throws Exception {
        TVShowTimeApplication app = startApp();
        RestUser me = signIn(app, "reader13");
        // account() returns a pair whose index 0 serves as the access token and index 1 as the
        // user id in the calls below.
        String[] ada = account("ada13"), ben = account("ben13"), cy = account("cy13");
        call("PUT", "/user/" + ada[1] + "/episode_progress", ada[0], "episode_id=101101");
        call("POST", "/user/" + ben[1] + "/comment_episode", ben[0], "episode_id=101102&message=What+a+twist");
        // The idle account is followed too, so the null check further down shows that a followed
        // account with no activity gets no row.
        for (String[] other : new String[][] {ada, ben, cy}) // cy did nothing
            call("POST", "/user/" + me.getId() + "/follow", me.getAccessToken(), "user_id=" + other[1]);

        Activity feed = Robolectric.buildActivity(FeedActivity_.class, FeedActivity_.intent(app)
                .feed_type(FeedAdapter.FEED_TYPE.NEW_FEED).get()).setup().get();
        View screen = feed.getWindow().getDecorView();
        // The rows appear later, so waitFor polls until both active accounts have one; only then
        // is the idle account's absence asserted.
        waitFor(() -> row(screen, FeedActivityItemView.class, "ada13") != null && row(screen, FeedActivityItemView.class, "ben13") != null);
        assertTrue(row(screen, FeedActivityItemView.class, "cy13") == null);

        row(screen, FeedActivityItemView.class, "ada13").findViewById(R.id.layout).performClick();
        waitFor(() -> dialogTexts(feed).containsAll(List.of("Added show activity Harbor Lights", "What a twist")));
        // The episode-watch entry has more text after the show title, so it is matched by prefix
        // rather than exact equality.
        assertTrue(dialogTexts(feed).stream().anyMatch(t -> t.startsWith("Watched show episode activity Harbor Lights")));
    }

    /**
     * Returns the texts of the first DialogFragment that has a view, or an empty list while none
     * is shown, which lets waitFor keep polling.
     */
    private static List<String> dialogTexts(Activity feed) {
        for (Fragment f : ((FragmentActivity) feed).getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && f.getView() != null)
                return texts(f.getView());
        return List.of();
    }
}
