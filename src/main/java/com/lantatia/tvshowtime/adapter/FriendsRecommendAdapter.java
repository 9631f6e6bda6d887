/*
 * Lists users under sticky headers, with one header for each run of users whose names begin with
 * the same character. bind stores the fragment and show that every row view receives. It must be
 * called before rows are drawn, or the row views get null for both.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.fragment.FriendsRecommendFragment;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.FriendHeaderItemView;
import com.lantatia.tvshowtime.view.FriendHeaderItemView_;
import com.lantatia.tvshowtime.view.FriendRecommendItemView;
import com.lantatia.tvshowtime.view.FriendRecommendItemView_;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class FriendsRecommendAdapter extends TZArrayAdapter<RestUser> implements
		StickyListHeadersAdapter {

	private static final String TAG = FriendsRecommendAdapter.class
			.getSimpleName();

	/**
	 * Both fields are assigned by init_ in FriendsRecommendAdapter_, not by the constructor here.
	 */
	@App
	TVShowTimeApplication app;
	@RootContext
	Context context;

	private FriendsRecommendFragment fragment;
	private RestShow show;

	public FriendsRecommendAdapter(Context context) {
		super(context);
	}

	public void bind(FriendsRecommendFragment fragment, RestShow show) {
		this.show = show;
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendRecommendItemView view;
		// A recycled view is cast without a check, which assumes the list only hands back views
		// built by this method.
		if (convertView == null) {
			view = FriendRecommendItemView_.build(context);
		} else {
			view = (FriendRecommendItemView) convertView;
		}
		view.bind(fragment, getItem(position), show);
		return view;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		FriendHeaderItemView view;
		if (convertView == null) {
			view = FriendHeaderItemView_.build(context);
		} else {
			view = (FriendHeaderItemView) convertView;
		}
		view.bind(getItem(position), false);
		return view;
	}

	@Override
	public long getHeaderId(int position) {
		RestUser user = getItem(position);
		// The header id is the char code of the name's first character. "Adam" and "Alice" both
		// give 65 and share a header. "alice" gives 97 and gets a separate one, because case
		// matters.
		return user.getName().charAt(0);
	}
}
