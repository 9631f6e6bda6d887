/*
 * Shows a paged news list whose NewsAdapter reports progress back through the OnLoadListener
 * callbacks. Those callbacks drive the loading indicator, the pull-to-refresh spinner and the
 * empty state. Only onLoaded with a non-negative key advances currentPage and hasMore, and the
 * scroll listener reads them to ask for the next page. The adapter is attached in onResume and
 * detached in onPause. Every UI callback returns early when the fragment is not resumed.
 */
package com.lantatia.tvshowtime.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeMetrics;
import com.lantatia.tvshowtime.activity.AddFriendsActivity_;
import com.lantatia.tvshowtime.adapter.NewsAdapter;
import com.lantatia.tvshowtime.adapter.TZArrayAdapter;
import com.lantatia.tvshowtime.helper.TZIntent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;
import org.androidannotations.annotations.ViewById;

/**
 * One tab of the news: the community feed (all) or the feed of the people followed (friends),
 * loaded ten items a page as the list scrolls.
 */
@EFragment(R.layout.fragment_tab_news)
public class NewsTabFragment extends AbstractTabbedFragment implements SwipeRefreshLayout.OnRefreshListener,
		TZArrayAdapter.OnLoadListener {

	@ViewById(R.id.fl_no_news)
	View emptySocialList;
	@ViewById(R.id.bt_add_friends)
	Button btAddFriends;
	@ViewById(R.id.lv_news)
	ListView newsList;
	@ViewById(R.id.swipe_container)
	SwipeRefreshLayout ptrLayout;

	@Bean
	TZIntent tzIntent;
	@Bean
	NewsAdapter adapter;

	/**
	 * The last page reported as loaded; the scroll listener asks for currentPage + 1.
	 */
	private int currentPage = 0;
	/**
	 * Becomes false once a page comes back short, which stops scroll loading until refreshAll sets
	 * it again.
	 */
	private boolean hasMore = true;

	@AfterViews
	void initViews() {
		adapter.bind(this);
		adapter.setViewContext(TVShowTimeMetrics.CTX_FEED_PAGE);
		ptrLayout.setOnRefreshListener(this);
		newsList.setAdapter(adapter);
		newsList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			// Example: with 20 rows, first visible 10 and 7 visible, 17 >= 17, so page currentPage
			// + 1 is requested. The isLoading check keeps repeated scroll events from asking for
			// it twice.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The next page is requested once the last rows come within 3 of view.
				if (hasMore && !adapter.isLoading() && totalItemCount > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount - 3)
					adapter.load(currentPage + 1);
			}
		});
	}

	@Click(R.id.bt_add_friends)
	void addFriends() {
		AddFriendsActivity_.intent(this).ctaContext(TVShowTimeMetrics.CTX_FEED_PAGE).start();
	}

	private void load() {
		// When already loaded and not refreshing, key -1 replays onLoaded to restore the view
		// state without touching currentPage or hasMore. Otherwise the first page is fetched.
		if (adapter.isLoaded() && !mRefresh)
			onLoaded(-1, currentPage, adapter.getCount());
		else
			adapter.load(0);
	}

	@UiThread
	public void refreshAll() {
		// Paging state and the adapter are reset even when not resumed. The list is only scrolled
		// back and reloaded while resumed.
		currentPage = 0;
		hasMore = true;
		adapter.reset();
		if (!isResumed())
			return;
		newsList.setSelection(0);
		adapter.load(0);
	}

	@UiThread
	@Override
	public void refresh() {
		super.refresh();
		refreshAll();
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@UiThread(propagation = Propagation.REUSE)
	@Override
	public void loaded() {
		if (!isResumed())
			return;
		super.loaded();
		// Stops the pull-to-refresh spinner, whichever load has finished.
		ptrLayout.setRefreshing(false);
	}

	@UiThread(propagation = Propagation.REUSE)
	@Override
	public void onLoading(int key, int page) {
		if (!isResumed())
			return;
		// Only the first page shows the loading state; pull-to-refresh shows its own.
		if (page == 0 && !ptrLayout.isRefreshing())
			loading();
	}

	@UiThread(propagation = Propagation.REUSE)
	@Override
	public void onLoaded(int key, int page, int nb) {
		if (!isResumed())
			return;
		loaded();
		refreshed();
		// Key -1 comes from load() replaying a finished state, so paging state is kept. Example: a
		// page of 10 keeps hasMore true, while a page of 7 sets it false.
		if (key >= 0) {
			// A full page of 10 means more may follow.
			hasMore = nb >= 10;
			currentPage = page;
		}
		// The add-friends prompt is shown when the friends tab has nothing.
		emptySocialList.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
		// The empty view can show on either tab, but the button shows only on the friends tab.
		btAddFriends.setVisibility(isFriends() ? View.VISIBLE : View.GONE);
	}

	@UiThread(propagation = Propagation.REUSE)
	@Override
	public void onError(int key, int page, int nb, Exception e) {
		if (!isResumed())
			return;
		// With nothing shown, the error goes through onLoaded so the empty view appears. Otherwise
		// only the indicator is stopped and the existing rows stay.
		if (adapter.isEmpty())
			onLoaded(key, page, nb);
		else
			loaded();
		networkError(e, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.attach(this);
		load();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Both indicators are cleared here because callbacks are ignored while not resumed and
		// could not clear them later.
		adapter.detach(this);
		hideLoading();
		ptrLayout.setRefreshing(false);
	}

	@Override
	public void onDestroy() {
		// The adapter is released before the superclass tears the fragment down.
		adapter.onDestroy();
		super.onDestroy();
	}

}
