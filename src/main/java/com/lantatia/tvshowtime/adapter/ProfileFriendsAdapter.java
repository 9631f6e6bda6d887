/*
 * Lists a user's friends. load fetches the whole friend list off the UI thread, sorts it, and
 * updateFriends fills the list on the UI thread. The user set by bind decides whose friends are
 * shown; without bind, the logged-in user's are. Row type -1 is a padding header, 0 a profile
 * header bound to that user, and 1 a friend row.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.model.RestUser.FriendRequestStatus;
import com.lantatia.tvshowtime.view.FriendItemView;
import com.lantatia.tvshowtime.view.FriendItemView_;
import com.lantatia.tvshowtime.view.ProfileFriendsHeaderPaddingView_;
import com.lantatia.tvshowtime.view.ProfileFriendsHeaderView;
import com.lantatia.tvshowtime.view.ProfileFriendsHeaderView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;

@EBean
public class ProfileFriendsAdapter extends TZRecyclerAdapter<Entry<RestUser>, FriendItemView> {

	@App
	TVShowTimeApplication app;
	@RootContext
	Context context;
	/**
	 * Null until bind; load then falls back to the logged-in user's id.
	 */
	private Integer user_id;
	private RestUser user;
	private Entry<RestUser> header = new Entry<RestUser>(0);

	@Override
	public int getItemViewType(int position) {
		Entry<RestUser> e = getItem(position);
		// A null entry gives -1. On the logged-in user's own profile, an entry holding that user
		// gives 0, the header; other entries use their own type.
		return e == null ? -1
				: e.isData() && app.getUserId().equals(user_id) && user_id.intValue() == e.getData().getId() ? 0
				: e.getType();
	}

	@Override
	protected FriendItemView onCreateItemView(ViewGroup parent, int viewType) {
		FriendItemView itemView = null;
		if (viewType < 0)
			itemView = ProfileFriendsHeaderPaddingView_.build(context);
		else if (viewType == 0) {
			ProfileFriendsHeaderView headerView = ProfileFriendsHeaderView_.build(context);
			headerView.bind(user);
			itemView = headerView;
		} else if (viewType == 1)
			itemView = FriendItemView_.build(context);
		return itemView;
	}

	/**
	 * Returns this for chaining; call before load to show a user other than the logged-in one.
	 */
	public ProfileFriendsAdapter bind(RestUser user) {
		this.user = user;
		this.user_id = user.getId();
		return this;
	}

	@Background
	public void load(int page) {
		if (!isLoading()) {
			notifyDataLoading(0, page);
			try {
				if (user_id == null)
					user_id = app.getUserId();
				// The request takes no page, so each call fetches the whole list; page only tells
				// updateFriends whether to clear first.
				List<RestUser> data = app.getRestClient().getFriends(user_id);
				TZUtils.sortUsers(data);
				updateFriends(page, data);
			} catch (Exception e) {
				notifyDataError(0, page, 0, e);
			}
		}
	}

	@UiThread(propagation = Propagation.REUSE)
	public void updateFriends(int page, List<RestUser> data) {
		if (data != null) {
			if (page == 0) {
				clear();
				// null entry is shown as the padding header
				add(null);
			}
			// Example, page 0 on your own profile with 3 friends: the list becomes null, header,
			// then 3 entries marked IS_FRIEND, and 3 is reported loaded. On another user's profile
			// the header is left out and statuses stay as fetched.
			if (app.getUserId().equals(user_id)) {
				add(header);
				for (RestUser item : data) {
					item.setFriendRequestStatus(FriendRequestStatus.IS_FRIEND.ordinal());
					add(new Entry<RestUser>(item));
				}
			} else {
				for (RestUser item : data) {
					add(new Entry<RestUser>(item));
				}
			}
			notifyDataSetChanged();
			notifyDataLoaded(0, page, data.size());
		}
	}

}
