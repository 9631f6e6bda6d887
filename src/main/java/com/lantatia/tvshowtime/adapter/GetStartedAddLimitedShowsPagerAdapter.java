/*
 * Serves two fixed tab fragments to a view pager: a trending tab and a most-followed tab. Both are
 * created with the adapter and bound to the parent fragment in the constructor. getItem returns
 * those same instances each time. update and refresh pass each call on to both tabs.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantatia.tvshowtime.fragment.GetStartedAddLimitedShowsFragment;
import com.lantatia.tvshowtime.fragment.GetStartedAddLimitedShowsTabFragment;
import com.lantatia.tvshowtime.fragment.GetStartedAddLimitedShowsTabFragment_;
import com.lantatia.tvshowtime.model.RestShow;

public class GetStartedAddLimitedShowsPagerAdapter extends FragmentPagerAdapter {

	private final static String TAG = GetStartedAddLimitedShowsPagerAdapter.class.getSimpleName();

	private Context context;
    /**
     * Each adapter creates its own pair of tabs, and the pager is never given new instances.
     */
    private final GetStartedAddLimitedShowsTabFragment[] pages = new GetStartedAddLimitedShowsTabFragment[] { 
                                                       new GetStartedAddLimitedShowsTabFragment_().trending(),
            new GetStartedAddLimitedShowsTabFragment_().most_followed()
    };
	
	public GetStartedAddLimitedShowsPagerAdapter(GetStartedAddLimitedShowsFragment fragment, FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
		for (GetStartedAddLimitedShowsTabFragment page:pages)
			page.bind(fragment);
	}

	@Override
	public Fragment getItem(int position) {
		// position must be 0 or 1. Any other value throws ArrayIndexOutOfBoundsException.
		return pages[position];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pages[position].getTitle(context);
	}

	@Override
	public int getCount() {
		return pages.length;
	}
	
	/**
	 * Passes a changed show to every tab, so each tab can reflect its new followed state.
	 */
	public void update(RestShow show) {
		for (GetStartedAddLimitedShowsTabFragment fragment:pages) {
			fragment.update(show);
		}
	}
	
	public void refresh() {
		for (GetStartedAddLimitedShowsTabFragment fragment:pages) {
			fragment.refresh();
		}
	}
}
