/*
 * Lists the shows a user follows, with fast-scroll section letters. load fetches the list in one
 * background request. updateShows, on the main thread, sorts it and replaces the contents. Clicks
 * go through the base class first and then to an optional listener.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.SimpleShowItemView;
import com.lantatia.tvshowtime.view.SimpleShowItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class SimpleShowsAdapter
		extends
		TZRecyclerAdapter<RestShow, SimpleShowItemView>
		implements FastScrollRecyclerView.SectionedAdapter {
	public interface OnClickListener {
		public void onClick(RestShow show);
	}

	private OnClickListener ocl;
	@RootContext
	public Context context;
	@App
	public TVShowTimeApplication app;

	/**
	 * Replaces the items without sorting them or notifying observers.
	 */
	public void bind(List<RestShow> shows) {
		this.clear();
		this.addAll(shows);
	}

	@NonNull
	@Override
	public String getSectionName(int position) {
		RestShow show = getItem(position);
		// The section label is the first character of the stripped name; for example, a stripped
		// name starting with "M" gives "M". A null show or an empty name gives an empty label.
		if (show == null
				|| StringUtils.isNullOrEmpty(show.getStrippedName()))
			return "";
		return String.valueOf(show.getStrippedName().charAt(0));
	}

	@Background
	public void load(int userId) {
		if (isLoading())
			return;

		// Page is always 0 here, and updateShows replaces the list rather than appending to it.
		int type = 0, page = 0;
		notifyDataLoading(type, page);
		try {
			List<RestShow> shows = app.getRestClient().getFollowedShows(
					userId, 0, 0);
			updateShows(shows);
		} catch (Exception e) {
			notifyDataError(type, page, 0, e);
		}
	}

	public void setOcl(OnClickListener ocl) {
		this.ocl = ocl;
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateShows(List<RestShow> shows) {
		if (shows == null)
			return;

		TZUtils.sortShows(shows);
		clear();
		addAll(shows);
		this.notifyDataSetChanged();
		notifyDataLoaded(0, 0, shows.size());
	}

	@Override
	public SimpleShowItemView onCreateItemView(ViewGroup parent, int viewType) {
		return SimpleShowItemView_.build(context);
	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses the same single view type.
		return 1;
	}

	@Override
	public void onClick(RestShow show) {
		super.onClick(show);
		// Base handling runs first, even for a null show. The listener is called only for a
		// non-null show, and only when one is set.
		if (show == null)
			return;

		if (ocl != null) {
			ocl.onClick(show);
		}
	}
}
