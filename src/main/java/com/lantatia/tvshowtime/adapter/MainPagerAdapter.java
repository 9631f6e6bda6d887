/*
 * Supplies three pages to a fragment pager: agenda, to-watch and a feed of type NEW_FEED, built
 * once in the constructor and handed back by position. setPrimaryItem records which page the pager
 * shows, and getCurrentFragment returns it; it is null until the pager first calls setPrimaryItem.
 */
package com.lantatia.tvshowtime.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import com.sbrukhanda.fragmentviewpager.adapters.FragmentStatePagerAdapter;
import com.lantatia.tvshowtime.fragment.AgendaFragment_;
import com.lantatia.tvshowtime.fragment.FeedFragment_;
import com.lantatia.tvshowtime.fragment.TZMainSupportFragment;
import com.lantatia.tvshowtime.fragment.ToWatchFragment_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Position in this list is the page index, so 0 is agenda, 1 is to-watch and 2 is the feed.
     */
    private List<TZMainSupportFragment> fragments = new ArrayList<>();
    private TZMainSupportFragment currentFragment;

    public MainPagerAdapter(FragmentManager fragmentManager, Integer requestedPosition, RestUser currentProfile) {
        super(fragmentManager);
        fragments.clear();
        fragments.add(AgendaFragment_.builder()
                .build());
        fragments.add(ToWatchFragment_.builder()
                .build());
        fragments.add(FeedFragment_.builder()
                .feed_type(FeedAdapter.FEED_TYPE.NEW_FEED)
                .build());
    }

    @Override
    public Fragment instantiateFragment(int position) {
        // With three pages, position 3 or above gets null.
        if (position >= fragments.size())
            return null;
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The reference is replaced only when a different fragment becomes primary; the cast
        // assumes every page object is a TZMainSupportFragment.
        if (getCurrentFragment() != object) {
            currentFragment = (TZMainSupportFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    public TZMainSupportFragment getCurrentFragment() {
        return currentFragment;
    }
}
