/*
 * Supplies a fixed set of four pages to a pager: a Tutorial_P0_ page followed by three slide
 * pages, each built from three resource ids. The fragments are created once in the constructor,
 * and getItem returns those same instances by position.
 */
package com.lantatia.tvshowtime.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantatia.tvshowtime.fragment.TutorialSlidePageFragment_;
import com.lantatia.tvshowtime.fragment.Tutorial_P0_;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TutorialFragmentAdapter extends FragmentPagerAdapter implements
		IconPagerAdapter {

	private List<Fragment> slides = new ArrayList<Fragment>();

	public TutorialFragmentAdapter(FragmentManager fm) {
		super(fm);
		slides.add(new Tutorial_P0_());
		slides.add(TutorialSlidePageFragment_.newInstance(
				2130837878,
				2131690986, 2130837843));
		slides.add(TutorialSlidePageFragment_.newInstance(
				2130838148,
				2131690993, 2130837844));
		slides.add(TutorialSlidePageFragment_.newInstance(
				2130837837,
				2131690987, 2130837845));
	}

	@Override
	public Fragment getItem(int position) {
		return slides.get(position);
	}

	@Override
	public int getCount() {
		return slides.size();
	}

	@Override
	public int getIconResId(int index) {
		// Every index gets 0 as its icon id.
		return Integer.valueOf(0);
	}

	/**
	 * After this, getCount returns 0 and any getItem call throws IndexOutOfBoundsException.
	 */
	public void clear() {
		slides.clear();
	}
}
