/*
 * Feeds the drawer list with DrawerItem rows, each drawn by a recycled DrawerItemView. The badge
 * counts come from two paths. The to-watch count is fetched from the REST client on a background
 * thread, and the friends count is read from the cached app user. Both results are written onto
 * the shared DrawerItems instances on the UI thread, and the list is then refreshed with
 * notifyDataSetChanged. The threading is supplied by the DrawerItemAdapter_ subclass, so instances
 * must come from getInstance_ for initToWatch to run off the main thread.
 */
package com.lantatia.tvshowtime.drawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;

import java.util.ArrayList;

@EBean
public class DrawerItemAdapter extends ArrayAdapter<DrawerItem> {

	@App
	TVShowTimeApplication app;

	public DrawerItemAdapter(Context context) {
		// the adapter works on a copy so that clear() in reset() leaves DrawerItems.ITEMS intact
		super(context, R.layout.component_drawer_item, new ArrayList<DrawerItem>(DrawerItems.ITEMS));
	}
	
	/**
	 * Set while a to-watch fetch is running so that a second initToWatch call does nothing instead
	 * of starting another request.
	 */
	private boolean gettingToWatchCount = false;
	
	public boolean isGettingToWatchCount() {
		return gettingToWatchCount;
	}

	public void setGettingToWatchCount(boolean gettingToWatchCount) {
		this.gettingToWatchCount = gettingToWatchCount;
	}
	
	/**
	 * Restores the full DrawerItems.ITEMS list in its declared order. These are the same shared
	 * objects, so any badge counts already set on them are kept.
	 */
	public void reset() {
		clear();
		addAll(DrawerItems.ITEMS);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrawerItemView view;
		// A null convertView means there is no recycled row to reuse, so a new DrawerItemView is
		// built and inflated.
		if (convertView == null) {
			view = DrawerItemView_.build(getContext());
		} else {
			view = (DrawerItemView) convertView;
		}

		view.bind(getItem(position));
		return view;
	}
	
	@Background
	public void initToWatch() {
		if(!isGettingToWatchCount()) {
			setGettingToWatchCount(true);
			try {
				// This is a blocking network call, so it relies on @Background keeping it off the
				// main thread.
				org.springframework.http.ResponseEntity<RestUser> responseEntity = app.getRestClient().nbEpisodesToWatch(app.getUserId());
			    org.springframework.http.HttpStatus statusCode = responseEntity.getStatusCode();
				if(statusCode == HttpStatus.OK) {
					RestUser restUser = responseEntity.getBody();
					updateToWatch(restUser.getStats().getNb_episodes_to_watch());
					setGettingToWatchCount(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				setGettingToWatchCount(false);
			}
		}
	}
	
	@UiThread(propagation=UiThread.Propagation.REUSE)
	void updateToWatch(Integer cpt) {
		// The item is looked up by enum ordinal in ITEM_MAP. It is the same object that sits in
		// the adapter's list, so setting cpt and notifying is enough to redraw the badge.
		DrawerItem item = DrawerItems.ITEM_MAP.get(DrawerItems.IDS.TOWATCH.ordinal());
		// Only counts from 1 to 19 are shown. For example, 5 stays 5, while 0 or 20 become null
		// and the badge is hidden.
		if(!(cpt > 0 && cpt < 20)) {
			cpt = null;
		}
		item.cpt = cpt;
		notifyDataSetChanged();
	}
	
	/**
	 * There is no network work here; the background hop only leads into the UI-thread update
	 * below.
	 */
	@Background
	public void initFriends() {
		updateFriendsRequests();
	}

	@UiThread(propagation=UiThread.Propagation.REUSE)
	void updateFriendsRequests() {
		DrawerItem item = DrawerItems.ITEM_MAP.get(DrawerItems.IDS.FRIENDS.ordinal());
		// An absent user, a null count or a zero count all clear the badge.
		if(app.getUser() != null && app.getUser().getNb_friends_to_confirm() != null && app.getUser().getNb_friends_to_confirm() > 0) {
			item.cpt = app.getUser().getNb_friends_to_confirm();
		} else {
			item.cpt = null;
		}
		notifyDataSetChanged();
	}
}
