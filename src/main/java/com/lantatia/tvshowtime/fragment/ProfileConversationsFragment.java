/*
 * Shows a user's conversations in a paged list inside a profile screen, driven by the shared
 * adapter's load callbacks. The adapter is attached only while the fragment is resumed. onLoading,
 * onLoaded and onError update the spinner, footer, hasMore and currentPage, and an idle scroll
 * near the end asks for currentPage + 1. refresh() clears paging state and reloads from page 0;
 * bus events and a successful friends result also call it. Vertical scrolls are passed to the
 * parent fragment only while this tab is current.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.lantatia.tvshowtime.TVShowTimeRequestCodes;
import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.AddFriendsActivity_;
import com.lantatia.tvshowtime.activity.MainActivity;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.adapter.ProfileConversationsAdapter;
import com.lantatia.tvshowtime.adapter.ProfileConversationsAdapter.TAB;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.OnLoadListener;
import com.lantatia.tvshowtime.event.ConversationEvent;
import com.lantatia.tvshowtime.event.MessageEvent;
import com.lantatia.tvshowtime.widget.LinearObservableRecyclerView;
import com.lantatia.tvshowtime.widget.TZButton;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_profile_conversations)
public class ProfileConversationsFragment extends ProfileBodyFragment implements OnLoadListener {
	@Bean
	OttoBus bus;
	@Bean
	ProfileConversationsAdapter adapter;
	@ViewById(R.id.conversations)
	LinearObservableRecyclerView conversations;
	@ViewById
	View emptyList;
	@ViewById
	TZButton btStartConversation;
	LinearLayoutManager lm;
	/**
	 * Index of the last page counted as loaded. onLoaded raises it after a non-empty page while
	 * hasMore holds, and refresh() sets it back to 0.
	 */
	int currentPage = 0;
	/**
	 * Starts true so the first idle scroll can page. onLoaded recomputes it from the reported
	 * total, and refresh() clears it until that happens.
	 */
	boolean hasMore = true;
	/**
	 * Whether this is the profile tab in front, its scroll offset and the height of the profile
	 * header above it.
	 */
	boolean current;
	int offset;
	int mHeaderHeight;

	@Override
	@AfterInject
	public void init() {
		super.init();
		// The matching unregister is in onDestroy, so ConversationEvent and MessageEvent reach the
		// fragment even while it is paused.
		bus.register(this);
		// The adapter is bound to the FOLLOWING tab and the profile's user before any view exists.
		adapter.bind(TAB.FOLLOWING, user);
	}

	@AfterViews
	void initViews() {
		lm = (LinearLayoutManager) conversations.getLayoutManager();
		VerticalItemDecoration decoration = ItemDecorations.vertical(getContext()).type(3, R.drawable.list_divider_horizontal).create();
		conversations.addItemDecoration(decoration);
		conversations.setHasFixedSize(false);
		conversations.setAdapter(adapter);
		conversations.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Paging waits until the list stops. With no more pages and the last row fully
				// shown, MainActivity shows its tab bar. Otherwise, if more pages exist and the
				// last visible row is within 10 of the end, the next page loads. Example: 30 rows
				// and last visible index 20 give 20 ≥ 30 − 10, so page currentPage + 1 is
				// requested.
				if(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
					if(!hasMore && isListAtBottom() && activity instanceof MainActivity)
						((MainActivity)activity).showTabBar();
					else if(hasMore && lm.findLastVisibleItemPosition() >=  lm.getItemCount() - 10)
						adapter.load(currentPage + 1);
				}
			}
		});
		// A parent fragment is required. Its root view supplies the holder that intercepts
		// touches, and the parent gets scroll offsets only if it takes scroll callbacks.
		final Fragment parentFragment = getParentFragment();
		final ViewGroup view = (ViewGroup) parentFragment.getView();
		if(view != null) {
			conversations.setTouchInterceptionViewGroup((ViewGroup) view.findViewById(R.id.list_profile_holder));
			if(parentFragment instanceof ObservableScrollViewCallbacks)
				conversations.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
					@Override
					public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
						// Only the tab in front drives the parent, so lists in other tabs leave it
						// alone.
						if(current)
							((ObservableScrollViewCallbacks)parentFragment).onScrollChanged(scrollY, firstScroll, dragging);
					}

					@Override
					public void onDownMotionEvent() {

					}

					@Override
					public void onUpOrCancelMotionEvent(ScrollState scrollState) {

					}
				});
		}
		// The label matches what btStartConversation() does: search for friends when there are
		// none, otherwise start a new conversation.
		if(user.getFriends().isEmpty())
			btStartConversation.setText(R.string.search_friends);
		else
			btStartConversation.setText(R.string.conversations_start_new);
	}

	@Click
	void btStartConversation() {
		// With no friends, the add-friends screen opens for a result that comes back to
		// onFriendsResult. Otherwise the user screen opens in messages mode.
		if(user.getFriends().isEmpty())
			AddFriendsActivity_.intent(this).ctaContext("ConversationsPage").startForResult(TVShowTimeRequestCodes.FRIENDS_CODE);
		else
			UserActivity_.intent(getContext()).messages(true).start();
	}

	private boolean isListAtTop() {
		// True when row 0 is first visible and its top is at most one pixel above the edge. lm is
		// null until the views exist.
		return lm != null && lm.findFirstVisibleItemPosition() == 0 &&
				lm.findViewByPosition(0).getTop() >= -1;
	}

	final boolean isListAtBottom() {
		// An empty adapter counts as being at the bottom; otherwise the last adapter row must be
		// fully visible.
		return adapter.getItemCount() == 0 || (lm != null && lm.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1);
	}

	@Override
	public void scrollToTop() {
		// At the top or on an empty list this reloads instead of scrolling.
		if(isListAtTop() || (adapter != null && adapter.getItemCount() == 0))
			refresh();
		else if(conversations != null && lm != null)
			lm.smoothScrollToPosition(conversations, null, 0);
	}

	@Override
	public void scrollToTop(final int scrollY) {
		// Same rule as scrollToTop(), but it jumps without animation to row 1, placed scrollY
		// pixels down.
		if(isListAtTop() || (adapter != null && adapter.getItemCount() == 0))
			refresh();
		else if(conversations != null && lm != null)
			lm.scrollToPositionWithOffset(1, scrollY);
	}

	@Override
	public void load() {
		// Cached data replays onLoaded with page -1. That hides the spinner, and because page is
		// negative it leaves the footer, hasMore, currentPage and scroll untouched.
		if(adapter.isLoaded())
			onLoaded(-1, 0, adapter.getItemCount());
		else
			adapter.load(0);
	}

	@Override
	@UiThread
	public void loaded() {
		if(isResumed())
			super.loaded();
	}

	@UiThread
	void refreshAll() {
		// The reset happens even when paused. The reload then waits for a later load(), such as
		// from setCurrent(true).
		adapter.reset();
		if(isResumed()) {
			conversations.scrollVerticallyToPosition(1);
			load();
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		// Paging state is cleared first, so an idle scroll can't request a later page until
		// onLoaded reports a new total.
		currentPage = 0;
		hasMore = false;
		refreshAll();
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onLoading(int key, int page) {
		// Only the first page shows the full spinner; later pages rely on the list footer.
		if(isResumed() && page == 0)
			loading();
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onLoaded(int page, int size, int total) {
		if(isResumed()) {
			loaded();
			if(page >= 0) {
				adapter.removeFooter();
				// a full page means more items may follow
				hasMore = total >= 12;
				// Example: a total of 12 gives hasMore true and adds a footer. A total of 11 adds
				// no footer, so idle scrolls stop paging.
				if(hasMore)
					adapter.addFooter();
			}
			// An empty real page puts row 0 back at the stored offset. A non-empty page advances
			// currentPage only while more pages are expected.
			if(size == 0) {
				if(page >= 0)
					lm.scrollToPositionWithOffset(0, offset);
			}
			else if(hasMore)
				currentPage++;
		}
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onError(int page, int size, int total, Exception e) {
		if(isResumed()) {
			// With nothing shown, the error is handled like a load result so the footer and paging
			// still update; otherwise only the spinner clears. The network error is reported
			// either way.
			if(adapter.isEmpty())
				onLoaded(page, size, total);
			else
				loaded();
			activity.networkError(e);
		}
	}

	public void setCurrent(boolean current) {
		// Becoming the front tab triggers load(), which either replays cached data or fetches page
		// 0.
		this.current = current;
		if(current)
			load();
	}

	@Override
	public void reset() {
		if (adapter != null)
			adapter.reset();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with detach in onPause, so load callbacks arrive only while the fragment is
		// resumed.
		adapter.attach(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Detaching on pause stops callbacks reaching a paused fragment; hideLoading() clears any
		// spinner left showing.
		adapter.detach(this);
		hideLoading();
	}

	@Override
	public void onDestroy() {
		bus.unregister(this);
		adapter.onDestroy();
		super.onDestroy();
	}

	public void setScrollY(int scrollY) {
		// The offset is kept for onLoaded's empty-page case. Example: header 200 and scrollY −50
		// give offset 150, so row 1 sits 150 pixels down.
		offset = mHeaderHeight + scrollY;
		if(lm != null)
			lm.scrollToPositionWithOffset(1, offset);
	}

	@OnActivityResult(TVShowTimeRequestCodes.FRIENDS_CODE)
	void onFriendsResult(int resultCode) {
		// Only a successful add-friends flow reloads the list; a cancel leaves it as it is.
		if(resultCode == Activity.RESULT_OK)
			refresh();
	}

	@Subscribe
	public void onConversationEvent(ConversationEvent event) {
		refresh();
	}

	@Subscribe
	public void onMessageEvent(MessageEvent event) {
		refresh();
	}
}
