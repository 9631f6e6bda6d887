/*
 * Drives the episode page from a deep link: after sign-in it waits for the S01 | E03 header, taps
 * the watch button and confirms the Material dialog that follows. The result is read back from the
 * server through the REST client's watched counts, one per episode.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.view.KWatchButtonView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Watching the third episode from its page: the app asks about the two before it, and "Yes" marks all three. */
public class EpisodePreviousTest extends AppHost {

    @Test
    public void watchingAnEpisodeMarksThePreviousOnes() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "binger");
        Activity page = openLink("tvst://show/101/episode/101103");
        waitFor(() -> EpisodePageTest.shown(page).contains("S01 | E03"));
        // The header is the view of the fragment tagged with the episode's id, so the watch button
        // is searched for there and not in the whole window.
        View header = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("f101103").getView();
        EpisodeWatchTest.find(header, KWatchButtonView.class).findViewById(R.id.btLayout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Only the first episode is polled; once it reaches one, the other counts are read
        // straight away, and 101104 must still be at zero.
        waitFor(() -> EpisodeWatchTest.watchedCount(app, 101101) == 1);
        assertEquals(1, EpisodeWatchTest.watchedCount(app, 101102));
        assertEquals(1, EpisodeWatchTest.watchedCount(app, 101103));
        assertEquals(0, EpisodeWatchTest.watchedCount(app, 101104));
    }
}
