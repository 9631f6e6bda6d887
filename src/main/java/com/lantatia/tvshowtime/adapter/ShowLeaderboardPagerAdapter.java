/*
 * Serves three leaderboard tabs for one show: friends only, a given language, and everyone. The
 * tab fragments are built once in the constructor from the same show id and parcel. getItem hands
 * back those same instances, and refresh fans out to all three.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantatia.tvshowtime.fragment.ShowLeaderboardTabFragment;
import com.lantatia.tvshowtime.fragment.ShowLeaderboardTabFragment_;

public class ShowLeaderboardPagerAdapter extends
		FragmentPagerAdapter {

	private Context context;
	private final ShowLeaderboardTabFragment[] pages;
	
	public ShowLeaderboardPagerAdapter(FragmentManager fm, Context context, Integer show_id, Parcelable show, String lang) {
		super(fm);
		this.context = context;
		// Array order fixes tab positions: 0 friends, 1 language, 2 all. getItem and getPageTitle
		// index this array directly, so any position outside 0 to 2 throws.
		pages = new ShowLeaderboardTabFragment[] {
			ShowLeaderboardTabFragment_.builder().showId(show_id).showParcel(show).build().friends(),
			ShowLeaderboardTabFragment_.builder().showId(show_id).showParcel(show).build().lang(context, lang),
			ShowLeaderboardTabFragment_.builder().showId(show_id).showParcel(show).build().all()
		};
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public Fragment getItem(int position) {
		return pages[position];
	}

	@Override
	public CharSequence getPageTitle (int position) {
		return pages[position].getTitle(context);
	}

	public void refresh() {
		for (ShowLeaderboardTabFragment page : pages) {
			page.refresh();
		}
	}

}
