/*
 * Filters the adapter's full loaded list by a numeric status code passed as text. The result
 * replaces statusItems and resets nameItems to the same list. Each run starts from the base
 * adapter storage, so switching from one status to another is not cumulative.
 */
package com.lantatia.tvshowtime.adapter;

import android.widget.Filter;

import com.lantatia.tvshowtime.model.RestShow;

import java.util.ArrayList;
import java.util.List;

class LibraryAdapter$StatusFilter extends Filter {
	final LibraryAdapter adapter;

	LibraryAdapter$StatusFilter(LibraryAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence chars) {
		FilterResults result = new FilterResults();
		// getSuperItems reads the underlying ArrayAdapter storage, not statusItems, so the
		// previous status result never limits this one.
		List<RestShow> tmpShows = adapter.getSuperItems();
		final List<RestShow> snapshot;
		synchronized (adapter.mLock) {
			snapshot = new ArrayList<RestShow>(tmpShows);
		}

		// An empty code keeps every show, archived ones included.
		if (chars == null || chars.length() == 0) {
			synchronized (adapter.mLock) {
				result.values = tmpShows;
				result.count = tmpShows.size();
			}
		} else {
			// The text must parse as an int, or parseInt throws NumberFormatException. Codes
			// outside 0 to 6 match nothing and give an empty list.
			int statusString = Integer.parseInt(chars.toString());
			final List<RestShow> list = snapshot;
			final ArrayList<RestShow> newShows = new ArrayList<RestShow>(
					list.size());
			for (RestShow p : list) {
				// Codes 0 to 5 skip archived shows, and code 6 keeps only archived ones. For
				// example, code 1 keeps a show with 3 seen of 10 aired episodes; code 2 keeps it
				// only when seen equals aired, compared by value through equals.
				if (statusString == 0 && !p.isArchived())
					newShows.add(p);
				else if (statusString == 1
						&& p.getSeenEpisodes() < p.getAiredEpisodes()
						&& !p.isArchived())
					newShows.add(p);
				else if (statusString == 2
						&& p.getSeenEpisodes().equals(p.getAiredEpisodes())
						&& !p.isArchived())
					newShows.add(p);
				else if (statusString == 3 && p.isContinuing()
						&& !p.isArchived())
					newShows.add(p);
				else if (statusString == 4 && p.isEnded() && !p.isArchived())
					newShows.add(p);
				else if (statusString == 5 && p.isUpToDate()
						&& p.getNextAired() != null && !p.isArchived())
					newShows.add(p);
				else if (statusString == 6 && p.isArchived())
					newShows.add(p);
			}
			result.values = newShows;
			result.count = newShows.size();
		}
		return result;
	}

	@Override
	protected void publishResults(CharSequence arg0, FilterResults results) {
		adapter.statusItems = (ArrayList<RestShow>) results.values;
		// nameItems is pointed at the same list, so any earlier name filter is dropped until it
		// runs again.
		adapter.nameItems = adapter.statusItems;
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}

	}
}
