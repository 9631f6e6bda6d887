/*
 * Drives each action of a followed show's menu on the page, then polls the server through the
 * app's REST client until the matching flag of show 101 changes, so every step is checked against
 * the server and not the screen. Setup follows the show and marks one episode watched before the
 * page opens, so the menu offers the followed show's actions. The static helpers are shared:
 * ShowReviewsTest reads the review count through extended.
 */
package com.lantatia.tvshowtime;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.activity.KShowActivity;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.rest.PostShowFollow;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


/** The actions of a followed show's entity menu (remove, stop and resume watching, watch later, favourite). */
public class ShowMenuTest extends ShowsHost {

    @Test
    public void theMenuRemovesAShowStopsAndResumesItSavesItForLaterAndFavouritesIt() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "remy");
        app.getRestClient().followShow(app.getUserId(), new PostShowFollow(101));
        app.getRestClient().markEpisodeWatched(101101, 0); // one episode watched: the show can be stopped
        KShowActivity page = openShow(101);

        // Stopping takes effect without a dialog, while resuming asks first, so confirm() must run
        // before the archived flag can clear.
        chooseFromMenu(page, R.string.StopWatching);
        waitFor(() -> extended(app, 101).is_archived());
        chooseFromMenu(page, R.string.ResumeWatchingShow);
        confirm();
        waitFor(() -> !extended(app, 101).is_archived());

        chooseFromMenu(page, R.string.Favorite);
        waitFor(() -> extended(app, 101).is_favorite());
        chooseFromMenu(page, R.string.RemoveFavorite);
        waitFor(() -> !extended(app, 101).is_favorite());

        // Watch later is undone with the same resume entry as stop, and it also needs the
        // confirmation.
        chooseFromMenu(page, R.string.WatchLaterShows);
        waitFor(() -> extended(app, 101).is_for_later());
        chooseFromMenu(page, R.string.ResumeWatchingShow);
        confirm();
        waitFor(() -> !extended(app, 101).is_for_later());

        // Removal is checked through follow status, since the show's extended record would not say
        // whether it is still followed.
        chooseFromMenu(page, R.string.RemoveShow);
        waitFor(() -> !followed(app, 101));
    }

    /**
     * Waits until the latest dialog is a showing MaterialDialog, because the menu opens it
     * asynchronously; clicking before then would hit no dialog or an older one.
     */
    static void confirm() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Fetches the show again on each call, so waitFor polls the server's current state.
     */
    static RestNewTvShow extended(TVShowTimeApplication app, int showId) {
        return app.getRestClient().getShowExtended(showId).getBody();
    }

    /**
     * A null followed flag counts as not followed.
     */
    static boolean followed(TVShowTimeApplication app, int showId) {
        return Boolean.TRUE.equals(app.getRestClient().getFollowedStatus(app.getUserId(), showId).getBody().isFollowed());
    }
}
