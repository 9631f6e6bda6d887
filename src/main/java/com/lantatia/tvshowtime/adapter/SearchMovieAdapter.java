/*
 * Movie search list. load() runs in the background: on its first call it fetches twelve trending
 * movies, and on later calls it replays the cached list. search() is scheduled on the "search"
 * background id with a 500 ms delay and fetches one page of twelve matches. Both paths end in
 * updateMovies on the UI thread. That method drops null or stale results, clears the list on page
 * 0, skips movies whose uuid is already shown, and sets the footer, hasMore and currentPage. The
 * movies set mirrors the rows, so clear() and onDestroy empty it together with them.
 */
package com.lantatia.tvshowtime.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.util.KMicroServicesUtils;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.AddMovieItemBaseView;
import com.lantatia.tvshowtime.view.AddMovieSearchItemView;
import com.lantatia.tvshowtime.view.AddMovieSearchItemView_;
import com.lantatia.tvshowtime.view.OnboardingSearchMovieHeaderView;
import com.lantatia.tvshowtime.view.OnboardingSearchMovieHeaderView_;
import com.lantatia.tvshowtime.view.SearchMovieLoadingFooter_;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

@EBean
public class SearchMovieAdapter extends SearchEntityAdapter<RestMovie, AddMovieItemBaseView> {

	@Bean
	public KMicroServicesUtils msUtils;

	/**
	 * Uuids of the movies already added as rows. It stops the same movie from appearing twice
	 * across pages.
	 */
	private HashSet<String> 					movies = new HashSet<String>();

	public void clear() {
		super.clear();
		movies.clear();
	}
	
	@UiThread
	public void displaySearchResults(final String key, final List<RestMovie> result, final int totalCount, final int page, final boolean displayLoader) {
		searchResults = new ArrayList<RestMovie>();
		if (result != null) {
			for (RestMovie search : result) {
				searchResults.add(search);
			}
		}
		// The leading null keeps the cached list in header-slot form. updateMovies adds no row for
		// a null, but it still counts the null in loadedSize, so twelve trending movies report 13.
		searchResults.add(0, null);
		updateMovies(key, searchResults, totalCount, page, displayLoader);
	}

	@Override
	public int getItemViewType(int position) {
		Entry<RestMovie> entry = getItem(position);
		if (entry == null) {
			return -1;
		} else {
			return entry.getType();
		}
	}

	@Override
	@Background
	public void load() {
		// Skipped while a load or a search is in flight.
		if (isLoading())
			return;

		notifyDataLoading(-1, 0);
		try {
			// With query cleared, results still arriving from an earlier search no longer match
			// and are dropped in updateMovies.
			query = null;
			if (searchResults == null) {
				List<RestMovie> trending = msUtils.getTrendingMovies(null, 12, null, false).getFirst();
				// totalCount -1 makes updateMovies leave the footer, hasMore and currentPage
				// alone, while displayLoader true still ends the loading state.
				displaySearchResults(null, trending, -1, 0, true);
			} else {
				updateMovies(null, searchResults, -1, 0, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyDataError(-1, 0, 0, e);
		}
	}

	/**
	 * Runs on the search background thread. The query is passed as the key so that a newer query
	 * discards this result. A failure is reported with zero items loaded.
	 */
	private void remoteSearch(@NonNull String query, int totalCount, int page) {
		try {
			List<RestMovie> result = msUtils.searchMovie(query, page, 12);
			updateMovies(query, result, totalCount, page, true);
		} catch (Exception e) {
			e.printStackTrace();
			notifyDataError(totalCount, page, 0, e);
		}
	}

	@Override
	public void onDestroy() {
		// The uuid set is emptied before the base class clears searchResults.
		movies.clear();
		super.onDestroy();
	}

	@Override
	@Background(delay = 500L, id="search")
	public void search(String query, int totalCount, int page, boolean displayLoader) {
		// The trimmed query is stored before the loading check. This lets updateMovies drop late
		// results of an older query. Only a repeat of the query being loaded is skipped.
		if (query != null)
			query = query.trim();
		boolean repeat = query != null && query.equals(this.query);
		this.query = query;
		if (isLoading() && repeat)
			return;
		// With displayLoader false no loading state is announced, but the loading flag is still
		// set so that isLoading() can skip repeats.
		if(displayLoader)
			notifyDataLoading(totalCount, page);
		else
			loading = true;
		remoteSearch(query, totalCount, page);
	}

	/**
	 * For each uuid, marks the first row holding that movie as selected and redraws it. Rows
	 * without data are skipped, and unknown uuids change nothing.
	 */
	public void selectIfNeeded(final ArrayList<String> uuids) {
		if (uuids == null)
			return;
		for (String uuid : uuids) {
			for (int i = 0; i < items.size(); i++) {
				Entry<RestMovie> entry = items.get(i);
				RestMovie search = entry.getData();
				if(search == null)
					continue;

				if (search.getUuid().equals(uuid)) {
					search.set_selected(true);
					notifyItemChanged(i);
					break;
				}
			}
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateMovies(final String key, final List<RestMovie> result, int totalCount, int page, final boolean displayLoader) {
		// Null results, and results whose non-empty key is not the current query, are dropped. A
		// null or empty key, as from load(), is accepted. Even when results are dropped, the
		// loaded notification ends the loading state.
		if (result == null || (!StringUtils.isNullOrEmpty(key) &&!key.equals(this.query))) {
			if (displayLoader)
				notifyDataLoaded(totalCount, page, getItemCount());
			return;
		}
		// Page 0 replaces the list, and later pages append to it.
		if (page == 0) {
			clear();
		}
		// loadedSize counts every returned element, nulls and duplicates included, so hasMore
		// follows the size of the server page rather than the number of rows added.
		int loadedSize = result.size();
		int startItem = getItemCount();
		for(RestMovie movie : result) {
			Entry<RestMovie> entry;
			if(movie != null &&!movies.contains(movie.getUuid())) {
				movies.add(movie.getUuid());
				entry = new Entry<RestMovie>(movie);
				add(entry, false);
			}
			if(movie != null)
				movie.setAccessibilityId("searchItem"+(contains(header)?getItemCount() -1:getItemCount()));
		}
		// A single insert notification covers all the rows added since startItem.
		notifyItemRangeInserted(startItem, getItemCount() - startItem);
		if (displayLoader) {
			// A negative totalCount, as from load(), leaves the footer, hasMore and currentPage as
			// they were.
			if (totalCount >= 0) {
				removeFooter();
				// Twelve results count as a full page. A full page 0 adds the footer but leaves
				// currentPage as it is. A full page 1 also advances currentPage. Seven results
				// remove the footer.
				hasMore = loadedSize >= 12 ? true : false;
				if (hasMore)
					addFooter();
				if (hasMore && page > 0)
					currentPage++;
			}
			notifyDataLoaded(totalCount, page, loadedSize);
		}
	}

	@Override
	public AddMovieItemBaseView onCreateItemView(ViewGroup parent, int viewType) {
        // View types: 1 header, 3 item, 5 loading footer
        if (viewType == Entry.ITEM_VIEW_TYPE_HEADER) {
            OnboardingSearchMovieHeaderView v = OnboardingSearchMovieHeaderView_.build(context);
            v.bind(context.getString(R.string.SearchHeaderTrending));
            return v;
        } else if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            final AddMovieSearchItemView v = AddMovieSearchItemView_.build(context);
            // Each item view takes the listener that is set at build time.
            v.setListener(listener);
            return v;
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            return SearchMovieLoadingFooter_.build(context, isForSetupSearch());
       }
       
       return null;
    }
}
