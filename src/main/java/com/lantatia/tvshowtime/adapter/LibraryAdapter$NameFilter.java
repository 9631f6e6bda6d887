/*
 * Narrows the adapter's current status-filtered shows to those whose name contains the query text,
 * ignoring case. The filtering runs on the filter's worker thread; the result is then published
 * into nameItems on the UI thread. Because it reads statusItems, a name search only searches
 * within the current status selection.
 */
package com.lantatia.tvshowtime.adapter;

import android.widget.Filter;

import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.ArrayList;
import java.util.List;

class LibraryAdapter$NameFilter extends Filter {
	final LibraryAdapter adapter;

	LibraryAdapter$NameFilter(LibraryAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence chars) {
		FilterResults result = new FilterResults();
		final List<RestShow> snapshot;
		// The list is copied under mLock so the loop below never sees updateShows clearing or
		// refilling statusItems mid-iteration.
		synchronized (adapter.mLock) {
			snapshot = new ArrayList<RestShow>(adapter.statusItems);
		}
		// An empty or null query returns statusItems itself rather than a copy, so nameItems then
		// aliases the status list.
		if (chars == null || chars.length() == 0) {
			synchronized (adapter.mLock) {
				result.values = adapter.statusItems;
				result.count = adapter.statusItems.size();
			}
		} else {
			String filterString = chars.toString().toLowerCase();
			final List<RestShow> list = snapshot;
			final ArrayList<RestShow> newShows = new ArrayList<RestShow>(
					list.size());
			for (RestShow p : list) {
				// Both sides are lower-cased, so the query "OF" matches "Game of Thrones".
				if (p.getName().toLowerCase().contains(filterString)) {
					newShows.add(p);
				}
			}			
			result.values = newShows;
			result.count = newShows.size();
		}
		return result;
	}
	
	@Override
	protected void publishResults(CharSequence arg0, FilterResults results) {
		// The flag is true for a null or non-empty query. An empty string clears it, and getCount
		// then reads statusItems.
		adapter.filteringName = (arg0 == null || !TZUtils.isNullOrEmpty(arg0
				.toString())) ? true : false;
		adapter.nameItems = (ArrayList<RestShow>) results.values;
		// An empty result invalidates the data set instead of signalling a change.
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}

	}
}
