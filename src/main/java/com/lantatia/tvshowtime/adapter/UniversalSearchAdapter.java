/*
 * Array adapter that mixes shows and users from several searches into one deduplicated list, with
 * a null item drawn as a header. search trims the term, marks loading, then picks a mode from
 * showOnly and userOnly. Local matches from the user's own shows are posted to the UI thread, and
 * remote results are fetched in the background. All results meet in updateObjects on the UI
 * thread, which skips ids already shown. load fills the list with trending shows and caches them.
 * ShowEvents from the Otto bus keep the followed flags current.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.activity.ShowActivity;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.AddFriendItemView;
import com.lantatia.tvshowtime.view.AddFriendItemView_;
import com.lantatia.tvshowtime.view.AddShowItemView;
import com.lantatia.tvshowtime.view.AddShowItemView_;
import com.lantatia.tvshowtime.view.SearchShowHeaderView_;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class UniversalSearchAdapter extends TZArrayAdapter<RestEntityObject> {

	@App
	TVShowTimeApplication app;
	@Bean
	OttoBus bus;

	@RootContext
	Context context;
	@RootContext
	ShowActivity showActivity;
	private OnSearchShowListener listener;
	/**
	 * showOnly and userOnly exclude each other, because each setter resets the other. A null value
	 * makes the unboxing in search throw.
	 */
	private Boolean showOnly = false;
	private Boolean userOnly = false;
	/**
	 * Ids already added, used by updateObjects to drop duplicates. Both sets are emptied by clear
	 * and onDestroy.
	 */
	private HashSet<Integer> shows = new HashSet<Integer>();
	private HashSet<Integer> users = new HashSet<Integer>();
	/**
	 * Caches the first non-empty trending result, so later loads skip the request.
	 */
	private List<RestShow> trending = null;
	int count = 0;

	public UniversalSearchAdapter(Context context) {
		super(context);
	}

	public void setListener(OnSearchShowListener listener) {
		this.listener = listener;
	}

	public void setShowOnly(Boolean showOnly) {
		this.showOnly = showOnly;
		this.userOnly = false;
	}

	public void setUserOnly(Boolean userOnly) {
		this.userOnly = userOnly;
		this.showOnly = false;
	}

	public static interface OnSearchShowListener {
		public void onFollow(RestShow show);

		public void onClick(RestShow show);

		public boolean containsSelectedShows(RestShow show);
	}

	/**
	 * True when the root context is a ShowActivity. This selects the SHOW origin for item views
	 * and the suggested flag instead of the followed flag.
	 */
	private boolean forSuggestion() {
		return showActivity != null;
	}

	@AfterInject
	void init() {
		// Registers on the bus for ShowEvents; onDestroy unregisters.
		bus.register(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RestEntityObject obj = getItem(position);
		// The null header item gets a freshly built view each time.
		if (obj == null) {
			return SearchShowHeaderView_.build(getContext());
		} else if (obj.isShow()) {
			AddShowItemView v;
			// A recycled view is reused only when it has the matching type.
			if (convertView instanceof AddShowItemView) {
				v = (AddShowItemView) convertView;
			} else
				v = AddShowItemView_.build(getContext());
			v.setOrigin(forSuggestion() ? AddShowItemView.ORIGIN.SHOW : AddShowItemView.ORIGIN.SEARCH);
			v.bind(null, position, new TZRecyclerAdapter.Entry<RestShow>((RestShow) obj));
			return v;
		} else if (obj.isUser()) {
			AddFriendItemView v;
			if (convertView instanceof AddFriendItemView) {
				v = (AddFriendItemView) convertView;
			} else
				v = AddFriendItemView_.build(getContext());
			v.bind((RestUser) obj);
			return v;
		}
		// An object that is neither a show nor a user gets no view.
		return null;
	}

	@Background
	public void search(String term, int skip, int varnitwo) {
		// Trimming turns a whitespace-only term into an empty one, which the next check rejects.
		term = term != null ? term.trim() : term;
		if (isLoading() || StringUtils.isNullOrEmpty(term))
			return;
		notifyDataLoading(skip,varnitwo);
		if (showOnly) {
			// Local matches are posted to the UI thread before the remote request starts, and
			// remote hits with the same id are then skipped.
			localShowSearch(term, varnitwo, true);
			searchShow(term, skip, varnitwo);
		} else if (userOnly) {
			searchUser(term, skip, varnitwo);
		} else {
			localShowSearch(term, varnitwo, true);
			// universalSearch runs on this same background thread, while searchShow and searchUser
			// start their own tasks.
			universalSearch(term, skip, varnitwo);
		}
	}

	private List<RestEntityObject> showsToObjects(List<RestShow> list) {
		// A null input gives a null result, which updateObjects ignores.
		List<RestEntityObject> objects = list == null ? null
				: new ArrayList<RestEntityObject>();
		if (list != null)
			for (RestShow he : list) {
				he.setType(TVShowTimeObjects.SHOW.toString());
				objects.add(he);
			}
		return objects;
	}

	@UiThread
	void localShowSearch(@NonNull String search, int varnitwo, boolean clear) {
		List<RestShow> list = new ArrayList<RestShow>();
		// Without app.getUser() nothing is searched locally, and the list is not cleared.
		if (app.getUser() != null) {
			for (RestShow show : app.getShows()) {
				if (show.getStrippedName().toLowerCase()
						.contains(search.toLowerCase())) {
					list.add(show);
				}
			}
			setNotifyOnChange(false);
			// Only a call with varnitwo 0 and clear set empties the list; any other call appends.
			if (varnitwo == 0 && clear)
				clear();
			setNotifyOnChange(true);
			// notify is false, so local matches never report the load as finished; the remote
			// search does that.
			updateObjects(showsToObjects(list), 0, 0, false);
		}
	}

	@Background
	void searchShow(@NonNull String term, int skip, int varnitwo) {
		try {
			updateObjects(
					showsToObjects(app.getRestClient().searchShow(term,
							varnitwo, 12,
							app.langHelper.getUserLanguage(), 0, app.getUserId(), 0, 0)),
					skip, varnitwo, true);
		} catch (Exception e) {
			notifyDataError(skip,varnitwo, 0, e);
		}
	}

	private List<RestEntityObject> usersToObjects(List<RestUser> list) {
		List<RestEntityObject> objects = list == null ? null
				: new ArrayList<RestEntityObject>();
		if (list != null)
			for (RestUser he : list) {
				he.setType(TVShowTimeObjects.USER.toString());
				objects.add(he);
			}
		return objects;
	}

	@Background
	void searchUser(@NonNull String term, int skip, int varnitwo) {
		try {
			// A null getUserId() throws here. The catch reports it as a load error.
			updateObjects(usersToObjects(app.getRestClient().searchUser(
					app.getUserId().intValue(), term, varnitwo, 12)),
					skip, varnitwo, true);
		} catch (Exception e) {
			notifyDataError(skip,varnitwo, 0, e);
		}
	}

	private void universalSearch(@NonNull String term, int skip, int varnitwo) {
		try {
			updateObjects(app.getRestClient().search(term, app.getUserId(),
					varnitwo, 12), skip, varnitwo, true);
		} catch (Exception e) {
			notifyDataError(skip,varnitwo, 0, e);
		}
	}

	@Background
	public void load() {
		notifyDataLoading(-1,0);
		try {
			if (trending != null)
				updateObjects(showsToObjects(trending), -1, 0, true);
			else {
				List<RestShow> data = app.getRestClient().discoverShow(
						"trending", 0, 20,
						app.langHelper.getUserLanguage(), 0, app.getUserId().intValue(), 0, 0, "All",
						"All", 1);
				// A null or empty result is not cached, so the next load asks again.
				if (data != null && !data.isEmpty())
					trending = data;
				// With null data, showsToObjects returns null, so updateObjects changes nothing
				// and reports nothing.
				updateObjects(showsToObjects(data), -1, 0, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyDataError(-1,0, 0, e);
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void updateObjects(List<RestEntityObject> objects, int skip, int varnitwo,
			boolean notify) {
		if (objects != null) {
			// Notifications are paused while adding so the whole batch triggers one
			// notifyDataSetChanged.
			setNotifyOnChange(false);
			RestShow show;
			RestUser user;
			for (RestEntityObject o : objects) {
				if (o.isShow()) {
					show = (RestShow) o;
					// The listener decides the flag: suggested when the root context is a
					// ShowActivity, followed otherwise.
					if (forSuggestion() && listener != null) {
						show.setSuggested(listener.containsSelectedShows(show));
					} else if (listener != null) {
						show.setFollowed(listener.containsSelectedShows(show));
					}
					// For example, if a local search already added show 5 and the remote result
					// holds shows 5 and 7, only 7 is added.
					if (!shows.contains(show.getId())) {
						add(show);
						shows.add(show.getId());
					}
				} else if (o.isUser()) {
					user = (RestUser) o;
					if (!users.contains(user.getId())) {
						add(user);
						users.add(user.getId());
					}
				}
			}
			setNotifyOnChange(true);
			notifyDataSetChanged();
			if (notify)
				notifyDataLoaded(skip,varnitwo, objects.size());
		}
	}

	@Override
	public void clear() {
		super.clear();
		// Emptying the id sets lets the same shows and users be added again after a clear.
		shows.clear();
		users.clear();
	}

	@Override
	public void onDestroy() {
		bus.unregister(this);
		shows.clear();
		users.clear();
		super.onDestroy();
	}

	@Subscribe
	public void onShowEvent(ShowEvent event) {
		// Scans every item and copies the followed flag onto each show equal to the event's show.
		final int count = getCount();
		for (int i = 0; i < count; i++) {
			RestEntityObject o = getItem(i);
			if (o != null && o.isShow()) {
				RestShow show = (RestShow) o;
				if (show.equals(event.getShow())) {
					show.setFollowed(event.getShow().isFollowed());
					// Refreshes once per matching item.
					notifyDataSetChanged();
				}
			}
		}
	}
}
