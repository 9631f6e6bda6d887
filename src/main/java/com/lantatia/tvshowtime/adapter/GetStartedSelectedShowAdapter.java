/*
 * Holds the shows the user has selected, with a SparseArray keyed by id that lets add, insert and
 * remove check for ids before they act. update adds a show that is followed. For one that is not
 * followed, it removes the show if held and tells the bound fragment.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.fragment.GetStartedAddLimitedShowsFragment;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.SelectedShowItemView;
import com.lantatia.tvshowtime.view.SelectedShowItemView_;

import java.util.Collection;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class GetStartedSelectedShowAdapter extends ArrayAdapter<RestShow> {

	private final static String TAG = GetStartedSelectedShowAdapter.class
			.getSimpleName();

	@RootContext
	Context context;
	@App
	TVShowTimeApplication app;

	private GetStartedAddLimitedShowsFragment fragment;

	public GetStartedSelectedShowAdapter(Context context) {
		super(context, 0);
	}

	public void bind(GetStartedAddLimitedShowsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectedShowItemView view;
		if (convertView == null) {
			view = SelectedShowItemView_.build(context);
		} else {
			view = (SelectedShowItemView) convertView;
		}
		// The adapter passes itself, so the row view has a reference back to this adapter.
		view.bind(this, getItem(position));
		return view;
	}

	/**
	 * add and insert skip ids already held, and remove acts only on ids held. The addAll overloads
	 * append without checking.
	 */
	private SparseArray<RestShow> ids = new SparseArray<RestShow>();

	@Override
	public void add(RestShow object) {
		if (ids.indexOfKey(object.getId()) < 0) {
			super.add(object);
			ids.put(object.getId(), object);
		}
	}

	@Override
	public void addAll(RestShow... items) {
		super.addAll(items);

		for (RestShow item : items) {
			ids.put(item.getId(), item);
		}
	}

	@Override
	public void addAll(Collection<? extends RestShow> collection) {
		super.addAll(collection);
		for (RestShow show : collection) {
			ids.put(show.getId(), show);
		}
	}

	@Override
	public void insert(RestShow object, int index) {
		if (ids.indexOfKey(object.getId()) < 0) {
			super.insert(object, index);
			ids.put(object.getId(), object);
		}
	}

	@Override
	public void remove(RestShow object) {
		if (ids.indexOfKey(object.getId()) >= 0) {
			super.remove(object);
			ids.remove(object.getId());
		}
	}

	public void update(RestShow show) {
		if (show.isFollowed()) {
			add(show);
		} else {
			if (ids.indexOfKey(show.getId()) >= 0) {
				// The instance stored under this id is removed rather than show itself. This way
				// removal targets the object actually in the list, even when show is a different
				// instance with the same id.
				remove(ids.get(show.getId()));
				// The fragment hears about a removal only when one took place. bind must have been
				// called first.
				fragment.removeShow(show);
			}
		}
	}
}
