/*
 * Adapter for the user's followed shows, usable in both a grid and a list. Loaded shows are sorted
 * and stored twice: once in the base adapter storage, and once in statusItems. The status filter
 * rebuilds statusItems from the base storage; the name filter then narrows statusItems into
 * nameItems. getCount, getItem and getPosition read nameItems while filteringName is set, and
 * statusItems otherwise. mLock guards the copies that the filters take on their worker threads.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.MyShowsGridItemView;
import com.lantatia.tvshowtime.view.MyShowsGridItemView_;
import com.lantatia.tvshowtime.view.MyShowsListItemView;
import com.lantatia.tvshowtime.view.MyShowsListItemView_;
import com.lantatia.tvshowtime.view.TZView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class LibraryAdapter extends TZArrayAdapter<RestShow> implements Filterable {
	@App
	TVShowTimeApplication app;
	@RootContext
	Context context;

	/**
	 * Holds the current status-filter result and is the default source for every read.
	 */
	public List<RestShow> statusItems = new ArrayList<RestShow>();
	/**
	 * Holds the name-filter result; it is read only while filteringName is true.
	 */
	public List<RestShow> nameItems = new ArrayList<RestShow>();

	/**
	 * Shared with both filters, which synchronize on it while copying lists.
	 */
	final Object mLock = new Object();
	private LibraryAdapter$StatusFilter statusFilter;
	private LibraryAdapter$NameFilter nameFilter;

	Boolean filteringName = false;

	public LibraryAdapter(Context context) {
		super(context);
		// Automatic change notifications are turned off, so clear and addAll in updateShows stay
		// silent unless re-enabled there.
		setNotifyOnChange(false);
	}
	
	/**
	 * Uses super.getCount and super.getItem to reach the base storage, bypassing the overrides
	 * that read the filtered lists.
	 */
	final List<RestShow> getSuperItems() {
		List<RestShow> items = new ArrayList<RestShow>();
		int count = super.getCount();
		for (int i = 0; i < count; i++) {
			items.add(super.getItem(i));
		}
		return items;
	}

	@Background
	public void load(int userId, boolean hideArchived) {
		// A call made while a load is already running returns at once without fetching.
		if (isLoading())
			return;
		filteringName = false;
		notifyDataLoading(0, 0);
		try {
			// Failures are reported through notifyDataError, never thrown.
			updateShows(app.getRestClient().getFollowedShows(userId), hideArchived);
		} catch (Exception e) {
			// Zero arguments are passed alongside the error, matching the zeros given to
			// notifyDataLoading.
			notifyDataError(0, 0, 0, e);
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateShows(List<RestShow> tmpShows, boolean hideArchived) {
		// A null result leaves the existing data untouched.
		if (tmpShows == null)
			return;
		// When hideArchived is true, notifications stay on during clear and addAll and an explicit
		// notifyDataSetChanged follows. When false, this method issues no data-set change itself.
		setNotifyOnChange(hideArchived);
		TZUtils.sortShows(tmpShows);
		// Any name search is dropped, so reads return to statusItems.
		filteringName = false;
		clear();
		addAll(tmpShows);
		// Locked so a filter copying statusItems never sees it half-refilled.
		synchronized (mLock) {
			statusItems.clear();
			statusItems.addAll(tmpShows);
		}
		if (hideArchived)
			notifyDataSetChanged();
		notifyDataLoaded(0, 0, tmpShows.size());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TZView view;
		// A GridView parent gets grid item views; any other parent gets list item views. A
		// recycled convertView is cast to the matching type.
		if (parent instanceof GridView) {
			if (convertView == null) {
				view = MyShowsGridItemView_.build(context);
			} else {
				view = (MyShowsGridItemView) convertView;
			}
			((MyShowsGridItemView) view).bind(getItem(position));
		} else {
			if (convertView == null) {
				view = MyShowsListItemView_.build(context);
			} else {
				view = (MyShowsListItemView) convertView;
			}
			((MyShowsListItemView) view).bind(getItem(position));
		}

		return view;
	}

	@Override
	public int getCount() {
		if (filteringName && nameItems != null)
			return nameItems.size();
		else
			return statusItems.size();
	}

	@Override
	public RestShow getItem(int position) {
		// The position wraps around the count: with 5 items, position 7 returns item 2. A count of
		// zero makes the modulo throw ArithmeticException.
		if (filteringName && nameItems != null)
			return nameItems.get(position % getCount());
		else
			return statusItems.get(position % getCount());
	}

	@Override
	public int getPosition(RestShow object) {
		if (filteringName && nameItems != null)
			return nameItems.indexOf(object);
		else
			return statusItems.indexOf(object);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever filtering reorders or removes items.
		return position;
	}

	@Override
	public Filter getFilter() {
		// Created lazily and reused, so repeated filter calls share one Filter and its queue.
		if (statusFilter == null)
			statusFilter = new LibraryAdapter$StatusFilter(this);
		return statusFilter;
	}

	public Filter getNameFilter() {
		if (nameFilter == null)
			nameFilter = new LibraryAdapter$NameFilter(this);
		return nameFilter;
	}

	@Override
	public void reset() {
		super.reset();
		filteringName = false;
	}

}
