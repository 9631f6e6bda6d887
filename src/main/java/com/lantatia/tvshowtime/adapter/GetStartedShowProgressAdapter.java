/*
 * Backs a recycler list of the current user's followed shows. loadShows fetches them on a
 * background thread, has each show compute its season data, and passes them to updateShows on the
 * UI thread, which sorts them and replaces the list. Every row view gets the data-change listener
 * set through bind, so bind has to come before views are built. getAll copies the current items
 * out in adapter order.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.dialog.ShowProgressPickerDialogBuiler;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.GetStartedShowProgressItemView;
import com.lantatia.tvshowtime.view.GetStartedShowProgressItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class GetStartedShowProgressAdapter extends
		TZRecyclerAdapter<RestShow, GetStartedShowProgressItemView> {
	@App
	public TVShowTimeApplication app;
	@RootContext
	public Context context;
	/**
	 * Given to each new row view; views built before bind receive null.
	 */
	private ShowProgressPickerDialogBuiler.OnDataChangeListener listener;

	public void bind(ShowProgressPickerDialogBuiler.OnDataChangeListener listener) {
		this.listener = listener;
	}
	
	public List<RestShow> getAll() {
		List<RestShow> shows = new ArrayList<RestShow>();
		// Fills a new list, so callers can change it without touching the adapter.
		for (int i = 0; i < getItemCount(); i++) {
			shows.add(getItem(i));
		}
		return shows;
	}

	@Background
	public void loadShows() {
		notifyDataLoading(0, 0);
		try {
			// Fetches the current user's followed shows, passing 1 and 1 as the last two
			// arguments.
			List<RestShow> shows = app.getRestClient().getFollowedShows(
					app.getUserId(), 1, 1);
			if (shows == null)
				return;
			for (RestShow show : shows) {
				// Season data is computed here, on the background thread, before the shows reach
				// the UI thread.
				show.computeSeasonsData();
			}
			updateShows(shows);
		} catch (Exception e) {
			// On failure the current rows stay; only the error is reported.
			notifyDataError(0, 0, 0, e);
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateShows(List<RestShow> shows) {
		if (shows == null)
			return;
		// The shows go through TZUtils.sortShows and then replace every current item; the loaded
		// count equals the batch size.
		TZUtils.sortShows(shows);
		clear();
		addAll(shows);
		notifyDataLoaded(0, 0, shows.size());
	}

	@Override
	public GetStartedShowProgressItemView onCreateItemView(ViewGroup parent, int viewType) {
		GetStartedShowProgressItemView view = GetStartedShowProgressItemView_.build(context);
		view.setListener(listener);
		return view;
	}
}
