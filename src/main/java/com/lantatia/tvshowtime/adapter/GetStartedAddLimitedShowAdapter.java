/*
 * Pages through shows for the get-started flow. load asks the REST client for 24 shows at a given
 * offset and marks each one followed if the activity has already selected it. updateShows then
 * appends the page, reports followed shows back to the activity and signals that loading is done.
 * A SparseArray keyed by show id mirrors the list, so find can look up a show and add can skip ids
 * it already holds.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.GetStartedActivity;
import com.lantatia.tvshowtime.fragment.GetStartedAddLimitedShowsTabFragment;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.AddShowItemView;
import com.lantatia.tvshowtime.view.AddShowItemView_;

import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class GetStartedAddLimitedShowAdapter extends TZArrayAdapter<RestShow> {

	private static final String TAG = GetStartedAddLimitedShowAdapter.class
			.getSimpleName();

	/**
	 * add skips ids that are already present. Both addAll overloads append every item and
	 * overwrite its index entry.
	 */
	private final SparseArray<RestShow> shows = new SparseArray<RestShow>();
	@App
	TVShowTimeApplication app;
	@RootContext
	GetStartedActivity getStartedActivity;

	private GetStartedAddLimitedShowsTabFragment fragment;

	public GetStartedAddLimitedShowAdapter(Context context) {
		super(context);
	}

	public void bind(GetStartedAddLimitedShowsTabFragment fragment) {
		this.fragment = fragment;
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void updateShows(List<RestShow> models, int offset) {
		// Offset 0 means a fresh first page, so the list and the id index are both emptied. Any
		// other offset appends to what is already there.
		if (offset == 0) {
			clear();
			shows.clear();
		}
		addAll(models);
		for (RestShow show : models) {
			if (show.isFollowed())
				getStartedActivity.onShowSelected(show);
		}
		notifyDataSetChanged();
		// Reports how many shows arrived. An empty page reports 0.
		notifyDataLoaded(0, offset, models.size());
	}

	@Background
	public void load(int offset) {
		// The loading check and notifyDataLoading share one lock, so no other load can run its
		// check between them.
		synchronized (this) {
			if (isLoading())
				return;
			notifyDataLoading(0, offset);
		}
		try {
			// Requests 24 shows from offset, using the fragment's filter and the user's language.
			List<RestShow> models = app.getRestClient().discoverShow(
					fragment.getFilter(), offset, 24, app.langHelper.getUserLanguage(), 0,
					app.getUserId(), 0, 0, "All", "All", (Integer) null);
			// The followed flag is set from the activity's current selection, replacing the value
			// that came from the server.
			for (RestShow show : models) {
				show.setFollowed(getStartedActivity
						.containsSelectedShows(show.getId()));
			}
			updateShows(models, offset);
		} catch (Exception e) {
			notifyDataError(0, offset, 0, e);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddShowItemView view;
		if (convertView == null) {
			view = AddShowItemView_.build(getStartedActivity);
		} else {
			view = (AddShowItemView) convertView;
		}
		view.bind(null, position, new TZRecyclerAdapter.Entry<RestShow>(getItem(position)));
		return view;
	}

	@Override
	public void add(RestShow object) {
		// A show whose id is already indexed is ignored.
		if (shows.indexOfKey(object.getId()) < 0) {
			super.add(object);
			shows.put(object.getId(), object);
		}
	}

	@Override
	public void addAll(RestShow... items) {
		super.addAll(items);

		for (RestShow item : items) {
			shows.put(item.getId(), item);
		}
	}

	@Override
	public void addAll(Collection<? extends RestShow> collection) {
		super.addAll(collection);
		for (RestShow show : collection) {
			shows.put(show.getId(), show);
		}
	}

	public RestShow find(Integer showId) {
		return shows.get(showId);
	}
}
