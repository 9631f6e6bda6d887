/*
 * Profile header section that shows how many badges the user holds; tapping it opens the full
 * badge list. It builds on ProfileHeaderFragment, which supplies the user, the host activity and
 * the user parcel used below.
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

@EFragment(R.layout.fragment_profile_header_badges)
public class ProfileHeaderBadgesFragment extends ProfileHeaderFragment {

    @ViewById
    TextView badgesCount;
    @ViewById
    TextView badgesText;

    /**
     * Runs after injection and only defers to the parent setup.
     */
    @Override
    @AfterInject
    void init() {
        super.init();
    }

    @Override
    @AfterViews
    void initViews() {
        super.initViews();
        // Nothing is shown when the user or the user's stats are absent. The count is formatted
        // with the default locale's grouping, so 1234 appears as "1,234" in an English locale.
        if (user != null && user.getStats() != null) {
            Integer nbBadges = user.getStats().getNbBadges();
            badgesCount.setText(DecimalFormat.getInstance().format(nbBadges));
            // Both zero and one take the singular label.
            if (nbBadges < 2) {
                badgesText.setText(R.string.BadgesSingular);
            } else {
                badgesText.setText(R.string.BadgesPlural);
            }
        }
    }

    @Click
    void seeBadges() {
        // Opens the badge list for the same user by passing along this header's user parcel.
        activity.loadFragment(BadgesFragment_.builder().userParcel(userParcel).build(), true);
    }
}
