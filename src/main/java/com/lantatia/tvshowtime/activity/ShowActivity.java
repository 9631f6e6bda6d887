/*
 * Shows one show-related screen, and which one depends on the extras the activity was launched
 * with. The extras sit in annotated fields that are also kept across recreation. load() checks
 * those fields in a fixed priority order and hands the matching fragment to loadFragment. A
 * separate one-shot intent can be queued with setIntentForResume and is started on the next
 * onResume.
 */
package com.lantatia.tvshowtime.activity;

import android.content.Intent;
import android.os.Parcelable;

import androidx.core.view.ViewCompat;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.constant.KCompose;
import com.lantatia.tvshowtime.constant.KSort;
import com.lantatia.tvshowtime.fragment.CommentsFragment_;
import com.lantatia.tvshowtime.fragment.DetailFragment_;
import com.lantatia.tvshowtime.fragment.ShowLeaderboardFragment_;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.parceler.Parcels;

@EActivity(R.layout.activity_simple_appbar)
public class ShowActivity extends TZChildSupportActivity {

    /**
     * Each annotated field below is filled from the launch extra with the same name and is saved
     * to and restored from the instance state bundle, so a recreated activity takes the same
     * branch in load().
     */
    @Extra
    @InstanceState
    public Parcelable showParcel;

    @Extra
    @InstanceState
    public Integer showId;

    @Extra
    @InstanceState
    public Integer episodeId;

    @Extra
    @InstanceState
    public Parcelable commentParcel;

    /**
     * The false and 0 defaults only hold when the launch intent has no extra with that key,
     * because injection assigns a field only for keys that are present.
     */
    @Extra
    @InstanceState
    public Boolean leaderboard = false;

    @Extra
    @InstanceState
    public Boolean scrollToReplies = false;

    @Extra
    @InstanceState
    public Boolean reply = false;

    @Extra
    @InstanceState
    public Boolean comments = false;

    @Extra
    @InstanceState
    public Boolean followingFirst = false;

    @Extra
    @InstanceState
    public Boolean featuredFirst = false;

    @Extra
    @InstanceState
    public Integer scrollToComment;

    @Extra
    @InstanceState
    public Integer unread = 0;

    @Extra
    @InstanceState
    public Boolean last = false;

    @Extra
    @InstanceState
    public String commentId;

    /**
     * Started once on the next resume, for example the episode screen after an affiliation link
     * was opened.
     */
    private Intent intentForResume;

    /**
     * A later call replaces any intent still pending, so only the most recent one is started.
     */
    public void setIntentForResume(Intent intent) {
        intentForResume = intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The field is cleared before startActivity so the intent fires once; when the user comes
        // back and onResume runs again, nothing is restarted.
        if (intentForResume != null) {
            Intent intent = intentForResume;
            intentForResume = null;
            startActivity(intent);
        }
    }

    @AfterViews
    public void initViews() {
        // Runs after views are bound, because appBarLayout is only assigned when the content view
        // is set.
        ViewCompat.setElevation(appBarLayout, getResources().getDimensionPixelSize(R.dimen.toolbar_elevation));
    }

    /**
     * The branches are checked in order and the first match wins. For example, comments=true
     * together with a commentId still opens the comments list. When no flag or id matches, no
     * fragment is loaded.
     */
    @Override
    public void load() {
        if (comments) {
            // Parcels.unwrap gives null when no showParcel was passed, for example when only
            // showId was given; the zero-comment check below then does nothing.
            RestShow show = Parcels.unwrap(showParcel);
            loadFragment(CommentsFragment_.builder().showId(showId).showParcel(showParcel).followingFirst(followingFirst).featuredFirst(featuredFirst).scrollToComment(scrollToComment).sort(KSort.TYPE.BEST).build(), false);
            // When the show has no comments, a review composer opens on top of the list. The show
            // is stored in the composer's Holder, and the returned id is passed as the sync extra
            // instead of the show itself.
            if (show != null && show.getNbComments() == 0) {
                int holderId = KComposeCommentActivity.Holder.INSTANCE.setShow(show);
                KComposeCommentActivity_.intent(this).showId(showId).showName(show.getStrippedName()).sync(holderId).composeType(KCompose.TYPE.REVIEW).start();
            }
        } else if (commentId != null && episodeId == null) {
            // A commentId without an episodeId opens the comment detail for the show alone.
            loadFragment(DetailFragment_.builder().showId(showId).showParcel(showParcel).commentId(commentId).build(), false);
        } else if (commentId != null && episodeId != null) {
            // The same comment detail, with the episodeId also forwarded.
            loadFragment(DetailFragment_.builder().showId(showId).showParcel(showParcel).episodeId(episodeId).commentId(commentId).build(), false);
        } else if (commentParcel != null) {
            // A comment passed as a parcel takes this branch only when no commentId was given; the
            // reply and scroll flags go to the detail fragment with it.
            loadFragment(DetailFragment_.builder().showId(showId).showParcel(showParcel).commentParcel(commentParcel).scrollToReplies(scrollToReplies).reply(reply).build(), false);
        } else if (leaderboard) {
            loadFragment(ShowLeaderboardFragment_.builder().showParcel(showParcel).showId(showId).build(), false);
        }
    }
}
