/*
 * Pages through the current user's profile comments, twelve per page, into swipeable rows, with a
 * loading footer at the end while more pages may exist. load fetches a page off the UI thread and
 * passes it to updateComments on the UI thread. updateComments appends rows, moves the footer and
 * advances the inherited currentPage, which loadNextPage builds on.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.view.ConversationItemView;
import com.lantatia.tvshowtime.view.ConversationItemView_;
import com.lantatia.tvshowtime.view.ConversationsLoadingFooter_;
import com.lantatia.tvshowtime.view.TZViewHolder;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ConversationsAdapter extends
	TZSwipeRecyclerAdapter<TZRecyclerAdapter.Entry<RestComment>, ConversationItemView> {

    @RootContext
    TZSupportActivity activity;
    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;
    /**
     * One footer entry is reused, so removeFooter and addFooter move the same object rather than
     * creating new rows.
     */
    private Entry<RestComment> footer = new Entry<RestComment>(Entry.ITEM_VIEW_TYPE_FOOTER);

    @Override
    public int getItemViewType(int position) {
	Entry<RestComment> itemAt = getItem(position);
	return itemAt == null ? -1 : itemAt.getType();
    }

    @Override
    protected ConversationItemView onCreateItemView(ViewGroup parent,
	    int viewType) {
	if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER)
	    return ConversationsLoadingFooter_.build(context);
	else if (viewType == Entry.ITEM_VIEW_TYPE_ITEM)
	    return ConversationItemView_.build(context);
	else
	    return null;
    }

    @Background
    public void load(int page) {
	if (isLoading()) {
	    return;
	} else
	    notifyDataLoading(0, page);
	try {
	    updateComments(app.getRestClient().getProfileComments(app.getUserId(),
		    page, 12,
		    1, 0, 0), page);
	} catch (Exception e) {
	    notifyDataError(0, page, 0, e);
	}
    }

    public void loadNextPage() {
	load(currentPage + 1);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateComments(List<RestComment> deltas, int page) {
	if (deltas == null) {
	    return;
	}
	// Page 0 replaces the list, and later pages append to it.
	if (page == 0) {
	    clear();
	}
	int size = deltas.size();
	int count = getItemCount();
	for (RestComment delta : deltas) {
	    add(new Entry<RestComment>(delta), false);
	}
	// The range starts at the row count from before the append. With 13 rows, counting an old
	// footer, and 12 new comments, it covers positions 13 to 24; the footer is then removed and
	// re-added after them.
	notifyItemRangeInserted(count, size);
	removeFooter();
	// A full page of 12 means more may follow. If loadNextPage from currentPage 1 gets 12 comments
	// for page 2, the footer stays and currentPage becomes 2. If it gets 5, the footer goes and
	// currentPage is left alone. Page 0 never advances currentPage.
	hasMore = size >= 12;
	if (hasMore) {
	    addFooter();
	}
	if (hasMore && page > 0) {
	    currentPage += 1;
	}
	notifyDataLoaded(0, page, size);
    }

    public void addFooter() {
	if (footer == null) {
	    return;
	}
	add(footer);
    }

    public void removeFooter() {
	if (footer == null) {
	    return;
	}
	remove(footer);
    }

    @Override
    public void onBindViewHolder(TZViewHolder<Entry<RestComment>, ConversationItemView> vh,
	    int position, List<Object> payloads) {
	super.onBindViewHolder(vh, position, payloads);
	// Lets the inherited swipe item manager sync the recycled view's swipe state for this
	// position. Any failure there is printed, and the row stays bound.
	try {
	    ConversationItemView convertView = vh.getView();
	    mItemManger.updateConvertView(convertView, position);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

}
