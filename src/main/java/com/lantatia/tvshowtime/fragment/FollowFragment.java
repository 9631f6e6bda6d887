/*
 * Shows a paged, searchable list of the users that one user follows, or of the users who follow
 * them, depending on which of the two parcelled users was passed in. init unwraps the parcels and
 * binds the adapter. initViews installs the sticky layout manager and a scroll listener that
 * fetches the next page near the end of the list. onResume attaches the adapter and calls load,
 * and the adapter reports back through onLoading, onLoaded and onError, which touch views only
 * while the fragment is resumed. Typing in the toolbar search box, pulling to refresh and
 * FriendEvent posts all reset the adapter and load again.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.AddFriendsActivity_;
import com.lantatia.tvshowtime.adapter.AddFriendsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.widget.SpeedyStickyLayoutManager;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_follow)
@OptionsMenu(R.menu.follow)
public class FollowFragment extends TZSupportFragment implements
		SwipeRefreshLayout.OnRefreshListener, TZRecyclerAdapter.OnLoadListener {

	@FragmentArg
	@InstanceState
	String query;
	@ViewById
	SwipeRefreshLayout ptrLayout;
	@ViewById
	RecyclerView usersList;
	@ViewById
	View emptyList;
	@ViewById
	TextView emptyListText;
	@SystemService
	InputMethodManager imm;
	@OptionsMenuItem
	MenuItem menuSearch;
	@OptionsMenuItem
	MenuItem menuAddFriend;
	@Bean
	AddFriendsAdapter adapter;
	@FragmentArg
	@InstanceState
	Parcelable followingParcel;
	@FragmentArg
	@InstanceState
	Parcelable followersParcel;
	private SearchView searchView;
	private RestUser following;
	private RestUser followers;
	private StickyLayoutManager lm;
	@EventBusGreenRobot
	EventBus bus;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The add-friend item appears only when the viewed user equals the signed-in user and the
		// screen was opened with a following parcel; onClose below reapplies the same rule.
		menuAddFriend.setVisible(app.getUser().equals(following)
				&& followingParcel != null);
		menuSearch.setVisible(true);
		searchView = (SearchView) MenuItemCompat.getActionView(menuSearch);
		searchView.setQueryHint(getString(R.string.SearchUserViewTitle));
		searchView.setImeOptions(searchView.getImeOptions()
				| EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI
				| EditorInfo.IME_FLAG_NO_FULLSCREEN);
		searchView.setSubmitButtonEnabled(false);
		searchView.setIconifiedByDefault(true);
		// The query is restored from instance state without submitting it, so a rotated screen
		// keeps its filter text.
		searchView.setQuery(query, false);
		searchView.setOnSearchClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Add-friend is hidden while the search box is expanded so the two actions don't
				// compete for toolbar space.
				menuAddFriend.setVisible(false);
				searchView.requestFocus();
			}
		});
		searchView
				.setOnCloseListener(new SearchView.OnCloseListener() {

					@Override
					public boolean onClose() {
						menuAddFriend
								.setVisible(app.getUser().equals(following)
										&& followingParcel != null);
						// Returning false lets the SearchView carry out its default collapse.
						return false;
					}
				});
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String newText) {
				// Submit is not handled because searching already happens on every text change.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Every keystroke goes to search, which returns early when the text equals the
				// current query.
				search(newText);
				return true;
			}
		});
		super.onCreateOptionsMenu(menu, inflater);
	}

	@OptionsItem
	void menuAddFriend() {
		AddFriendsActivity_.intent(this).ctaContext("FollowingPage").start();
	}

	@AfterInject
	void init() {
		// The parcels are unwrapped only when the field is still null, since the RestUser fields
		// are not saved as instance state and must be rebuilt from the parcels.
		if (following == null && followingParcel != null)
			following = Parcels.unwrap(followingParcel);
		if (followers == null && followersParcel != null)
			followers = Parcels.unwrap(followersParcel);
		if (following != null)
			setScreenName("/following");
		else if (followers != null)
			setScreenName("/followers");
		// If both users were passed in, following is bound first and followers second.
		if (following != null)
			adapter.bind(following);
		if (followers != null)
			adapter.bind(followers);
		adapter.register(this);
	}

	@AfterViews
	void initViews() {
		setInsets(layout);
		ptrLayout.setOnRefreshListener(this);
		lm = new SpeedyStickyLayoutManager(getContext(), adapter);
		lm.elevateHeaders(2);
		usersList.setLayoutManager(lm);
		// Dividers are drawn only for adapter view types 2 to 5.
		final VerticalItemDecoration decoration = ItemDecorations
				.vertical(getContext())
				.type(2, R.drawable.horizontal_divider)
				.type(3, R.drawable.horizontal_divider)
				.type(4, R.drawable.horizontal_divider)
				.type(5, R.drawable.horizontal_divider).create();
		usersList.addItemDecoration(decoration);
		usersList.setAdapter(adapter);
		if (following != null) {
			// The id is captured once, so the listener always pages for the user shown when the
			// views were built.
			final int user_id = following.getId();
			usersList
					.addOnScrollListener(new RecyclerView.OnScrollListener() {
						@Override
						public void onScrolled(RecyclerView recyclerView,
								int dx, int dy) {
							super.onScrolled(recyclerView, dx, dy);
							// Scrolling vertically anywhere except the top hides the keyboard and
							// clears search focus.
							if (!isListAtTop()) {
								if (dy != 0)
									hideKeyboard(true);
							}
							// The next page is requested when the last visible index reaches six
							// before the end. With 30 items, index 24 triggers it. This is skipped
							// during a pull refresh or when the adapter reports no more pages.
							if (ptrLayout != null && !ptrLayout.isRefreshing()
									&& adapter.hasMore()
									&& lm.findLastVisibleItemPosition() >= lm
											.getItemCount() - 6) {
								// A non-empty query pages through search results instead of the
								// plain list.
								if (!StringUtils.isNullOrEmpty(query))
									adapter.searchNextFollowing(user_id, query);
								else
									adapter.loadNextFollowing(user_id);
							}
						}
					});
		} else if (followers != null) {
			// Same paging rule as the following branch, using the followers endpoints.
			final int user_id = followers.getId();
			usersList
					.addOnScrollListener(new RecyclerView.OnScrollListener() {
						@Override
						public void onScrolled(RecyclerView recyclerView,
								int dx, int dy) {
							super.onScrolled(recyclerView, dx, dy);
							if (!isListAtTop()) {
								if (dy != 0)
									hideKeyboard(true);
							}
							if (ptrLayout != null && !ptrLayout.isRefreshing()
									&& adapter.hasMore()
									&& lm.findLastVisibleItemPosition() >= lm
											.getItemCount() - 6) {
								if (!StringUtils.isNullOrEmpty(query))
									adapter.searchNextFollower(user_id, query);
								else
									adapter.loadNextFollowers(user_id);
							}
						}
					});
		}
	}

	@Override
	public void initToolbar() {
		String title = "";
		if (following != null) {
			// The user id is compared with the signed-in id to pick the "you" title or the title
			// with the other user's name.
			title = following.getId() == app.getUserId().intValue() ? getString(R.string.PeopleYouFollow) : getString(
					R.string.PeopleXFollows, following.getName());
		} else if (followers != null) {
			title = followers.getId() == app.getUserId().intValue() ? getString(R.string.PeopleFollowingYou) : getString(
					R.string.PeopleFollowingX, followers.getName());
		}
		// If neither user is set, the title stays empty.
		setTitle(title);
		updateToolbarTransparency(false);
	}

	private void load() {
		// An adapter that already holds data is not fetched again; onLoaded is replayed with refId
		// -1, which updates the empty view without scrolling to the top.
		if (adapter.isLoaded()) {
			onLoaded(-1, 0, adapter.getItemCount());
		} else {
			if (!StringUtils.isNullOrEmpty(query))
				adapter.search(query, following, followers);
			else {
				if (following != null) {
					adapter.loadFollowing(following.getId(), 0);
				} else if (followers != null) {
					// On your own followers list with a non-public profile, pending requests are
					// loaded together with followers.
					if (followers.getId() == app.getUserId().intValue() && !app.getUser().isPublicProfile()) {
						adapter.loadPendingAndFollowers(followers.getId(), 0);
					} else {
						adapter.loadFollowers(followers.getId(), 0);
					}
				}
			}
		}
	}

	private void search(String newText) {
		// Repeated identical text is ignored; null text still proceeds and clears the search.
		if (newText != null && newText.equals(query))
			return;
		query = newText;
		// Pending background tasks with the "search" id are cancelled so results for older text
		// don't land after the reset.
		BackgroundExecutor.cancelAll("search", true);
		adapter.reset();
		// Empty text reloads the unfiltered list through clearSearch.
		if (StringUtils.isNullOrEmpty(newText))
			clearSearch();
		else
			adapter.search(query, following, followers);
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void clearSearch() {
		// While paused nothing reloads; the load in onResume fills the list later.
		if (!isResumed()) {
			return;
		}
		adapter.clear();
		load();
	}

	private boolean isListAtTop() {
		// lm is null before initViews runs, so the list then counts as not at the top.
		return lm != null && lm.findFirstVisibleItemPosition() == 0;
	}

	public void hideKeyboard(boolean clearFocus) {
		if (searchView != null) {
			imm.hideSoftInputFromWindow(searchView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			if (clearFocus)
				searchView.clearFocus();
		}
	}

	@UiThread
	@Override
	public void loaded() {
		if (!isResumed()) {
			return;
		}
		super.loaded();
		// Ends the pull-to-refresh spinner, whatever started the load.
		ptrLayout.setRefreshing(false);
	}

	@UiThread
	void refreshAll() {
		// The reset happens before the resumed check, so even a paused fragment reloads fresh data
		// on its next onResume.
		adapter.reset();
		if (!isResumed()) {
			return;
		}
		usersList.stopScroll();
		// Scrolling stops and jumps to the top before the new first page arrives.
		lm.scrollToPosition(0);
		load();
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshAll();
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoading(int refId, int count) {
		if (!isResumed()) {
			return;
		}
		// The loading indicator shows only for the first page (count 0) and only when the pull
		// spinner isn't already visible.
		if (count == 0 && !ptrLayout.isRefreshing())
			loading();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoaded(int refId, int count, int totalCount) {
		if (!isResumed()) {
			return;
		}
		loaded();
		if (count == 0) {
			if (StringUtils.isNullOrEmpty(query)) {
				// Without a query, the empty message follows which parcel was given, not which
				// user is shown.
				if (followingParcel != null)
					emptyListText.setText(R.string.YouAreFollowingNobody);
				else
					emptyListText.setText(R.string.YouHaveNoFollower);
			} else {
				emptyListText.setText(R.string.NoResult);
			}
			// The empty view appears only when the adapter holds nothing at all (totalCount 0).
			emptyList.setVisibility(totalCount == 0 ? View.VISIBLE : View.GONE);
			// Real responses (refId 0 or more) scroll to the top; the -1 replay from load does
			// not.
			if (refId >= 0)
				lm.scrollToPosition(0);
		} else {
			emptyList.setVisibility(View.GONE);
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onError(int refId, int count, int totalCount, Exception e) {
		if (!isResumed()) {
			return;
		}
		// With no rows, the error is handled like an empty result so the empty view shows;
		// otherwise the rows are kept and only the spinners stop.
		if (adapter.isEmpty())
			onLoaded(refId, count, totalCount);
		else
			loaded();
		activity.networkError(e);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter must be attached before load so its callbacks reach this fragment.
		adapter.attach(this);
		load();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Detaching and stopping the scroll keep the scroll listener from paging while paused, and
		// loaded clears any indicator.
		adapter.detach(this);
		if (usersList != null)
			usersList.stopScroll();
		loaded();
		hideKeyboard(false);
	}

	@Override
	public void onDestroy() {
		// The adapter is torn down before the fragment's own destroy.
		adapter.onDestroy();
		super.onDestroy();
	}
	
	@Subscribe
	public void onFriendEvent(FriendEvent event) {
		// Events without a user are ignored; any other friend change reloads the list from the
		// top.
		if (event.getUser() == null)
			return;
		refreshAll();
	}

}
