package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.constant.KSort;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.model.RestQuizLeaderboard;
import com.lantatia.tvshowtime.view.QuizItemView;
import com.lantatia.tvshowtime.view.QuizItemView_;
import com.lantatia.tvshowtime.view.QuizLoadingFooter_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

/**
 * Paged list of a user's quiz leaderboards in the chosen sort order, with a loading footer while
 * more pages may exist.
 */
@EBean
public class QuizzesListAdapter
	extends
	TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestEntityObject>, QuizItemView> {
	@App
	public TVShowTimeApplication app;

	@RootContext
	public Context context;

	/**
	 * Sent as-is with each request. It is set through bind.
	 */
	private Integer userId;
	private KSort.TYPE sort = KSort.TYPE.BEST;
	// view types: 3 quiz item, 5 loading footer
	private Entry<RestEntityObject> footer = new Entry<RestEntityObject>(Entry.ITEM_VIEW_TYPE_FOOTER);

	@Override
	public int getItemViewType(int position) {
		Entry<RestEntityObject> item = getItem(position);

		if (item == null)
			return -1;

		return item.getType();
	}

	public void bind(Integer userId) {
		this.userId = userId;
	}
	
	/**
	 * Changing the sort clears the rows and restarts at offset 0, because pages fetched under the
	 * old sort can't be continued. If a load is already in progress, the reload is skipped here
	 * and runs when that load's page, fetched under the old sort, is dropped in updateQuizzesList.
	 */
	public void setSort(KSort.TYPE sort) {
		this.sort = sort;
		clear();
		currentOffset = 0;
		loadQuizzesLeaderboards(currentOffset);
	}

	public KSort.TYPE getSort() {
		return sort;
	}

	@Override
	public QuizItemView onCreateItemView(ViewGroup parent,
	                                               int viewType) {
		if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
			QuizItemView view = QuizItemView_.build(context);
			view.hideBadge();
			return view;
		}
		else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER)
			return QuizLoadingFooter_.build(context);

		return null;
	}

	public void addFooter() {
		if (footer == null)
			return;
		add(footer);
	}

	public void removeFooter() {
		if (footer == null)
			return;
		remove(footer);
	}

	public void loadNextPage() {
		loadQuizzesLeaderboards(currentOffset);
	}

	/**
	 * Returns at once while a load is in progress. The page size of 12 must match the hasMore
	 * check in updateQuizzesList.
	 */
	@Background
	public void loadQuizzesLeaderboards(int offset) {
		if (isLoading())
			return;
		notifyDataLoading(0, offset);
		try {
			KSort.TYPE requested = sort;
			updateQuizzesList(app.getRestClient().getQuizLeaderboards(userId, offset, 12, requested.toString()), offset, requested);
		} catch (Exception e) {
			e.printStackTrace();
			notifyDataError(0, offset, 0, e);
		}
	}

	@UiThread
	public void updateQuizzesList(List<RestQuizLeaderboard> list, int offset, KSort.TYPE requested) {

		// A page fetched under a sort changed since is dropped, and the new sort loads from the
		// offset setSort reset.
		if (requested != sort) {
			loading = false;
			loadQuizzesLeaderboards(currentOffset);
			return;
		}
		if (list == null)
			return;

		// Offset 0 replaces the list. Later offsets append, and each row added advances
		// currentOffset by one.
		if (offset == 0)
			clear();

		int itemsAdded = list.size();
		int prevOffset = getItemCount();

		for (RestQuizLeaderboard show : list) {
			add(new Entry<RestEntityObject>(show), false);
			currentOffset++;
		}
		notifyItemRangeInserted(prevOffset, itemsAdded);
		// Removed and added again so the footer stays the last row.
		removeFooter();
		// A full page of 12 means another page may exist. Fewer rows ends paging.
		if (itemsAdded < 12)
			hasMore = false;
		else
			hasMore = true;
		if (hasMore)
			addFooter();
		notifyDataLoaded(0, offset, itemsAdded);
	}
}
