/*
 * Fetches the tag list from the REST client and shows it in a recycler adapter that also acts as a
 * SectionIndexer keyed by each tag's first letter. load runs off the UI thread and passes the
 * fetched list to updateTags on the UI thread, which replaces every item. Because addAll is
 * overridden, that replacement also rebuilds the section list. Clicking a tag opens a GIF search
 * for its name inside the hosting activity.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.SelectGifActivity;
import com.lantatia.tvshowtime.fragment.SearchGifsFragment;
import com.lantatia.tvshowtime.fragment.SearchGifsFragment_;
import com.lantatia.tvshowtime.model.RestTag;
import com.lantatia.tvshowtime.view.TagItemView;
import com.lantatia.tvshowtime.view.TagItemView_;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class TagsRecyclerAdapter extends
		TZRecyclerAdapter<RestTag, TagItemView> implements
		SectionIndexer {

	@App
	TVShowTimeApplication app;

	@RootContext
	Context context;
	@RootContext
	SelectGifActivity activity;

	/**
	 * Holds one upper-cased first letter per tag, in item order, so repeated letters are kept;
	 * each addAll call rebuilds it from the list it is given.
	 */
	private List<String> sections = new ArrayList<>();

	@Background
	public void load() {
		// Returns without fetching while isLoading() reports a load in progress.
		if (isLoading())
			return;
		notifyDataLoading(0,0);
		try {
			// If getTags returns null, the ArrayList copy throws, and the catch reports that as a
			// load error.
			updateTags(new ArrayList<>(app.getRestClient().getTags()));
		} catch (Exception e) {
			notifyDataError(0,0, 0, e);
		}
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	void updateTags(List<RestTag> tags) {
		if (tags != null) {
			// Clearing before addAll keeps the items and the sections built from the same list.
			clear();
			addAll(tags);
			notifyDataSetChanged();
			notifyDataLoaded(0,0, tags.size());
		}
	}

	@Override
	protected TagItemView onCreateItemView(ViewGroup parent, int viewType) {
		return TagItemView_.build(context);
	}

	@Override
	public void onClick(RestTag object) {
		super.onClick(object);
		SearchGifsFragment fragment = SearchGifsFragment_.builder()
				.tag(object.getName()).build();
		// activity is set only when the root context is a SelectGifActivity.
		activity.loadFragment(fragment, true);
	}

	@Override
	public void addAll(Collection<RestTag> list) {
		super.addAll(list);
		sections.clear();
		for (RestTag t : list) {
			// Each tag name needs at least one character, because charAt(0) is read.
			String sl = String.valueOf(t.getName().charAt(0));
			sections.add(sl.toUpperCase());
		}
	}

	@Override
	public Object[] getSections() {
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// Always returns 0, so every section maps to the first row.
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0)
			return 0;
		if (position >= getItemCount())
			position = getItemCount() - 1;
		String sl = String.valueOf(getItem(position).getName().charAt(0));
		// indexOf returns the first tag that has the same letter; for example, with tags arrow,
		// avatar and bones the sections are A, A, B, so position 1 gives 0 and position 2 gives 2.
		return sections.indexOf(sl.toUpperCase());
	}

	@Override
	public void onDestroy() {
		sections.clear();
		super.onDestroy();
	}
}
