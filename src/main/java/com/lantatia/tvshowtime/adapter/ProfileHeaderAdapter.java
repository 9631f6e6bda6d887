/*
 * Builds the swipeable header pages of a user profile as fragments, one per entry in titles. bind
 * decides which entries exist from the user and the viewer, getItem maps each entry to a new
 * fragment that carries the user's id and a parcel of the user, and getPageTitle shows the entry's
 * label. getItemPosition returns POSITION_NONE, so after notifyDataSetChanged the pager rebuilds
 * every page and a rebound user replaces the old pages. bind must run with a non-null user before
 * the pager asks for pages.
 */
package com.lantatia.tvshowtime.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lantatia.tvshowtime.fragment.ProfileHeaderBadgesFragment_;
import com.lantatia.tvshowtime.fragment.ProfileHeaderCommentLikesFragment_;
import com.lantatia.tvshowtime.fragment.ProfileHeaderCommentsFragment_;
import com.lantatia.tvshowtime.fragment.ProfileHeaderFavoriteCharacterFragment_;
import com.lantatia.tvshowtime.fragment.ProfileHeaderInfoFragment_;
import com.lantatia.tvshowtime.fragment.ProfileHeaderSocialAccountsFragment_;
import com.lantatia.tvshowtime.fragment.ProfileHeaderTimeSpentFragment_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ProfileHeaderAdapter extends FragmentStatePagerAdapter {

    /**
     * Each constant carries the label shown as its page title through toString.
     */
    public static enum HeaderType {
        INFO("Info"), TIME_SPENT("Time spent"), COMMENTS("Comments"), COMMENTS_LIKES(
                "Comment likes"), BADGES("Badges"), FAVORITE_CHARACTER("Favorite character"), SOCIAL_ACCOUNTS(
                "Social accounts");
        private final String text;

        private HeaderType(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Sets the page order: its size is getCount, and page i is titles.get(i).
     */
    private List<HeaderType> titles = new ArrayList<HeaderType>();
    private RestUser user;

    public ProfileHeaderAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A null user is ignored, which keeps the previous user and pages. currentUser decides through
     * isViewableBy whether the extra pages appear.
     */
    public ProfileHeaderAdapter bind(RestUser user, Integer currentUser, boolean notify) {
        if (user != null) {
            this.user = user;
            titles.clear();
            // INFO is always page 0.
            titles.add(HeaderType.INFO);
            // A viewable user with a favorite character and two social accounts gets INFO,
            // FAVORITE_CHARACTER and SOCIAL_ACCOUNTS. A user the viewer cannot view gets only
            // INFO.
            if (user.isViewableBy(currentUser)) {
                if (user.getFavoriteCharacter() != null)
                    titles.add(HeaderType.FAVORITE_CHARACTER);
                if (user.getNbSocialAccounts() > 0)
                    titles.add(HeaderType.SOCIAL_ACCOUNTS);
            }
            // With notify false the caller must call notifyDataSetChanged itself before the pager
            // sees the new titles.
            if (notify)
                notifyDataSetChanged();
        }
        return this;
    }

    @Override
    public Fragment getItem(int pos) {
        // Every call builds a new fragment. bind only adds INFO, FAVORITE_CHARACTER and
        // SOCIAL_ACCOUNTS, though every type has a case below.
        HeaderType type = titles.get(pos);
        switch (type) {
            case INFO:
                return ProfileHeaderInfoFragment_.builder().userId(user.getId())
                        .userParcel(Parcels.wrap(user))
                        .build();
            case TIME_SPENT:
                return ProfileHeaderTimeSpentFragment_.builder().userId(user.getId())
                        .userParcel(Parcels.wrap(user))
                        .build();
            case COMMENTS:
                return ProfileHeaderCommentsFragment_.builder().userId(user.getId())
                        .userParcel(Parcels.wrap(user))
                        .build();
            case COMMENTS_LIKES:
                return ProfileHeaderCommentLikesFragment_.builder().userId(user.getId())
                        .userParcel(Parcels.wrap(user))
                        .build();
            case BADGES:
                return ProfileHeaderBadgesFragment_.builder().userId(user.getId())
                        .userParcel(Parcels.wrap(user))
                        .build();
            case FAVORITE_CHARACTER:
                return ProfileHeaderFavoriteCharacterFragment_.builder().userId(user.getId())
                        .userParcel(Parcels.wrap(user))
                        .build();
            case SOCIAL_ACCOUNTS:
                return ProfileHeaderSocialAccountsFragment_.builder().userId(user.getId())
                        .userParcel(Parcels.wrap(user))
                        .build();
        }
        return new Fragment();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the enum's label, so SOCIAL_ACCOUNTS shows "Social accounts".
        return titles.get(position).toString();
    }

}
