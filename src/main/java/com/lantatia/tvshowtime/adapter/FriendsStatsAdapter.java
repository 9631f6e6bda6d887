/*
 * Backs a recycler list of friends' statistics: one header entry followed by one row per user.
 * loadStats fetches the data for the current user on a background thread and passes it to
 * updateUsers on the UI thread, which replaces the whole list. onCreateItemView builds either a
 * header view or a stats row, chosen by the entry type.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.FriendStatsHeaderView_;
import com.lantatia.tvshowtime.view.FriendStatsItemView;
import com.lantatia.tvshowtime.view.FriendStatsItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class FriendsStatsAdapter extends
		TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestUser>, FriendStatsItemView> {
	@RootContext
	public TZSupportActivity activity;
	@App
	public TVShowTimeApplication app;
	@RootContext
	public Context context;

	/**
	 * One header entry is kept for the adapter's lifetime and re-added first on every refresh.
	 */
	private Entry<RestUser> header = new Entry<RestUser>(Entry.ITEM_VIEW_TYPE_HEADER);

	@Override
	public int getItemViewType(int position) {
		Entry<RestUser> entry = getItem(position);
		// A null entry reports -1.
		return entry == null ? -1 : entry.getType();
	}

	@Background
	public void loadStats() {
		if (isLoading())
			return;
		notifyDataLoading(0, 0);
		try {
			updateUsers(app.getRestClient().getFriendsStats(app.getUserId()));
		} catch (Exception e) {
			// On failure the current rows stay as they are; only the error is reported.
			notifyDataError(0, 0, 0, e);
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateUsers(List<RestUser> items) {
		if (items == null) {
			return;
		}
		clear();
		int size = items.size();
		// Read after clear(), so the inserted range starts wherever clear() leaves the count.
		int position = getItemCount();
		add(header, false);
		for (RestUser item : items)
			add(new Entry<RestUser>(item), false);
		// The range covers the header plus every user. If clear() empties the list, 4 users give
		// notifyItemRangeInserted(0, 5), while notifyDataLoaded reports 4.
		notifyItemRangeInserted(position, getItemCount() - position);
		notifyDataLoaded(0, 0, size);
	}

	@Override
	public FriendStatsItemView onCreateItemView(ViewGroup parent, int viewType) {
		if (viewType == Entry.ITEM_VIEW_TYPE_ITEM)
			return FriendStatsItemView_.build(context);
		else if (viewType == Entry.ITEM_VIEW_TYPE_HEADER)
			return FriendStatsHeaderView_.build(context);
		// Any other view type gets no view.
		return null;
	}
}
