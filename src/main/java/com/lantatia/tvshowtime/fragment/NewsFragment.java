/*
 * Hosts the two news tabs in a ViewPager with a sliding tab strip. It creates the tab fragments
 * before its views exist and passes refresh and scroll-to-top on to them.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.NewsPagerAdapter;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The news: two tabs, the community feed and the feed of the people followed.
 */
@EFragment(R.layout.news)
public class NewsFragment extends TZSupportFragment {

	@ViewById
	ViewPager pager;
	@ViewById
	PagerSlidingTabStrip tabs;

	/**
	 * Index 0 is the all feed and index 1 is the friends feed. The same array goes to the adapter,
	 * so pager positions match these indexes.
	 */
	private AbstractTabFragment[] pages;
	private NewsPagerAdapter adapter;

	@AfterInject
	void init() {
		// Built after injection, before any view exists, so initViews finds both tabs ready.
		pages = new AbstractTabFragment[] { new NewsTabFragment_().all(), new NewsTabFragment_().friends() };
	}

	@AfterViews
	void initViews() {
		// Uses the child fragment manager because the tabs are fragments nested inside this one.
		adapter = new NewsPagerAdapter(getChildFragmentManager(), getActivity(), pages);
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
	}

	@Override
	public void initToolbar() {
		setTitle(getString(R.string.NewsAndArticles));
		updateToolbarTransparency(false);
	}

	@UiThread
	@Override
	public void refresh() {
		super.refresh();
		// Every tab is refreshed, not only the visible one.
		for (AbstractTabFragment page : pages)
			page.refresh();
	}

	@Override
	public void scrollToTop() {
		// pager is null until views are bound. The current pager position picks the matching entry
		// of pages.
		if (pager != null)
			pages[pager.getCurrentItem()].scrollToTop();
	}

}
