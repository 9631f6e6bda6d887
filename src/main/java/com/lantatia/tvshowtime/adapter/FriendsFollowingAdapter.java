/*
 * Lists the friends who follow a show, 12 per page, with a loading footer while more may follow.
 * load fetches a page in the background, and updateUsers adds the new users on the main thread,
 * skipping ones already listed. showId and ratersOnly are kept from the last load so that
 * loadNextPage repeats the same query.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.FriendFollowingItemView;
import com.lantatia.tvshowtime.view.FriendFollowingItemView_;
import com.lantatia.tvshowtime.view.FriendFollowingLoadingFooter_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class FriendsFollowingAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestUser>, FriendFollowingItemView> {

    @RootContext
    Context context;
    @App
    TVShowTimeApplication app;
    private Entry<RestUser> footer = new Entry<>(Entry.ITEM_VIEW_TYPE_FOOTER);
    /**
     * Saved by load and reused by loadNextPage.
     */
    private int showId;
    private int ratersOnly;

    public FriendsFollowingAdapter() {
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestUser> item = getItem(position);
        if (item == null)
            return -1;
        return item.getType();
    }

    @Override
    protected FriendFollowingItemView onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            return FriendFollowingItemView_.build(context);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            return FriendFollowingLoadingFooter_.build(context);
        }
        // Any other view type gets no view.
        return null;
    }

    /**
     * Adds every user without the duplicate check that updateUsers uses, then refreshes the whole
     * list once.
     */
    public void addAll(List<RestUser> users) {
        for (RestUser user : users) {
            add(new Entry<>(user), false);
        }
        notifyDataSetChanged();
    }

    @Background
    public void load(int page, int showId, int ratersOnly) {
        // Skips the call while a load is in progress; the page number goes straight into the
        // request as the page index.
        if (isLoading())
            return;
        this.showId = showId;
        this.ratersOnly = ratersOnly;
        notifyDataLoading(0, page);
        try {
            updateUsers(app.getRestClient().getFriendsFollowingShow(app.getUserId(), showId, page, 12, ratersOnly), page, showId);
        } catch (Exception ex) {
            // Failures are reported through notifyDataError instead of escaping.
            notifyDataError(0, page, 0, ex);
        }
    }

    public void loadNextPage() {
        load(currentPage + 1, showId, ratersOnly);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateUsers(List<RestUser> users, int page, int showId) {
        if (users == null)
            return;
        // A first page replaces the list.
        if (page == 0)
            clear();
        int loadedCount = users.size();
        int index = getItemCount();
        for (RestUser user : users) {
            Entry<RestUser> entry = new Entry<>(user);
            if (!contains(entry)) {
                add(entry, false);
            }
        }
        notifyItemRangeInserted(index, getItemCount() - index);
        removeFooter();
        // A full page of 12 keeps the footer and, past page 0, raises currentPage. For example, 12
        // users on page 1 set currentPage to 1, while 5 users remove the footer and end paging.
        hasMore = loadedCount >= 12;
        if (hasMore)
            addFooter();
        if (hasMore && page > 0)
            currentPage++;
        notifyDataLoaded(0, page, loadedCount);
    }

    private void addFooter() {
        if (footer == null)
            return;
        add(footer);
    }

    private void removeFooter() {
        if (footer == null)
            return;
        remove(footer);
    }

}
