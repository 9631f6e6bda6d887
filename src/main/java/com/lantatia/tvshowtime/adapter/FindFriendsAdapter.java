/*
 * Backs a recycler list of users suggested for following. The list holds a top header entry, one
 * section header and one row per suggested user. load fetches a batch on a background thread and
 * hands it to updateSuggestions on the UI thread, which appends rows and reports the result
 * through the loading notifications. The adapter registers on the event bus right after injection
 * and unregisters in onDestroy. Between those two calls, onFriendEvent keeps each row's friend and
 * follow flags in step with changes posted elsewhere.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.fragment.FindFriendsFragment;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.FindFriendsHeaderView;
import com.lantatia.tvshowtime.view.FindFriendsHeaderView_;
import com.lantatia.tvshowtime.view.FriendHeaderView_;
import com.lantatia.tvshowtime.view.FriendItemView;
import com.lantatia.tvshowtime.view.FriendItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean
public class FindFriendsAdapter extends TZHeaderedRecyclerAdapter<TZRecyclerAdapter.Entry<RestUser>, FriendItemView> {
	@RootContext
	public TZSupportActivity activity;
	@App
	public TVShowTimeApplication app;
	@EventBusGreenRobot
	public EventBus bus;
	@RootContext
	public Context context;
	/**
	 * Set through bind and handed to the top header view when that view is built, so bind must run
	 * before the list creates its views.
	 */
	private FindFriendsFragment fragment;

	public void bind(FindFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getItemViewType(int position) {
		// updateSuggestions adds a null placeholder at the start of a fresh list, and that slot
		// reports type 1 here.
		Entry<RestUser> entry = getItem(position);
		if (entry == null)
			return 1;
		return entry.getType();
	}

	@AfterInject
	public void init() {
		// Paired with the unregister in onDestroy; the subscription stays live until then.
		bus.register(this);
	}

	@Background
	public void load(int start) {
		// Returns at once while a previous load is still running, so two fetches never overlap.
		if (isLoading())
			return;
		notifyDataLoading(0, start);
		try {
			// Asks for suggestions at offset start, passing the user id twice and a fixed 12.
			updateSuggestions(
					start,
					app.getRestClient().getFollowingSuggestions(
							app.getUserId(), start, 12, app.getUserId()));
		} catch (Exception e) {
			// On failure an empty list still goes through updateSuggestions. A first load (start
			// 0) therefore still clears the list and leaves the placeholder before the error is
			// reported.
			updateSuggestions(start, new ArrayList<RestUser>());
			notifyDataError(0, start, 0, e);
		}
	}

	@Override
	public void onDestroy() {
		bus.unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onFriendEvent(FriendEvent friendEvent) {
		RestUser follow = friendEvent.getUser();
		if (follow != null) {
			// Every matching row is updated, not only the first, and each change repaints only
			// that position. With the default thread mode this runs on the posting thread.
			for (int i = 0; i < getItemCount(); i++) {
				Entry<RestUser> entry = getItem(i);
				if (entry != null) {
					RestUser user = entry.getData();
					if (user != null && user.equals(follow)) {
						user.setFriend(follow.isFriend());
						// The request status is stored by its enum ordinal.
						user.setFriendRequestStatus(follow
								.getFriendRequestStatus().ordinal());
						user.setFollowing(follow.isFollowing());
						user.setFollower(follow.isFollower());
						notifyItemChanged(i);
					}
				}
			}
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateSuggestions(int n, List<RestUser> users) {
		if (users == null)
			return;
		// Offset 0 means a fresh list: the old rows are removed and the null placeholder for the
		// top header takes position 0.
		if (n == 0) {
			clear();
			this.add(null);
		}
		for (RestUser user : users) {
			// The section header is inserted before the first user only while headerIds has no
			// entry for key 0, so later batches add rows without another header.
			if (!headerIds.containsKey(0L)) {
				HeaderSectionEntry<RestUser> entry = new HeaderSectionEntry<RestUser>(user);
				this.add(entry, true);
				headerIds.put(0L, entry);
			}
			this.add(new Entry<RestUser>(user));
		}
		notifyDataSetChanged();
		// Reports users.size(), so an empty batch reports 0 loaded items for offset n.
		notifyDataLoaded(0, n, users.size());
	}

	@Override
	public FriendItemView onCreateItemView(ViewGroup parent, int viewType) {
		if (viewType == Entry.ITEM_VIEW_TYPE_HEADER) {
			FindFriendsHeaderView view = FindFriendsHeaderView_.build(context);
			view.bind(fragment);
			return view;
		} else if (viewType == Entry.ITEM_VIEW_TYPE_SECTION_HEADER) {
			return FriendHeaderView_.build(context);
		} else if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
			return FriendItemView_.build(context).bind(app.getUser());
		}
		// Any other view type gets no view.
		return null;
	}
}
