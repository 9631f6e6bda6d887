/*
 * Show search list with two modes. Suggestion mode applies when the root context is a
 * ShowActivity; the general mode applies otherwise. search() is scheduled on the "search"
 * background id. In suggestion mode it asks the server for suggestions tied to the current show.
 * In the general mode it first matches the query against the user's own shows locally and then
 * asks the server. Each path ends in updateShows, which drops stale results, clears on page 0,
 * adds a header row for a null entry, merges repeated ids and sets the footer and paging. Between
 * init and onDestroy the adapter listens on the event bus to refresh the status and images of
 * shown rows, and asListAdapter offers the same rows to a ListView.
 */
package com.lantatia.tvshowtime.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.ShowActivity;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.ShowImageEvent;
import com.lantatia.tvshowtime.helper.LangHelper;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.KMicroServicesUtils;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.AddShowItemBaseView;
import com.lantatia.tvshowtime.view.AddShowItemView;
import com.lantatia.tvshowtime.view.AddShowItemView_;
import com.lantatia.tvshowtime.view.AddShowSearchItemView;
import com.lantatia.tvshowtime.view.AddShowSearchItemView_;
import com.lantatia.tvshowtime.view.OnboardingSearchShowHeaderView;
import com.lantatia.tvshowtime.view.OnboardingSearchShowHeaderView_;
import com.lantatia.tvshowtime.view.SearchShowHeaderView_;
import com.lantatia.tvshowtime.view.SearchShowLoadingFooter_;
import com.lantatia.tvshowtime.view.TZViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean
public class SearchShowAdapter extends SearchEntityAdapter<RestShow, AddShowItemBaseView> {

	@Bean
	public LangHelper langHelper;
	@Bean
	public KMicroServicesUtils msUtils;
	/**
	 * Non-null only in a ShowActivity. It switches search to suggestions and sets the origin of
	 * item views to SHOW.
	 */
	@RootContext
	public ShowActivity showActivity;
	@EventBusGreenRobot
	public EventBus bus;

	/**
	 * The show that suggestions are for. It must be set with setShow before a search in suggestion
	 * mode; otherwise reading its id throws, and the error is reported through notifyDataError.
	 */
	private RestShow show;
	/**
	 * When true, null entries add no header row, and any header view that is built uses the
	 * onboarding layout.
	 */
	private boolean isOnboarding = false;

	/**
	 * Ids of the shows shown as rows. A repeated id updates the existing row instead of adding a
	 * second one.
	 */
	private HashSet<Integer> shows = new HashSet<Integer>();

	public void clear() {
		super.clear();
		shows.clear();
	}

	private boolean isForSuggestion() {
		return showActivity != null;
	}

	@AfterInject
	public void init() {
		// Paired with unregister in onDestroy. Until then the bus holds this adapter and delivers
		// show events to it.
		bus.register(this);
	}

	public void setIsOnboarding(boolean onboarding) {
		this.isOnboarding = onboarding;
	}

	public void setShow(RestShow show) {
		this.show = show;
	}

	@UiThread
	public void displaySearchResults(final String key, final List<RestNewTvShow> result, final int totalCount, final int page, final boolean displayLoader) {
		searchResults = new ArrayList<RestShow>();
		if (result != null) {
			for (RestNewTvShow search : result) {
				// Each server result becomes a RestShow, so this list shares updateShows with the
				// search paths.
				searchResults.add(new RestShow(search));
			}
		}
		// Add empty item for header
		searchResults.add(0, null);
		updateShows(key, searchResults, totalCount, page, displayLoader);
	}

	@Override
	@Background
	public void load() {
		// Only a cached searchResults list is replayed. When there is none, this adds no rows.
		if (isLoading())
			return;
		notifyDataLoading(-1, 0);
		try {
			query = null;
			if (searchResults != null)
				updateShows(null, searchResults, -1, 0, true);
		} catch (Exception e) {
			e.printStackTrace();
			notifyDataError(-1, 0, 0, e);
		}
	}

	private void remoteSearch(@NonNull String query, int totalCount, int page) {
		try {
			// Pages hold twelve shows, which matches the full-page test in updateShows.
			List<RestShow> result = app.getRestClient().searchShow(query, page, 12, langHelper.getUserLanguage(), 0, app.getUserId(), 0, 0);
			updateShows(query, result, totalCount, page, true);
		} catch (Exception e) {
			e.printStackTrace();
			notifyDataError(totalCount, page, 0, e);
		}
	}

	private void remoteSearchSuggestion(@NonNull String query, int totalCount, int page) {
		try {
			// Same request as remoteSearch plus the id of the show set by setShow.
			List<RestShow> result = app.getRestClient().searchShowForSuggestion(query, page, 12, langHelper.getUserLanguage(), 0, app.getUserId(), 0, 0, show.getId());
			updateShows(query, result, totalCount, page, true);
		} catch (Exception e) {
			e.printStackTrace();
			notifyDataError(totalCount, page, 0, e);
		}
	}

	/**
	 * Runs on the UI thread. The match is a case-insensitive substring test on each stripped name,
	 * so the query "off" matches a stripped name that contains "Office".
	 */
	@UiThread
	public void localShowSearch(@NonNull String query, int page, boolean reset) {
		if (StringUtils.isNullOrEmpty(query))
			return;
		// Without a signed-in user there is no local list to search.
		if (app.getUser() == null)
			return;

		List<RestShow> results = new ArrayList<RestShow>();
		for (RestShow show : app.getShows()) {
			if (show.getStrippedName().toLowerCase().contains(query.toLowerCase())) {
				results.add(show);
			}
		}
		if (page == 0 && reset) {
			clear();
		}
		// displayLoader false leaves the footer, paging and loading state to the remote search. If
		// the remote page 0 for the same query is applied after this, its clear() replaces these
		// local rows.
		updateShows(query, results, 0, page, false);
	}

	@Override
	public void onDestroy() {
		// Unregistering first stops events from reaching rows that are being torn down.
		bus.unregister(this);
		shows.clear();
		super.onDestroy();
	}

	@Subscribe
	public void onShowEvent(ShowEvent event) {
		RestShow show = event.getShow();
		if (show == null) {
			return;
		}

		for (int i = 0; i < getItemCount(); i++) {
			Entry<RestShow> entry = getItem(i);
			if (entry == null) {
				continue;
			}
			RestShow data = entry.getData();
			if (data != null && data.equals(show)) {
				if (data.updateStatus(show)) {
					notifyItemChanged(i);
				}
			}
		}
	}

	@Subscribe
	public void onShowImageEvent(ShowImageEvent event) {
		RestShow show = event.getShow();
		if (show == null) {
			return;
		}

		for (int i = 0; i < getItemCount(); i++) {
			Entry<RestShow> entry = getItem(i);
			if (entry == null) {
				continue;
			}
			RestShow data = entry.getData();
			if (data != null && data.equals(show)) {
				data.setAllImages(show.getAllImages());
				notifyItemChanged(i);
			}
		}
	}

	@Override
	@Background(delay = 500L, id = "search")
	public void search(String query, int totalCount, int page, boolean displayLoader) {
		if (query != null)
			query = query.trim();
		// Only a repeat of the query being loaded is skipped; updateShows drops late results of an
		// older query.
		boolean repeat = query != null && query.equals(this.query);
		this.query = query;
		if (isLoading() && repeat)
			return;

		if (displayLoader) {
			notifyDataLoading(totalCount, page);
		} else {
			// No loading state is announced, but the flag still lets isLoading() skip a repeated
			// query.
			loading = true;
		}
		// Suggestion mode goes to the server only. Otherwise the local matches are posted to the
		// UI thread first, and the server search then runs on this thread.
		if (isForSuggestion()) {
			remoteSearchSuggestion(query, totalCount, page);
		} else {
			localShowSearch(query, page, true);
			remoteSearch(query, totalCount, page);
		}
	}

	/**
	 * Ids are compared by int value. For each id, only the first matching row is marked and
	 * redrawn, and rows without data are skipped.
	 */
	public void selectIfNeeded(final ArrayList<Integer> showIds) {
		if (showIds == null)
			return;
		for (Integer showId : showIds) {
			for (int i = 0; i < items.size(); i++) {
				RestShow show = items.get(i).getData();
				if (show == null)
					continue;

				if (show.getId() == showId.intValue()) {
					show.setSelected(Boolean.TRUE);
					notifyItemChanged(i);
					break;
				}
			}
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void updateShows(final String key, final List<RestShow> result, int totalCount, int page, final boolean displayLoader) {
		// Local and remote searches both pass their query as the key, so either one is dropped
		// once a newer query has been stored.
		if (result == null || (!StringUtils.isNullOrEmpty(key) && !key.equals(this.query))) {
			if (displayLoader)
				notifyDataLoaded(totalCount, page, getItemCount());
			return;
		}
		// clear() also empties the id set, so shows from earlier pages can be added again.
		if (page == 0)
			clear();
		int loadedSize = result.size();
		int startItem = getItemCount();
		for (RestShow show : result) {
			// The header is added at most once and never during onboarding. It takes the position
			// of the null entry, which is first for displaySearchResults.
			if (show == null) {
				// A null entry marks the header position
				if (!isOnboarding && !contains(header))
					add(header, false);
			} else if (shows.contains(show.getId())) {
				// For example, a show returned on page 1 and again on page 2 keeps one row, and
				// that row takes the newer mean rating.
				updateShowRating(show);
			} else {
				shows.add(show.getId());

				// In suggestion mode a new row is flagged as suggested when the listener already
				// holds the show as selected. Every branch adds the same kind of entry.
				if (isForSuggestion() && listener != null) {
					show.setSuggested(listener.containsSelectedEntity(show));
					add(new Entry<RestShow>(show), false);
				} else if (listener != null) {
					add(new Entry<RestShow>(show), false);
				} else {
					add(new Entry<RestShow>(show), false);
				}
			}
			if(show != null)
				show.setAccessibilityId("searchItem"+(contains(header)?getItemCount() -1:getItemCount()));
		}
		// A single insert notification covers all the rows added since startItem.
		notifyItemRangeInserted(startItem, getItemCount() - startItem);
		if (displayLoader) {
			// load() passes -1 and skips this block. The local search never reaches it, because it
			// passes displayLoader false.
			if (totalCount >= 0) {
				removeFooter();
				// Twelve results on page 0 add the footer and leave currentPage alone. Twelve on
				// page 2 add the footer and advance currentPage. Fewer than twelve remove the
				// footer.
				hasMore = loadedSize >= 12 ? true : false;
				if (hasMore)
					addFooter();
				if (hasMore && page > 0)
					currentPage++;
			}
			// loadedSize includes null entries, so twelve shows from displaySearchResults report
			// 13.
			notifyDataLoaded(totalCount, page, loadedSize);
		}
	}

	/**
	 * Copies the new mean rating into every row equal to the show and redraws each one.
	 */
	private void updateShowRating(RestShow show) {
		for (int i = 0; i < getItemCount(); i++) {
			Entry<RestShow> entry = getItem(i);
			if (entry == null) {
				continue;
			}
			RestShow data = entry.getData();
			if (data != null && data.equals(show)) {
				data.setMeanRate(show.getMeanRate());
				notifyItemChanged(i);
			}
		}
	}

	@Override
	public AddShowItemBaseView onCreateItemView(ViewGroup parent, int viewType) {
		// View types: 1 header, 3 item, 5 loading footer
		if (viewType == Entry.ITEM_VIEW_TYPE_HEADER) {
			if (isOnboarding) {
				OnboardingSearchShowHeaderView v = OnboardingSearchShowHeaderView_.build(context);
				v.bind(context.getString(R.string.SearchHeaderTrending));
				return v;
			}
			// The general header is used whenever the adapter is not onboarding.
			return SearchShowHeaderView_.build(context);
		} else if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
			// The setup-search item view takes only the listener. The regular item view also takes
			// an origin: SHOW inside a ShowActivity, SEARCH anywhere else.
			if (isForSetupSearch()) {
				final AddShowSearchItemView v = AddShowSearchItemView_.build(context);
				v.setListener(listener);
				return v;
			} else {
				final AddShowItemView v = AddShowItemView_.build(context);
				AddShowItemView.ORIGIN origin = (showActivity != null ? AddShowItemView.ORIGIN.SHOW : AddShowItemView.ORIGIN.SEARCH);
				v.setListener(listener);
				v.setOrigin(origin);
				return v;
			}
		} else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
			return SearchShowLoadingFooter_.build(context, isForSetupSearch());
		}

		return null;
	}

	/**
	 * The same rows for a ListView: each row is made and bound as for the RecyclerView, and the
	 * list redraws on every change to this adapter.
	 */
	public ListAdapter asListAdapter() {
		final BaseAdapter list = new BaseAdapter() {
			@Override
			public int getCount() {
				return getItemCount();
			}

			@Override
			public Object getItem(int position) {
				return SearchShowAdapter.this.getItem(position);
			}

			@Override
			public long getItemId(int position) {
				// Ids are positions, so they change whenever rows are inserted or removed.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is not used, so a new holder and view are built and bound on every
				// call.
				TZViewHolder<Entry<RestShow>, AddShowItemBaseView> holder = onCreateViewHolder(parent, getItemViewType(position));
				onBindViewHolder(holder, position);
				return holder.itemView;
			}
		};
		// BaseAdapter has no range notifications, so every kind of RecyclerView change becomes a
		// full ListView refresh.
		registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				list.notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int positionStart, int itemCount) {
				list.notifyDataSetChanged();
			}

			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				list.notifyDataSetChanged();
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				list.notifyDataSetChanged();
			}

			@Override
			public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
				list.notifyDataSetChanged();
			}
		});
		return list;
	}

	/**
	 * A show listener that answers whether a show is already selected. Selection callbacks are
	 * optional.
	 */
	public interface OnSearchShowListener extends OnSearchEntityListener<RestShow> {
		boolean containsSelectedShows(RestShow show);

		@Override
		default boolean containsSelectedEntity(RestShow show) {
			return containsSelectedShows(show);
		}

		/**
		 * No-op by default, so implementers need only containsSelectedShows, onClick and onFollow.
		 */
		@Override
		default void onSelected(RestShow show, int position) {
		}
	}
}
