/*
 * Shows a paged list of shows for a chosen filter and genre, with pull-to-refresh and endless
 * scrolling. ShowsAdapter does the loading and reports back through the OnLoadListener callbacks
 * onLoading, onLoaded and onError. The fragment keeps the page counter and the hasMore flag, and
 * asks for the next page when the user scrolls near the end. Filter and genre survive
 * instance-state saves and are replaced by a FilterEvent from the bus, which resets the list and
 * reloads it. Other bus events patch shows already in the list, and the adapter is attached only
 * between onResume and onPause.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.SearchActivity_;
import com.lantatia.tvshowtime.adapter.ShowsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.dialog.FilterDialogFragment;
import com.lantatia.tvshowtime.dialog.FilterDialogFragment_;
import com.lantatia.tvshowtime.event.AccountEvent;
import com.lantatia.tvshowtime.event.FilterEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.ShowImageEvent;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.widget.UltimateLinearRecyclerView;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@OptionsMenu(R.menu.explore)
@EFragment(R.layout.fragment_explore)
public class ExploreFragment extends TZSupportFragment implements SwipeRefreshLayout.OnRefreshListener, TZRecyclerAdapter.OnLoadListener {

	@Bean
	OttoBus bus;
	@Bean
	ShowsAdapter adapter;
	@ViewById
	TextView exploreHeader;
	@ViewById
	View exploreHeaderWrapper;
	@ViewById
	UltimateLinearRecyclerView showsList;
	@ViewById
	View emptyList;
	/**
	 * Taken from showsList in initViews, so it is null until the views are bound; the scroll
	 * listener reads it to find the last visible row.
	 */
	private LinearLayoutManager lm;
	/**
	 * Index of the last page appended, starting at 0. The scroll listener requests currentPage +
	 * 1, and onLoaded increments this only for a page above 0 that came back full. For example,
	 * with currentPage 0, page 1 returning 12 items makes it 1, while page 1 returning 5 items
	 * leaves it 0 and clears hasMore.
	 */
	private int currentPage = 0;
	/**
	 * True until a load returns fewer than 12 entries; while false, the scroll listener stops
	 * asking for pages and no footer is shown.
	 */
	private boolean hasMore = true;
	/**
	 * Menu id of the selected filter; 0 means nothing chosen yet and gives the same titles as
	 * R.id.trending in refreshSectionTitle.
	 */
	@InstanceState
	int intFilter = 0;
	/**
	 * String key for the filter, passed straight to adapter.load together with currentGenre.
	 */
	@InstanceState
	String currentFilter = "trending";
	/**
	 * Menu id of the selected genre; 0 gives the same titles as R.id.all.
	 */
	@InstanceState
	int intGenre = 0;
	@InstanceState
	String currentGenre = "All";

	@OptionsItem
	void menuSearch() {
		// REORDER_TO_FRONT brings an existing search activity to the top of the task instead of
		// stacking another copy.
		SearchActivity_.intent(getContext())
		.flags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).show(true).start();
	}

	@AfterInject
	void init() {
		setScreenName("/explore");
		// Registered right after injection and unregistered only in onDestroy, so bus events still
		// arrive while paused; refresh then resets the adapter but defers loading until onResume.
		bus.register(this);
	}

	@AfterViews
	void initViews() {
		// The cast assumes the list's layout manager is a LinearLayoutManager; any other type
		// throws ClassCastException here.
		lm = (LinearLayoutManager) showsList.getLayoutManager();
		showsList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
		showsList.setHasFixedSize(false);
		showsList.mRecyclerView.setAdapter(adapter);
		showsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Loads the next page once scrolling stops with the last visible row within two of
				// the end. For example, with 24 items this fires when position 22 or 23 is
				// visible.
				if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 2 && hasMore) {
					adapter.load(0, currentPage + 1, currentFilter, currentGenre, "All");
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
		// Pull-to-refresh calls onRefresh, which starts over from page 0.
		showsList.setDefaultOnRefreshListener(this);
		showsList.setDefaultSwipeToRefreshColorScheme(getResources().getColor(R.color.saffron));
		refreshSectionTitle();
	}

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.DiscoverySideMenuTitle));
        updateToolbarTransparency(false);
        updateToolbarVisibility(View.VISIBLE);
    }

	@UiThread
	void refreshAll() {
		adapter.reset();
		if (isResumed()) {
			showsList.scrollVerticallyToPosition(0);
			load();
		}
	}

	@Override
	public void refresh() {
		// Paging state must be reset before refreshAll, so the first request is page 0 and a short
		// last page from the old filter does not block paging.
		currentPage = 0;
		hasMore = true;
		refreshAll();
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void refreshSectionTitle() {
		// Fallback title, kept when intFilter or intGenre matches no case below.
		int title = R.string.ExploreSectionTitle;
		if (!isResumed())
			return;
		// The outer switch picks the filter family and the inner one the genre. For example,
		// intFilter R.id.genius with intGenre R.id.drama gives GeniusTVSeriesDramaSectionLbl, and
		// 0 with 0 gives TrendingTVSeriesAllGenresSectionLbl.
		switch (intFilter) {
		case 0:
		case R.id.trending:
			switch (intGenre) {
			case 0:
			case R.id.all:
				title = R.string.TrendingTVSeriesAllGenresSectionLbl;
				break;
			case R.id.action_adventure:
				title = R.string.TrendingTVSeriesActionAdventureSectionLbl;
				break;
			case R.id.animated:
				title = R.string.TrendingTVSeriesAnimatedSectionLbl;
				break;
			case R.id.comedy:
				title = R.string.TrendingTVSeriesComedySectionLbl;
				break;
			case R.id.documentary:
				title = R.string.TrendingTVSeriesDocumentarySectionLbl;
				break;
			case R.id.drama:
				title = R.string.TrendingTVSeriesDramaSectionLbl;
				break;
			case R.id.kids:
				title = R.string.TrendingTVSeriesKidsSectionLbl;
				break;
			case R.id.fantasy:
				title = R.string.TrendingTVSeriesFantasySectionLbl;
				break;
			case R.id.mini_series:
				title = R.string.TrendingTVSeriesMiniSeriesSectionLbl;
				break;
			case R.id.science_fiction:
				title = R.string.TrendingTVSeriesScienceFictionSectionLbl;
				break;
			case R.id.soap:
				title = R.string.TrendingTVSeriesSoapSectionLbl;
				break;
			case R.id.reality:
				title = R.string.TrendingTVSeriesRealitySectionLbl;
				break;
			case R.id.western:
				title = R.string.TrendingTVSeriesWesternSectionLbl;
				break;
			case R.id.horror:
				title = R.string.TrendingTVSeriesHorrorSectionLbl;
				break;
			}
			break;
		case R.id.beginning:
			switch (intGenre) {
			case 0:
			case R.id.all:
				title = R.string.BeginningTVSeriesAllGenresSectionLbl;
				break;
			case R.id.action_adventure:
				title = R.string.BeginningTVSeriesActionAdventureSectionLbl;
				break;
			case R.id.animated:
				title = R.string.BeginningTVSeriesAnimatedSectionLbl;
				break;
			case R.id.comedy:
				title = R.string.BeginningTVSeriesComedySectionLbl;
				break;
			case R.id.documentary:
				title = R.string.BeginningTVSeriesDocumentarySectionLbl;
				break;
			case R.id.drama:
				title = R.string.BeginningTVSeriesDramaSectionLbl;
				break;
			case R.id.kids:
				title = R.string.BeginningTVSeriesKidsSectionLbl;
				break;
			case R.id.fantasy:
				title = R.string.BeginningTVSeriesFantasySectionLbl;
				break;
			case R.id.mini_series:
				title = R.string.BeginningTVSeriesMiniSeriesSectionLbl;
				break;
			case R.id.science_fiction:
				title = R.string.BeginningTVSeriesScienceFictionSectionLbl;
				break;
			case R.id.soap:
				title = R.string.BeginningTVSeriesSoapSectionLbl;
				break;
			case R.id.reality:
				title = R.string.BeginningTVSeriesRealitySectionLbl;
				break;
			case R.id.western:
				title = R.string.BeginningTVSeriesWesternSectionLbl;
				break;
			case R.id.horror:
				title = R.string.BeginningTVSeriesHorrorSectionLbl;
				break;
			}
			break;
		case R.id.most_followed:
			switch (intGenre) {
			case 0:
			case R.id.all:
				title = R.string.MostAddedTVSeriesAllGenresSectionLbl;
				break;
			case R.id.action_adventure:
				title = R.string.MostAddedTVSeriesActionAdventureSectionLbl;
				break;
			case R.id.animated:
				title = R.string.MostAddedTVSeriesAnimatedSectionLbl;
				break;
			case R.id.comedy:
				title = R.string.MostAddedTVSeriesComedySectionLbl;
				break;
			case R.id.documentary:
				title = R.string.MostAddedTVSeriesDocumentarySectionLbl;
				break;
			case R.id.drama:
				title = R.string.MostAddedTVSeriesDramaSectionLbl;
				break;
			case R.id.kids:
				title = R.string.MostAddedTVSeriesKidsSectionLbl;
				break;
			case R.id.fantasy:
				title = R.string.MostAddedTVSeriesFantasySectionLbl;
				break;
			case R.id.mini_series:
				title = R.string.MostAddedTVSeriesMiniSeriesSectionLbl;
				break;
			case R.id.science_fiction:
				title = R.string.MostAddedTVSeriesScienceFictionSectionLbl;
				break;
			case R.id.soap:
				title = R.string.MostAddedTVSeriesSoapSectionLbl;
				break;
			case R.id.reality:
				title = R.string.MostAddedTVSeriesRealitySectionLbl;
				break;
			case R.id.western:
				title = R.string.MostAddedTVSeriesWesternSectionLbl;
				break;
			case R.id.horror:
				title = R.string.MostAddedTVSeriesHorrorSectionLbl;
				break;
			}
			break;
		case R.id.premieres_finales:
			switch (intGenre) {
			case 0:
			case R.id.all:
				title = R.string.PremieresAndFinalesAllGenresSectionLbl;
				break;
			case R.id.action_adventure:
				title = R.string.PremieresAndFinalesActionAdventureSectionLbl;
				break;
			case R.id.animated:
				title = R.string.PremieresAndFinalesAnimatedSectionLbl;
				break;
			case R.id.comedy:
				title = R.string.PremieresAndFinalesComedySectionLbl;
				break;
			case R.id.documentary:
				title = R.string.PremieresAndFinalesDocumentarySectionLbl;
				break;
			case R.id.drama:
				title = R.string.PremieresAndFinalesDramaSectionLbl;
				break;
			case R.id.kids:
				title = R.string.PremieresAndFinalesKidsSectionLbl;
				break;
			case R.id.fantasy:
				title = R.string.PremieresAndFinalesFantasySectionLbl;
				break;
			case R.id.mini_series:
				title = R.string.PremieresAndFinalesMiniSeriesSectionLbl;
				break;
			case R.id.science_fiction:
				title = R.string.PremieresAndFinalesScienceFictionSectionLbl;
				break;
			case R.id.soap:
				title = R.string.PremieresAndFinalesSoapSectionLbl;
				break;
			case R.id.reality:
				title = R.string.PremieresAndFinalesRealitySectionLbl;
				break;
			case R.id.western:
				title = R.string.PremieresAndFinalesWesternSectionLbl;
				break;
			case R.id.horror:
				title = R.string.PremieresAndFinalesHorrorSectionLbl;
				break;
			}
			break;
		case R.id.genius:
			switch (intGenre) {
			case 0:
			case R.id.all:
				title = R.string.GeniusTVSeriesAllGenresSectionLbl;
				break;
			case R.id.action_adventure:
				title = R.string.GeniusTVSeriesActionAdventureSectionLbl;
				break;
			case R.id.animated:
				title = R.string.GeniusTVSeriesAnimatedSectionLbl;
				break;
			case R.id.comedy:
				title = R.string.GeniusTVSeriesComedySectionLbl;
				break;
			case R.id.documentary:
				title = R.string.GeniusTVSeriesDocumentarySectionLbl;
				break;
			case R.id.drama:
				title = R.string.GeniusTVSeriesDramaSectionLbl;
				break;
			case R.id.kids:
				title = R.string.GeniusTVSeriesKidsSectionLbl;
				break;
			case R.id.fantasy:
				title = R.string.GeniusTVSeriesFantasySectionLbl;
				break;
			case R.id.mini_series:
				title = R.string.GeniusTVSeriesMiniSeriesSectionLbl;
				break;
			case R.id.science_fiction:
				title = R.string.GeniusTVSeriesScienceFictionSectionLbl;
				break;
			case R.id.soap:
				title = R.string.GeniusTVSeriesSoapSectionLbl;
				break;
			case R.id.reality:
				title = R.string.GeniusTVSeriesRealitySectionLbl;
				break;
			case R.id.western:
				title = R.string.GeniusTVSeriesWesternSectionLbl;
				break;
			case R.id.horror:
				title = R.string.GeniusTVSeriesHorrorSectionLbl;
				break;
			}
			break;
		case R.id.my_friends_follow:
			switch (intGenre) {
			case 0:
			case R.id.all:
				title = R.string.FollowingAddedTVSeriesAllGenresSectionLbl;
				break;
			case R.id.action_adventure:
				title = R.string.FollowingAddedTVSeriesActionAdventureSectionLbl;
				break;
			case R.id.animated:
				title = R.string.FollowingAddedTVSeriesAnimatedSectionLbl;
				break;
			case R.id.comedy:
				title = R.string.FollowingAddedTVSeriesComedySectionLbl;
				break;
			case R.id.documentary:
				title = R.string.FollowingAddedTVSeriesDocumentarySectionLbl;
				break;
			case R.id.drama:
				title = R.string.FollowingAddedTVSeriesDramaSectionLbl;
				break;
			case R.id.kids:
				title = R.string.FollowingAddedTVSeriesKidsSectionLbl;
				break;
			case R.id.fantasy:
				title = R.string.FollowingAddedTVSeriesFantasySectionLbl;
				break;
			case R.id.mini_series:
				title = R.string.FollowingAddedTVSeriesMiniSeriesSectionLbl;
				break;
			case R.id.science_fiction:
				title = R.string.FollowingAddedTVSeriesScienceFictionSectionLbl;
				break;
			case R.id.soap:
				title = R.string.FollowingAddedTVSeriesSoapSectionLbl;
				break;
			case R.id.reality:
				title = R.string.FollowingAddedTVSeriesRealitySectionLbl;
				break;
			case R.id.western:
				title = R.string.FollowingAddedTVSeriesWesternSectionLbl;
				break;
			case R.id.horror:
				title = R.string.FollowingAddedTVSeriesHorrorSectionLbl;
				break;
			}
			break;
		case R.id.my_friends_recommend:
			switch (intGenre) {
			case 0:
			case R.id.all:
				title = R.string.FollowingRecommendTVSeriesAllGenresSectionLbl;
				break;
			case R.id.action_adventure:
				title = R.string.FollowingRecommendTVSeriesActionAdventureSectionLbl;
				break;
			case R.id.animated:
				title = R.string.FollowingRecommendTVSeriesAnimatedSectionLbl;
				break;
			case R.id.comedy:
				title = R.string.FollowingRecommendTVSeriesComedySectionLbl;
				break;
			case R.id.documentary:
				title = R.string.FollowingRecommendTVSeriesDocumentarySectionLbl;
				break;
			case R.id.drama:
				title = R.string.FollowingRecommendTVSeriesDramaSectionLbl;
				break;
			case R.id.kids:
				title = R.string.FollowingRecommendTVSeriesKidsSectionLbl;
				break;
			case R.id.fantasy:
				title = R.string.FollowingRecommendTVSeriesFantasySectionLbl;
				break;
			case R.id.mini_series:
				title = R.string.FollowingRecommendTVSeriesMiniSeriesSectionLbl;
				break;
			case R.id.science_fiction:
				title = R.string.FollowingRecommendTVSeriesScienceFictionSectionLbl;
				break;
			case R.id.soap:
				title = R.string.FollowingRecommendTVSeriesSoapSectionLbl;
				break;
			case R.id.reality:
				title = R.string.FollowingRecommendTVSeriesRealitySectionLbl;
				break;
			case R.id.western:
				title = R.string.FollowingRecommendTVSeriesWesternSectionLbl;
				break;
			case R.id.horror:
				title = R.string.FollowingRecommendTVSeriesHorrorSectionLbl;
				break;
			}
			break;
		}
		exploreHeader.setText(title);
		// The listener is set again on every title refresh, so the dialog always opens with the
		// current selections. onFilterEvent handles the FilterEvent that brings the new choice.
		exploreHeaderWrapper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FilterDialogFragment df = new FilterDialogFragment_();
				df.setCurrentFilter(intFilter, currentFilter);
				df.setCurrentGenre(intGenre, currentGenre);
				df.show(activity.getSupportFragmentManager(), FilterDialogFragment.class.getSimpleName());
			}
		});
	}

	/**
	 * If the adapter already holds data, for example when coming back to this screen, onLoaded is
	 * replayed with start -1. That skips the footer and hasMore handling and the scroll to top,
	 * and only updates the empty view and title. Otherwise the current page is requested.
	 */
	private void load() {
		if (adapter.isLoaded()) {
			onLoaded(-1, 0, adapter.getItemCount());
		} else
			adapter.load(0, currentPage, currentFilter, currentGenre, "All");
	}

	@Override
	@UiThread
	public void loaded() {
		if (!isResumed())
			return;
		super.loaded();
		showsList.setRefreshing(false);
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onLoading(int start, int page) {
		if (!isResumed())
			return;
		// The full loading indicator is shown only for the first page and only when
		// pull-to-refresh is not already showing its own spinner.
		if (page == 0 && !showsList.mSwipeRefreshLayout.isRefreshing())
			loading();
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onLoaded(int start, int page, int count) {
		if (!isResumed())
			return;
		loaded();
		if (start >= 0) {
			adapter.removeFooter();
			hasMore = count >= 12;
			if (hasMore)
				adapter.addFooter();
		}
		// The first page decides whether the empty view shows, refreshes the title and scrolls a
		// fresh result to the top. A later full page advances currentPage.
		if (page == 0) {
			emptyList.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
			refreshSectionTitle();
			if (start >= 0)
				showsList.scrollVerticallyToPosition(0);
		} else if (hasMore)
			++currentPage;
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onError(int start, int page, int count, Exception e) {
		if (!isResumed())
			return;
		if (adapter.isEmpty())
			onLoaded(start, page, count);
		else
			loaded();
		activity.networkError(e);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Attach and detach are paired with resume and pause, so the adapter's callbacks reach
		// this fragment only while it is visible.
		adapter.attach(this);
		load();
	}

	@Override
	public void onPause() {
		super.onPause();
		adapter.detach(this);
		// The view may not be bound, so the null check guards stopping the fling before the
		// adapter is left detached.
		if (showsList != null)
			showsList.mRecyclerView.stopScroll();
		loaded();
	}

	@Override
	public void onDestroy() {
		// Unregisters before the adapter is torn down, so no bus event can reach a destroyed
		// adapter.
		bus.unregister(this);
		adapter.onDestroy();
		super.onDestroy();
	}

	@Subscribe
	public void onFilterEvent(final FilterEvent event) {
		intFilter = event.intFilter;
		currentFilter = event.currentFilter;
		intGenre = event.intGenre;
		currentGenre = event.currentGenre;
		refresh();
	}

	@Subscribe
	public void onShowEvent(final ShowEvent event) {
		// Events without a show are ignored.
		RestShow changedShow = event.getShow();
		if (changedShow == null)
			return;
		// Scans every row and skips null entries and entries without data. Each show equal to the
		// changed one gets its followed and archived flags copied, followed by a full redraw.
		for (int i = 0; i < adapter.getItemCount(); i++) {
			TZRecyclerAdapter.Entry<RestShow> e = adapter.getItem(i);
			if (e != null) {
				RestShow listedShow = e.getData();
				if (listedShow != null && listedShow.equals(changedShow)) {
					listedShow.setFollowed(changedShow.isFollowed());
					listedShow.setArchived(changedShow.isArchived());
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Subscribe
	public void onShowImageEvent(final ShowImageEvent event) {
		// Same matching as onShowEvent, but only the image set is copied, and only the matching
		// row is rebound through notifyItemChanged.
		RestShow changedShow = event.getShow();
		if (changedShow == null)
			return;
		for (int i = 0; i < adapter.getItemCount(); i++) {
			TZRecyclerAdapter.Entry<RestShow> e = adapter.getItem(i);
			if (e != null) {
				RestShow listedShow = e.getData();
				if (listedShow != null && listedShow.equals(changedShow)) {
					listedShow.setAllImages(changedShow.getAllImages());
					adapter.notifyItemChanged(i);
				}
			}
		}
	}

	@Subscribe
	public void onAccountEvent(final AccountEvent event) {
		// Only an event carrying a user reloads the list from page 0; an event with a null user
		// leaves the list unchanged.
		if (event.getUser() != null)
			refresh();
	}
}
