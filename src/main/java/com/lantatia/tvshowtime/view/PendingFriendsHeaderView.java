/*
 * Header row of the friends list that shows how many friend requests await confirmation, with
 * buttons to accept or reject them all. A click sends one request for all pending friends on a
 * background thread. An OK status then brings control back to the UI thread, where the adapter is
 * cleared.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter.Entry;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostFriendRequestProcess;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.HttpStatus;

@EViewGroup(R.layout.list_item_friend_header)
public class PendingFriendsHeaderView extends FriendItemView {

	@ViewById
	ImageView btConfirmPending, btRejectPending;
	@ViewById
	TextView pendingFriendRequests;

	public PendingFriendsHeaderView(Context context) {
		super(context);
	}

	@Override
	public void bind(final TZRecyclerAdapter adapter, final int position, final Entry<RestUser> entry) {
		// A null entry leaves the row's text and listeners as they were.
		if (entry != null) {
			final Entry<RestUser> mEntry = entry;
			final RestUser data = mEntry.getData();
			Integer nbFriendsToConfirm = data.getNbFriendsToConfirm();
			// The count is unboxed for this comparison, so it must be non-null. Zero hides the
			// label, while 3 shows "3" followed by the pending-requests text.
			if (nbFriendsToConfirm > 0) {
				pendingFriendRequests.setText(nbFriendsToConfirm.toString() + getContext().getString(R.string.pending_friends_requests));
				pendingFriendRequests.setVisibility(VISIBLE);
			} else {
				pendingFriendRequests.setVisibility(GONE);
			}
			// Both buttons capture this bind's entry, user and adapter and differ only in the
			// accept flag.
			btConfirmPending.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					processRequest(mEntry, data, true, adapter);
				}
			});
			btRejectPending.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					processRequest(mEntry, data, false, adapter);
				}
			});
		}
	}

	/**
	 * Runs off the UI thread. A non-OK status is ignored and an exception is only printed, so the
	 * list stays unchanged in both cases.
	 */
	@Background
	void processRequest(Entry<RestUser> entry, RestUser user, boolean accept, TZRecyclerAdapter adapter) {
		try {
			if (app.getRestClient().processAllFriendRequests(app.getUserId(),
					new PostFriendRequestProcess(accept)).getStatusCode() == HttpStatus.OK) {
				requestProcessed(entry, user, accept, adapter);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * REUSE runs the call directly when already on the UI thread instead of posting it. A null
	 * adapter makes the call do nothing.
	 */
	@UiThread(propagation = Propagation.REUSE)
	void requestProcessed(Entry<RestUser> entry, RestUser user, boolean accept, TZRecyclerAdapter adapter) {
		if (adapter != null) {
			adapter.clear();
		}
	}
}
