/*
 * Shows the friend requests that wait for the current user's confirmation. loadFriends fetches one
 * page off the UI thread, sorts it with TZUtils.sortUsers and passes it to updateFriends, which
 * replaces the list on the UI thread. Each row is a FriendItemView, or the header view for an
 * entry holding the logged-in user.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.model.RestUser.FriendRequestStatus;
import com.lantatia.tvshowtime.view.FriendItemView;
import com.lantatia.tvshowtime.view.FriendItemView_;
import com.lantatia.tvshowtime.view.PendingFriendsHeaderView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;

@EBean
public class PendingFriendsAdapter extends
		TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestUser>, FriendItemView> {

	@App
	TVShowTimeApplication app;
	@RootContext
	Context context;

	@Override
	public int getItemViewType(int position) {
		Entry<RestUser> e = getItem(position);
		// Type -1 marks the logged-in user's own entry; onCreateItemView turns any negative type
		// into the header view.
		return e.getData().getId() == app.getUserId().intValue() ? -1 : super.getItemViewType(position);
	}

	@Override
	protected FriendItemView onCreateItemView(ViewGroup parent, int viewType) {
		return viewType < 0 ? PendingFriendsHeaderView_.build(context) : FriendItemView_
				.build(context);
	}

	@Background
	public void loadFriends(int page) {
		if (!isLoading()) {
			// Loading, errors and loaded counts are always reported for page 0, whatever page was
			// requested.
			notifyDataLoading(0, 0);
			try {
				List<RestUser> data = app.getRestClient()
						.getFriendsToConfirm(page);
				TZUtils.sortUsers(data);
				updateFriends(data);
			} catch (Exception e) {
				notifyDataError(0, 0, 0, e);
			}
		}
	}

	@UiThread(propagation = Propagation.REUSE)
	public void updateFriends(List<RestUser> data) {
		// Each call replaces the whole list, so a page's result is never appended; every user is
		// marked FRIEND_REQUEST_MUST_BE_CONFIRMED before being wrapped in an Entry.
		clear();
		for (RestUser item : data) {
			item.setFriendRequestStatus(FriendRequestStatus.FRIEND_REQUEST_MUST_BE_CONFIRMED
					.ordinal());
			add(new Entry<RestUser>(item));
		}
		notifyDataLoaded(0, 0, data.size());
	}

}
