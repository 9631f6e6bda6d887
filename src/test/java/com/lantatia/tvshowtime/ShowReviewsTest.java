/*
 * Follows a review from show 101's about tab through the composer, the reviews screen and the
 * page's featured reviews. While the show has no reviews, the row's all-reviews wrapper opens the
 * composer. Once a review exists, the same wrapper opens ShowActivity_ instead. Thirteen more
 * comments posted straight to the server then let the test page CommentsAdapter by hand. REVIEW is
 * the text searched for on each screen, and reviews() finds the row in the about list.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.activity.KComposeCommentActivity_;
import com.lantatia.tvshowtime.activity.KShowActivity;
import com.lantatia.tvshowtime.activity.ShowActivity_;
import com.lantatia.tvshowtime.adapter.CommentsAdapter;
import com.lantatia.tvshowtime.adapter.CommentsAdapter_;
import com.lantatia.tvshowtime.adapter.KShowAboutTabAdapter;
import com.lantatia.tvshowtime.view.KShowReviewsView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A review composed from a show page's reviews row reaches the server (one under 50 characters is only explained),
 * then the row opens the show's reviews, and the page shows it among the featured reviews.
 */
public class ShowReviewsTest extends ShowsHost {
    /**
     * Well over 50 characters, so it passes the length check that the first text fails.
     */
    static final String REVIEW = "The lighthouse scenes carry the whole season, and the last episode pays them off.";

    @Test
    public void aReviewComposedFromTheShowPageIsPostedAndListed() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "rhea");
        KShowActivity page = openShow(101);
        RecyclerView about = ShowPageTest.tab(page, KShowAboutTabAdapter.class);
        // The empty-state prompt confirms there are no reviews yet, so the wrapper's tap below
        // must lead to the composer.
        waitFor(() -> anyRowHas(about, page.getString(R.string.BeTheFirstToReview)));
        reviews(about).findViewById(R.id.allReviewsWrapper).performClick();

        KComposeCommentActivity_ compose = startedScreen(KComposeCommentActivity_.class);
        ((TextView) compose.findViewById(R.id.postCommentText)).setText("Too short to review.");
        compose.findViewById(R.id.btnPost).performClick(); // under 50 characters: explained, not posted
        // The rejection is found by its text anywhere in the dialog's view tree, not by a view id.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(compose.getString(R.string.CommentTooShort)));
        ShadowDialog.getLatestDialog().dismiss();
        ((TextView) compose.findViewById(R.id.postCommentText)).setText(REVIEW);
        compose.findViewById(R.id.btnPost).performClick();
        // Finishing the composer signals that the post went through; the count is then read from
        // the server, not the screen.
        waitFor(compose::isFinishing);
        assertEquals(1, ShowMenuTest.extended(app, 101).getReview_count());

        // The row relabels itself with the all-reviews text and the count 1 once the new review is
        // known.
        waitFor(() -> anyRowHas(about, page.getString(R.string.ShowAllReviews), "1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the last tap's debounce is over
        reviews(about).findViewById(R.id.allReviewsWrapper).performClick();
        // The same wrapper now starts the reviews list rather than the composer.
        Activity list = startedScreen(ShowActivity_.class);
        waitFor(() -> texts(list.getWindow().getDecorView()).contains(REVIEW));
        for (int i = 1; i <= 13; i++) // 14 reviews: the list of the show's comments is told of each row of the second page (two)
            ProfileHost.call("POST", "/user/" + app.getUserId() + "/comment_show", app.getAccessToken(), "show_id=101&message=Harbour+review+" + i);
        // The adapter is obtained for the list screen and loaded directly, so paging does not
        // depend on scrolling.
        CommentsAdapter comments = CommentsAdapter_.getInstance_(list);
        comments.loadShow(101, 0);
        waitFor(() -> comments.isLoaded() && !comments.isLoading());
        // Attached only after the first page has loaded, so its count comes from loadNextPage
        // alone.
        EpisodeCommentTest.NotifiedRows notified = new EpisodeCommentTest.NotifiedRows(comments);
        comments.loadNextPage();
        // 1 review written above plus 13 posted here gives 14.
        waitFor(() -> comments.getNbComments() == 14 && !comments.isLoading());
        assertEquals(comments.getItemCount(), notified.rows);

        // A freshly opened page reloads the about tab from the server, which now includes the
        // review.
        RecyclerView reopened = ShowPageTest.tab(openShow(101), KShowAboutTabAdapter.class); // the show's featured reviews
        waitFor(() -> texts(reviews(reopened)).contains(REVIEW));
    }

    /**
     * found.get(0) throws when no reviews row is in the list's view tree, so callers must wait
     * until the about tab has reached it. rows(about) runs first and its result is not used.
     */
    static View reviews(RecyclerView about) {
        rows(about);
        List<KShowReviewsView> found = new ArrayList<>();
        find(about, KShowReviewsView.class, found);
        return found.get(0);
    }
}
