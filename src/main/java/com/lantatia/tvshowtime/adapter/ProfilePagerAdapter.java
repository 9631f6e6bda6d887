package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.ProfileBodyFragment;
import com.lantatia.tvshowtime.fragment.ProfileCommentsFragment_;
import com.lantatia.tvshowtime.fragment.ProfileProductsFragment_;
import com.lantatia.tvshowtime.fragment.ProfileShowsFragment_;
import com.lantatia.tvshowtime.fragment.ProfileStatsFragment_;
import com.lantatia.tvshowtime.model.RestCategory;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestStats;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.ProfileTabView;
import com.lantatia.tvshowtime.view.ProfileTabView_;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Profile body pages, one tab each: shows, stats, comments and products, in that order (the
 * profile screen's analytics count on it). A pager with only the shows tab is built when not all
 * tabs are asked for. The page list is rebuilt on every bind.
 */
public class ProfilePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * A tab: its icon and the count shown beside it (hidden at 0).
     */
    public static class ProfileTab {
        private final TYPE type;
        private final int icon;
        private final int count;

        public ProfileTab(TYPE type, int icon, int count) {
            this.type = type;
            this.icon = icon;
            this.count = count;
        }

        public TYPE getType() {
            return type;
        }

        public int getIcon() {
            return icon;
        }

        public int getCount() {
            return count;
        }

        public enum TYPE {
            SHOWS, STATS, COMMENTS, PRODUCTS
        }
    }

    private final Context context;
    private final boolean productsLiked;
    private final boolean productsOrdered;
    private final boolean commentsNewest;
    private final boolean commentsMostLiked;
    private final boolean commentsBest;
    private final List<ProfileTab> tabs = new ArrayList<>();
    private RestUser user;
    private ArrayList<RestShow> shows;
    private ArrayList<RestCategory> categories;
    private ProfileBodyFragment currentFragment;

    /**
     * The flags open the products and comments tabs on the given list (liked or ordered products;
     * newest, most liked or best comments).
     */
    public ProfilePagerAdapter(Context context, FragmentManager fm, boolean productsLiked, boolean productsOrdered,
                               boolean commentsNewest, boolean commentsMostLiked, boolean commentsBest) {
        super(fm);
        this.context = context;
        this.productsLiked = productsLiked;
        this.productsOrdered = productsOrdered;
        this.commentsNewest = commentsNewest;
        this.commentsMostLiked = commentsMostLiked;
        this.commentsBest = commentsBest;
    }

    /**
     * A null user is ignored. page and fromCache are the pager page and cache origin of the
     * caller; the pages do not depend on them, nor on currentUser.
     */
    public ProfilePagerAdapter bind(RestUser user, ArrayList<RestShow> shows, ArrayList<RestCategory> categories,
                                    RestUser currentUser, int page, boolean allTabs, boolean fromCache) {
        if (user == null)
            return this;
        this.user = user;
        this.shows = shows;
        this.categories = categories;
        RestStats stats = user.getStats();
        tabs.clear();
        tabs.add(new ProfileTab(ProfileTab.TYPE.SHOWS, R.drawable.ic_profile_tab_shows,
                stats == null || stats.getNbShowsFollowed() == null ? 0 : stats.getNbShowsFollowed()));
        if (allTabs) {
            tabs.add(new ProfileTab(ProfileTab.TYPE.STATS, R.drawable.ic_profile_tab_stats, 0));
            int nbComments = (user.getNbEpisodeComments() == null ? 0 : user.getNbEpisodeComments())
                    + (user.getNbShowComments() == null ? 0 : user.getNbShowComments());
            tabs.add(new ProfileTab(ProfileTab.TYPE.COMMENTS, R.drawable.ic_profile_tab_comments, nbComments));
            tabs.add(new ProfileTab(ProfileTab.TYPE.PRODUCTS, R.drawable.ic_profile_tab_products, 0));
        }
        notifyDataSetChanged();
        return this;
    }

    @Override
    public Fragment getItem(int position) {
        switch (tabs.get(position).getType()) {
            case STATS:
                return ProfileStatsFragment_.builder().userId(user.getId())
                        .userParcel(Parcels.wrap(user))
                        .build();
            case COMMENTS:
                return ProfileCommentsFragment_.builder().userId(user.getId())
                        .userParcel(Parcels.wrap(user))
                        .commentsNewest(commentsNewest)
                        .commentsMostLiked(commentsMostLiked)
                        .commentsBest(commentsBest)
                        .build();
            case PRODUCTS:
                return ProfileProductsFragment_.builder().userId(user.getId())
                        .userParcel(Parcels.wrap(user))
                        .productsLiked(productsLiked)
                        .productsOrdered(productsOrdered)
                        .build();
            default:
                return ProfileShowsFragment_.builder().userId(user.getId())
                        .userParcel(Parcels.wrap(user))
                        .showsList(shows)
                        .categoriesList(categories)
                        .build();
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = object instanceof ProfileBodyFragment ? (ProfileBodyFragment) object : null;
    }

    /**
     * The page shown now, or null before the pager has shown one.
     */
    public ProfileBodyFragment getCurrentFragment() {
        return currentFragment;
    }

    public View getTabView(int position) {
        ProfileTabView view = ProfileTabView_.build(context);
        view.bind(tabs.get(position));
        return view;
    }
}
