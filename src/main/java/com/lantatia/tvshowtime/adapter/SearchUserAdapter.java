/*
 * Feeds a recycler list of user search results. It has one header row, user rows and a loading
 * footer. load() shows only the header. search() runs in the background and fetches one page of 12
 * users for the current query. updateUsers then appends them on the UI thread, skipping results
 * for an outdated query and users already listed. The shared query field, the set of seen ids and
 * currentPage tie these calls together. Clearing on page 0 resets the rows and the seen ids.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.fragment.SearchUserFragment;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.AddFriendItemView;
import com.lantatia.tvshowtime.view.AddFriendItemView_;
import com.lantatia.tvshowtime.view.FriendLoadingFooter_;
import com.lantatia.tvshowtime.view.SearchUsersHeaderView;
import com.lantatia.tvshowtime.view.SearchUsersHeaderView_;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class SearchUserAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestUser>, AddFriendItemView>
{
    @RootContext
    Context                          context;
    @App
    TVShowTimeApplication            app;
    private SearchUserFragment       fragment;
    /**
     * Single header and footer instances are reused, so remove(footer) finds the same object that
     * addFooter inserted.
     */
    private Entry<RestUser>          header = new Entry<RestUser>(Entry.ITEM_VIEW_TYPE_HEADER);
    private Entry<RestUser>          footer = new Entry<RestUser>(Entry.ITEM_VIEW_TYPE_FOOTER);

    public SearchUserAdapter() {
    }

    private String query;
    /**
     * Ids of users already listed. A user returned again on a later page is not added twice.
     */
    private HashSet<Integer> users = new HashSet<Integer>();

    public SearchUserAdapter bind(SearchUserFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        Entry<RestUser> entry = getItem(position);
        // A position with no entry reports type -1, which onCreateItemView does not handle.
        if (entry == null)
            return -1;
        return entry.getType();
    }

    @Override
    protected AddFriendItemView onCreateItemView(ViewGroup viewGroup, int i) {
        switch (i) {
            case Entry.ITEM_VIEW_TYPE_HEADER:
                SearchUsersHeaderView searchUsersHeaderView = SearchUsersHeaderView_.build(context);
                searchUsersHeaderView.bind(fragment);
                return searchUsersHeaderView;
            case Entry.ITEM_VIEW_TYPE_ITEM:
                return AddFriendItemView_.build(context);
            case Entry.ITEM_VIEW_TYPE_FOOTER:
                return FriendLoadingFooter_.build(context);
        }
        // An unknown view type gets no view.
        return null;
    }

    @Background
    public void load() {
        if (isLoading())
            return;
        // Marks the adapter as loading under key -1, so a second load() arriving meanwhile returns
        // early.
        notifyDataLoading(-1, 0);
        try {
            query = null;
            List<RestUser> list = new ArrayList<RestUser>();
            // The single null element becomes the header row in updateUsers.
            list.add(0, null);
            // A null query always passes the stale-query check in updateUsers. Because the key is
            // -1, the footer and paging are left untouched.
            updateUsers(null, list, -1, 0, true);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
            notifyDataError(-1, 0, 0, ex);
        }
    }

    @Background(id = "search", delay = 500)
    public void search(String query, int key, int page, boolean showLoading) {
        // The trim happens before comparing, so " abc" and "abc" count as the same query.
        if (query != null)
            query = query.trim();
        // The query is stored before the isLoading check, so a search arriving mid-flight still
        // marks its query as the latest. Results for an older query are then dropped in
        // updateUsers. Only a repeat of the query being loaded is skipped.
        boolean repeat = query != null && query.equals(this.query);
        this.query = query;
        if (isLoading() && repeat)
            return;
        // Without showLoading, only the loading flag is set and no loading callback fires.
        if (showLoading)
            notifyDataLoading(key, page);
        else
            loading = true;
        remoteSearch(query, key, page);
    }

    private void remoteSearch(@NonNull String query, int key, int page) {
        try {
            // The page size of 12 must match the 12 used for hasMore in updateUsers.
            updateUsers(query, app.getRestClient().searchUser(app.getUserId().intValue(), query, page, 12), key, page, true);
        } catch (Exception e) {
            notifyDataError(key, page, 0, e);
        }
    }

    public void search(String query, int key, int page) {
        search(query, key, page, false);
    }

    public void searchNextPage(String query, int key) {
        // The next page is derived from currentPage, so it depends on updateUsers having advanced
        // it.
        search(query, key, currentPage + 1);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateUsers(String query, List<RestUser> users, int key, int page, boolean incrPage) {
        // A null list changes nothing and sends no loaded callback.
        if (users == null)
            return;
        // Ensure we don't update with the wrong list
        if (!(StringUtils.isNullOrEmpty(query) || (!StringUtils.isNullOrEmpty(query) && query.equals(this.query))))
            return;
        // Page 0 starts over. clear() also empties the seen-id set.
        if (page == 0)
            clear();
        int count = users.size();
        int index = getItemCount();
        for (RestUser user : users) {
            if (user == null) {
                add(header, false);
                continue;
            }
            // Example: if page 1 returns ids 5 and 9 and 5 is already listed, only 9 is added. The
            // range notice then covers one row.
            if (!this.users.contains(user.getId())) {
                this.users.add(user.getId());
                add(new Entry<RestUser>(user), false);
            }
        }
        // Rows were added silently, so one range notification covers every row added from the old
        // count.
        notifyItemRangeInserted(index, getItemCount() - index);
        if (incrPage) {
            // Calls with a negative key, as from load(), skip the footer and paging logic.
            if (key >= 0) {
                removeFooter();
                // Example: 12 results set hasMore and add the footer; 7 results leave the footer
                // removed.
                hasMore = (count >= 12);
                if (hasMore)
                    addFooter();
                // currentPage only advances for pages after 0 that came back full.
                if (hasMore && page > 0)
                    currentPage++;
            }
            notifyDataLoaded(key, page, count);
        }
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

    @Override
    public void clear() {
        // The seen ids are dropped with the rows, so a fresh search can list the same users again.
        super.clear();
        users.clear();
    }

    @Override
    public void onDestroy() {
        users.clear();
        // The fragment reference is released before the parent cleans up.
        fragment = null;
        super.onDestroy();
    }

}
