/*
 * Shows a show's leaderboard rows, fetched page by page. loadShow runs in the background, reports
 * progress through the inherited listener calls, and hands results to updateLeaders on the main
 * thread. updateLeaders appends them and inserts a null wherever ranks jump. getView turns each
 * null into a blank spacer and each user into a challenger row. bind must supply the tab fragment
 * before loading, because its friends flag and language shape the request.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.fragment.ShowLeaderboardTabFragment;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.LeaderboardChallengerItemView;
import com.lantatia.tvshowtime.view.LeaderboardChallengerItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ShowLeadersAdapter extends TZArrayAdapter<RestUser> {

	@App
	public TVShowTimeApplication app;
	@RootContext
	public TZSupportActivity activity;
	private ShowLeaderboardTabFragment fragment;
	private Integer show_id;

	public ShowLeadersAdapter(Context context) {
		super(context);
	}

	public void bind(ShowLeaderboardTabFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RestUser item = getItem(position);
		if (item == null) {
			// null items mark a gap in the ranking
			LinearLayout view = new LinearLayout(getContext());
			Resources r = parent.getResources();
			int spacing = r.getDimensionPixelSize(R.dimen.item_spacing);
			view.setMinimumHeight(spacing);
			return view;
		} else {
			LeaderboardChallengerItemView view = null;
			if (convertView instanceof LeaderboardChallengerItemView) {
				view = (LeaderboardChallengerItemView) convertView;
			} else {
				view = LeaderboardChallengerItemView_.build(getContext());
			}
			view.bind(item);
			return view;
		}
	}

	@Background
	public void loadShow(int showId, int page) {
		// Stored before the loading check, so the id changes even when a load already in progress
		// makes this call return early.
		show_id = showId;
		if (isLoading())
			return;

		int type = 0;
		notifyDataLoading(type, page);
		try {
			// Requests five leaders per page for the current user, filtered by the bound
			// fragment's friends-only flag and language.
			List<RestUser> leaders = app
				.getRestClient()
				.getShowLeaderboard(
					showId,
					app.getUserId(),
					page,
					5,
					fragment.getOnlyFriends(),
					fragment.getLang()
				);
			updateLeaders(leaders, page);
		} catch (Exception e) {
			notifyDataError(type, page, 0, e);
		}
	}

	public void setShowId(Integer show_id) {
		this.show_id = show_id;
	}
	
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateLeaders(List<RestUser> leaders, int page) {
		if (leaders == null)
			return;
		
		if (page == 0)
			clear();
		
		// index is the rank of the last row shown, or 0 for an empty list. With last rank 5 and
		// incoming ranks 6, 7 and 10, ranks 6 and 7 follow on. Rank 10 is not 8, so a null spacer
		// goes in before it.
		int index = getCount() > 0 ? getItem(getCount() - 1).getPosition() : 0;
		for (RestUser leader : leaders) {
			if (leader.getPosition() == ++index)
				add(leader);
			else {
				add(null);
				add(leader);
			}
			index = leader.getPosition();
		}
		notifyDataSetChanged();
		// The count reported is the number of leaders received, not counting spacers.
		notifyDataLoaded(0, page, leaders.size());
	}

}
