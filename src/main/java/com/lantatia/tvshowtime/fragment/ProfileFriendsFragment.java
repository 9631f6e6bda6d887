/*
 * Shows a user's friends in a scrolling list on a profile screen, loading them through an adapter
 * that reports progress back through the OnLoadListener callbacks. init binds the adapter to the
 * user and registers on the bus. initViews hooks the list into the parent fragment's scroll
 * container and passes scroll events up only while current is set. onResume attaches this fragment
 * as the adapter's listener and calls load, which either replays the adapter's cached count
 * through onLoaded or requests the first page of friends; onPause detaches it again. onLoaded
 * shows the empty-state text only for another user's profile that has no friends.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileFriendsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.OnLoadListener;
import com.lantatia.tvshowtime.view.DividerItemDecoration;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_activities)
public class ProfileFriendsFragment extends ProfileBodyFragment implements
		OnLoadListener {

	@ViewById
	View emptyList;

	@ViewById
	TextView emptyListText;

	@ViewById(R.id.recyclerView)
	ObservableRecyclerView recyclerView;

	@Bean
	ProfileFriendsAdapter adapter;

	@Bean
	OttoBus bus;

	private LinearLayoutManager lm;
	/**
	 * Whether this is the profile tab in front, and the height of the profile header above it.
	 */
	boolean current;
	int mHeaderHeight;

	@AfterInject
	@Override
	public void init() {
		super.init();
		// Paired with the unregister in onDestroy.
		bus.register(this);
		// With no user the adapter stays unbound, and load then requests nothing.
		if (user != null)
			adapter.bind(user);
	}

	@AfterViews
	void initViews() {
		lm = new LinearLayoutManager(getActivity());
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
				1));
		recyclerView.setLayoutManager(lm);
		recyclerView.setHasFixedSize(false);
		recyclerView.setAdapter(adapter);
		final Fragment parentFragment = getParentFragment();
		// The parent's view can be null if it has not been created yet; then no touch interception
		// or scroll forwarding is set up.
		ViewGroup parent = (ViewGroup) parentFragment.getView();
		if (parent != null) {
			recyclerView
					.setTouchInterceptionViewGroup((ViewGroup) parent
							.findViewById(R.id.scroll));
			// Scroll events are forwarded only when the parent can receive them.
			if (parentFragment instanceof ObservableScrollViewCallbacks) {
				recyclerView
						.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {

							@Override
							public void onScrollChanged(int scrollY,
									boolean firstScroll, boolean dragging) {
								// Only the tab in front drives the parent's header, so scrolling a
								// hidden tab does not move it.
								if (current)
									((ObservableScrollViewCallbacks) parentFragment)
											.onScrollChanged(scrollY,
													firstScroll, dragging);
							}

							@Override
							public void onDownMotionEvent() {
							}

							@Override
							public void onUpOrCancelMotionEvent(
									ScrollState scrollState) {
							}
						});
			}
		}
	}

	@Override
	public void load() {
		if (adapter.isLoaded()) {
			// Already loaded: replay a finished first page with the adapter's item count, so the
			// empty state is settled again without a new request; with no cached friends this is
			// onLoaded(-1, 0, 0).
			onLoaded(-1, 0, adapter.getItemCount());
		} else if (user != null)
			adapter.updateFriends(0, user.getFriends());
	}

	@UiThread
	void refreshAll() {
		if (isResumed()) {
			load();
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		// Resetting first makes isLoaded false, so load fetches again instead of replaying the
		// cache.
		adapter.reset();
		refreshAll();
	}

	@UiThread(propagation = Propagation.REUSE)
	@Override
	public void onLoading(int id, int page) {
		// Only the first page shows the loading indicator; later pages load without it.
		if (isResumed() && page == 0) {
			loading();
		}
	}

	@UiThread(propagation = Propagation.REUSE)
	@Override
	public void onLoaded(int id, int page, int total) {
		if (isResumed()) {
			loaded();
			if (page == 0) {
				// Your own profile never shows the empty message. Another user with a total of 0
				// gets the message with their name; any other case hides it.
				if (user.getId() != app.getUserId().intValue()
						&& total == 0) {
					emptyListText.setText(getString(
							2131232358, user.getName()));
					emptyList.setVisibility(View.VISIBLE);
				} else {
					emptyList.setVisibility(View.GONE);
				}
			}
		}
	}

	@UiThread(propagation = Propagation.REUSE)
	@Override
	public void onError(int what, int page, int id, Exception e) {
		if (isResumed()) {
			// Ends the loading state through onLoaded before the error is passed to the activity.
			onLoaded(what, page, id);
			activity.networkError(null, e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Attach here and detach in onPause, so callbacks reach only a resumed fragment.
		adapter.attach(this);
		load();
	}

	@Override
	public void onPause() {
		super.onPause();
		adapter.detach(this);
		// Clears the indicator so a paused fragment is not left showing progress.
		loaded();
	}

	@Override
	public void onDestroy() {
		bus.unregister(this);
		adapter.clear();
		super.onDestroy();
	}

	@Override
	public void reset() {
		// reset can come before the adapter is injected, hence the null check.
		if (adapter != null)
			adapter.reset();
	}

	public void setCurrent(boolean current) {
		this.current = current;
	}

	public void setScrollY(int scrollY) {
		// Scrolls to position 1, offset by the header height plus scrollY; with a header of 300
		// and scrollY of 50, the offset is 350. lm is set only in initViews.
		lm.scrollToPositionWithOffset(1, mHeaderHeight + scrollY);
	}
}
