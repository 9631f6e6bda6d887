/*
 * Shows a user's shows in a grid RecyclerView fed by a ProfileShowsAdapter, with an empty-state
 * view and a button that opens recommendations. The adapter gets the user and both lists in init,
 * then reports progress through the OnLoadListener callbacks, which touch the views only while the
 * fragment is resumed. The adapter is attached on resume and detached on pause, and load() either
 * replays a finished result or starts a fetch.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.MainActivity;
import com.lantatia.tvshowtime.activity.RecommendationsActivity_;
import com.lantatia.tvshowtime.adapter.ProfileShowsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestCategory;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.widget.GridSpacingItemDecoration;
import com.lantatia.tvshowtime.widget.TZButton;

import icepick.State;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_profile_shows)
public class ProfileShowsFragment extends ProfileBodyFragment implements
		TZRecyclerAdapter.OnLoadListener {

	@Bean
	ProfileShowsAdapter adapter;

	/**
	 * Filled from fragment arguments and also kept across saved state; both lists are passed to
	 * the adapter in init.
	 */
	@State
	@FragmentArg
	ArrayList<RestShow> showsList;
	@State
	@FragmentArg
	ArrayList<RestCategory> categoriesList;

	@ViewById
	RecyclerView scroll;
	@ViewById
	View emptyList;
	@ViewById
	TextView emptyText;

	@ViewById
	TZButton btFindMore;

	private GridLayoutManager lm;

	@AfterInject
	@Override
	public void init() {
		super.init();

		adapter.register(this);
		adapter.bind(user, showsList, categoriesList);
	}

	@AfterViews
	void initViews() {
		int nbShowsPerRow = getResources().getInteger(R.integer.nb_shows_per_row);
		lm = new GridLayoutManager(getContext(), nbShowsPerRow);
		// Items the adapter marks special fill a whole row; with 3 shows per row a special item
		// gets span 3 and each show gets 1.
		lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int i) {
				if(adapter.isSpecial(i))
					return lm.getSpanCount();
				return 1;
			}
		});
		scroll.setLayoutManager(lm);
        scroll.addItemDecoration(new GridSpacingItemDecoration(nbShowsPerRow, getResources().getDimensionPixelSize(R.dimen.item_spacing), GridSpacingItemDecoration.SPACING_TYPE.OUTSIDE,lm));
		scroll.setHasFixedSize(false);
		scroll.setAdapter(adapter);
		// Drops any scroll listeners already on this view so only the one added below is attached.
		scroll.clearOnScrollListeners();
		scroll.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// When scrolling stops at the bottom, or the list is empty, the tab bar is shown,
				// but only if the host is a MainActivity.
				if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE 
						&& isListAtBottom()
						&& activity instanceof MainActivity) {
					((MainActivity) activity).showTabBar();
				} 
			}
		});
	}

	@Click
	void btFindMore() {
		RecommendationsActivity_.intent(getContext()).start();
	}

	private boolean isListAtTop() {
		return lm != null && lm.findFirstCompletelyVisibleItemPosition() == 0;
	}

	private boolean isListAtBottom() {
		// An empty list counts as being at the bottom; otherwise the last item must be fully
		// visible, e.g. position 9 of 10 items.
		if (adapter.getItemCount() == 0)
			return true;
		return lm != null
				&& lm.findLastCompletelyVisibleItemPosition() == adapter
						.getItemCount() - 1;
	}

	@Override
	public void scrollToTop() {
		// Parsed as atTop || (adapter != null && count == 0): at the top or with an empty list it
		// refreshes instead of scrolling.
		if (isListAtTop() || adapter != null && adapter.getItemCount() == 0)
			refresh();
		else if (scroll != null) {
			scroll.smoothScrollToPosition(0);
		}
	}

	@Override
	public void scrollToTop(int delta) {
		if (isListAtTop() || adapter != null && adapter.getItemCount() == 0)
			refresh();
		else if (lm != null) {
			lm.scrollToPositionWithOffset(0, delta);
		}
	}

	@Override
	public void load() {
		if (adapter != null) {
			// A finished adapter replays its show count through onLoaded with key -1 and nb 0, so
			// the empty-state view updates without a new load.
			if (adapter.isLoaded())
				onLoaded(-1, 0, adapter.getNbShows());
			else
				adapter.load();
		}
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onLoading(int key, int nb) {
		if (isResumed()) {
			loading();
		}
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onLoaded(int key, int nb, int result) {
		if (isResumed()) {
			loaded();
			// The viewer's own profile gets the no-show text and the find-more button; another
			// user's profile gets a text naming them and no button.
			if (user.getId() == app.getUserId()) {
				emptyText.setText(R.string.YouHaveNoShow);
				btFindMore.setVisibility(View.VISIBLE);
			} else {
				emptyText.setText(getString(R.string.XHasNoShow, user.getName()));
				btFindMore.setVisibility(View.GONE);
			}
			emptyList.setVisibility(result == 0 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onError(int key, int nb, int result, Exception ex) {
		if (isResumed()) {
			// With nothing displayed the error is treated as an empty result so the empty-state
			// view appears; the network error goes to the activity either way.
			if (adapter.isEmpty())
				onLoaded(key, nb, result);
			else
				loaded();
			activity.networkError(ex);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.attach(this);
		// Loads only when the fragment is marked visible to the user.
		if (getUserVisibleHint())
			load();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Mirrors onResume: the adapter is detached, any fling is stopped, and loaded() is called
		// even if a request is still pending.
		adapter.detach(this);
		if (scroll != null) {
			scroll.stopScroll();
		}
		loaded();
	}

	@Override
	public void onDestroy() {
		adapter.onDestroy();
		super.onDestroy();
	}

	@Override
	public void reset() {
		if (adapter != null)
			adapter.reset();
	}
}
