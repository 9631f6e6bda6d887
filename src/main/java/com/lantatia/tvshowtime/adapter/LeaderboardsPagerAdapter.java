/*
 * Supplies a view pager with a fixed set of three leaderboard tabs, in this order: friends,
 * language and all, each built once for the same user. Pages, titles and refreshes all go to these
 * prebuilt fragments, and no new ones are made.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantatia.tvshowtime.fragment.LeaderboardsTabFragment;
import com.lantatia.tvshowtime.fragment.LeaderboardsTabFragment_;
import com.lantatia.tvshowtime.model.RestUser;

import org.parceler.Parcels;

public class LeaderboardsPagerAdapter extends FragmentPagerAdapter {

    private final LeaderboardsTabFragment[] pages;
    private Context context;

    public LeaderboardsPagerAdapter(FragmentManager mgr, Context context, RestUser user, String fallbackLang) {
        super(mgr);
        this.context = context;
        // Each tab gets its own parcel of the user, and the language tab is given the context and
        // the fallback language.
        pages = new LeaderboardsTabFragment[]{
            LeaderboardsTabFragment_.builder().userParcel(Parcels.wrap(user)).build().friends(),
            LeaderboardsTabFragment_.builder().userParcel(Parcels.wrap(user)).build().lang(context, fallbackLang),
            LeaderboardsTabFragment_.builder().userParcel(Parcels.wrap(user)).build().all(),};
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    /**
     * A position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages[position].getTitle(context);
    }

    public void refresh() {
        for (LeaderboardsTabFragment page : pages) {
            page.refresh();
        }
    }
}
