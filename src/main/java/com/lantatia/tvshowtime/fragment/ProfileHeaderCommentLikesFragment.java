/*
 * Shows the profile user's total comment likes in the header, with the default locale's number
 * grouping and a singular or plural label, and opens the leaderboards fragment for the same user
 * parcel on click.
 */
package com.lantatia.tvshowtime.fragment;

import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_profile_header_comment_likes)
public class ProfileHeaderCommentLikesFragment extends ProfileHeaderFragment {

    @ViewById
    TextView commentsCount;

    @ViewById
    TextView commentsText;

    @Override
    @AfterInject
    void init() {
        super.init();
    }

    @Override
    @AfterViews
    void initViews() {
        super.initViews();
        // Needs both the unwrapped user and its stats; without either, the two text views are left
        // untouched.
        if (user != null && user.getStats() != null) {
            Integer nbLikes = user.getStats().getNbLikes();
            commentsCount.setText(DecimalFormat.getInstance().format(nbLikes));
            // Counts of 0 and 1 take the singular label and 2 or more the plural; for example,
            // 1234 shows as "1,234" in a US locale, with the plural text.
            if (nbLikes < 2)
                commentsText.setText(R.string.CommentLikesSingular);
            else
                commentsText.setText(R.string.CommentLikesPlural);
        }
    }

    @Click
    void seeLeaderboards() {
        activity.loadFragment(LeaderboardsFragment_.builder().userParcel(userParcel).build(), true);
    }

}
