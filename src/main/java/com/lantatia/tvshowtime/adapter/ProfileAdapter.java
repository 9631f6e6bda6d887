package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.ProfileHistoryHeaderItemView;
import com.lantatia.tvshowtime.view.ProfileHistoryHeaderItemView_;
import com.lantatia.tvshowtime.view.ProfileHistoryItemView;
import com.lantatia.tvshowtime.view.ProfileHistoryItemView_;
import com.lantatia.tvshowtime.view.ProfileView;
import com.lantatia.tvshowtime.view.ProfileView_;
import com.lantatia.tvshowtime.view.TZView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.UiThread.Propagation;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Backs a sticky-header profile list whose first item is the user and whose following items are
 * that user's newsfeed stories, fetched one page at a time. load fetches a page of 12 stories off
 * the main thread and passes it to updateHistory, which resets the list on page 0 and appends on
 * later pages. getView picks the row view by item type. getHeaderId and getHeaderView give the
 * user no visible header and place all stories under one shared header.
 */
@EBean
public class ProfileAdapter extends TZArrayAdapter<Object> implements
		StickyListHeadersAdapter {

	private static final String TAG = AgendaAdapter.class.getSimpleName();
	@App
	TVShowTimeApplication app;
	@RootContext
	Context context;
	private RestUser user;

	public ProfileAdapter(Context context) {
		super(context);
	}

	public RestUser getUser() {
		return user;
	}

	@Background
	public void load(RestUser user, int page) {
		// The user is stored before the loading check, so getUser returns the latest user even
		// when this call is dropped.
		this.user = user;
		if (isLoading())
			return;
		notifyDataLoading(0, page);
		try {
			List<RestStory> stories = app.getRestClient().getPersonalNewsfeed(
					user.getId(), page, 12, app.langHelper.getUserLanguage());
			updateHistory(user, stories, page);
		} catch (Exception e) {
			notifyDataError(0, page, 0, e);
		}
	}

	@UiThread(propagation = Propagation.REUSE)
	void updateHistory(RestUser user, List<RestStory> stories, int page) {
		// A null page counts as empty, so notifyDataLoaded receives 0.
		if (stories == null)
			stories = new ArrayList<RestStory>();
		// Page 0 starts over: old items are removed and the user becomes item 0, ahead of the
		// stories. Later pages only append; for example, page 1 with 12 stories gives 25 items
		// after a full page 0.
		if (page == 0) {
			clear();
			add(user);
		}
		addAll(stories);
		notifyDataSetChanged();
		notifyDataLoaded(0, page, stories.size());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		Object item = getItem(position);
		if (item instanceof RestUser) {
			ProfileView profileView = null;
			RestUser user = (RestUser) item;
			// Two row types share recycling, so a convertView of the other type is not reused and
			// a fresh view is built instead.
			if (convertView == null)
				profileView = ProfileView_.build(context);
			else if (convertView instanceof ProfileView)
				profileView = (ProfileView) convertView;
			else
				profileView = ProfileView_.build(context);
			// The user's shows are copied into a new ArrayList before binding. Both listener
			// methods return false, which leaves Glide to handle the load result as usual.
			profileView.bind(user, new ArrayList<RestShow>(user.getShows()), new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					return false;
				}
			});
			view = profileView;
		} else if (item instanceof RestStory) {
			ProfileHistoryItemView historyItemView = null;
			RestStory story = (RestStory) item;
			if (convertView == null)
				historyItemView = ProfileHistoryItemView_.build(context);
			else if (convertView instanceof ProfileHistoryItemView)
				historyItemView = (ProfileHistoryItemView) convertView;
			else
				historyItemView = ProfileHistoryItemView_.build(context);
			historyItemView.bind(story);
			view = historyItemView;
		}
		// An item that is neither a user nor a story yields null.
		return view;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Position 0 holds the user and gets an empty View, so no header appears above the
		// profile.
		if (position > 0) {
			ProfileHistoryHeaderItemView headerItemView = null;
			if (convertView == null)
				headerItemView = ProfileHistoryHeaderItemView_.build(context);
			else if (convertView instanceof ProfileHistoryHeaderItemView)
				headerItemView = (ProfileHistoryHeaderItemView) convertView;
			else
				headerItemView = ProfileHistoryHeaderItemView_.build(context);
			headerItemView.bind(this);
			view = headerItemView;
		} else
			view = new View(context);
		return view;
	}

	@Override
	public long getHeaderId(int postition) {
		// The user maps to 0 and every other item maps to 1, so all stories share one header: for
		// [user, s1, s2] the ids are 0, 1, 1.
		return getItem(postition) instanceof RestUser ? 0 : 1;
	}

}
