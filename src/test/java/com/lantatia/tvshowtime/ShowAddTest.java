package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.lantatia.tvshowtime.activity.KShowActivity;
import com.lantatia.tvshowtime.activity.KShowActivity_;
import com.lantatia.tvshowtime.adapter.ShowsAdapter_;
import com.lantatia.tvshowtime.dialog.KAddMoreShowsDialogFragment;
import com.lantatia.tvshowtime.helper.CtaHelper_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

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

        // The add-more-shows sheet is still up when the app goes to the background; once back, it closes itself.
        ActivityController<KShowActivity_> shown = Robolectric.buildActivity(KShowActivity_.class, page.getIntent()).setup();
        CtaHelper_.getInstance_(app).displayAddMoreShowsToast(shown.get(), "title", "desc", "cta");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        String sheet = KAddMoreShowsDialogFragment.class.getSimpleName();
        assertNotNull(shown.get().getSupportFragmentManager().findFragmentByTag(sheet));
        shown.pause().stop().saveInstanceState(new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        shown.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(shown.get().getSupportFragmentManager().findFragmentByTag(sheet));
    }
}
