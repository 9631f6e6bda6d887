/*
 * Feeds a recycler list of shows to add from the explore screen, fetched 12 per page with filter,
 * ordering and language options. load runs on a background thread and passes the result to
 * updateShows on the UI thread, which appends only shows whose id has not been seen since the last
 * clear. The id set is emptied together with the items, so page 0 starts fresh. The caller adds
 * and removes the loading footer through addFooter and removeFooter.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.AddShowItemView;
import com.lantatia.tvshowtime.view.AddShowItemView_;
import com.lantatia.tvshowtime.view.ExploreLoadingFooter_;

import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ShowsAdapter extends TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestShow>, AddShowItemView> {

    @RootContext
    Context context;
    @App
    TVShowTimeApplication app;

    /**
     * Ids of the shows already listed, so a show that comes back on a later page is not added
     * twice.
     */
    private HashSet<Integer> showCache = new HashSet<>();

    @RootContext
    TZSupportActivity activity;

    private TZRecyclerAdapter.Entry<RestShow> footer;

    {
        // One shared footer entry, reused by every addFooter call.
        footer = new TZRecyclerAdapter.Entry<>(Entry.ITEM_VIEW_TYPE_FOOTER);
    }

    @Override
    public int getItemViewType(final int position) {
        TZRecyclerAdapter.Entry<RestShow> entry = getItem(position);

        if (entry == null)
            return -1;

        return entry.getType();
    }

    @Override
    protected AddShowItemView onCreateItemView(ViewGroup parent, int viewType) {
        AddShowItemView view = null;
        if (viewType == Entry.ITEM_VIEW_TYPE_ITEM) {
            view = AddShowItemView_.build(context);
            view.setOrigin(AddShowItemView.ORIGIN.EXPLORE);
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            view = ExploreLoadingFooter_.build(context);
        }

        return view;
    }

    @Background
    public void load(int key, int page, String filter, String orderBy, String order) {
        // Returns at once while a load is in progress, so overlapping calls are dropped; the key
        // is carried into every notification so listeners can tell loads apart.
        if (isLoading())
            return;
        notifyDataLoading(key, page);
        try {
            List<RestShow> shows = app.getRestClient().discoverShow(filter, page, 12,
                    app.langHelper.getUserLanguage(), 1, app.getUserId().intValue(), 0, 0,
                    order, orderBy, 0);
            updateShows(shows, key, page);
        } catch (Exception e) {
            // A failed request leaves the items untouched and reports the error with the same key
            // and page.
            notifyDataError(key, page, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateShows(List<RestShow> shows, int key, int page) {
        // A null list changes nothing and sends no loaded notification.
        if (shows != null) {
            // This calls the clear override below, so the id set is emptied too and shows seen
            // before can be added again.
            if (page == 0)
                clear();

            // offsetStart is the number of shows received, duplicates included, and is the count
            // notifyDataLoaded reports; offsetMax is the item count before appending.
            int offsetStart = shows.size();
            int offsetMax = getItemCount();
            for (RestShow show : shows) {
                if (!showCache.contains(show.getId())) {
                    add(new Entry<RestShow>(show), false);
                    showCache.add(show.getId());
                }
            }

            // Example: with 10 items and 12 shows received, 2 of them already known, 10 entries
            // are added and the inserted range starts at 10 with length 10.
            notifyItemRangeInserted(offsetMax, getItemCount() - offsetMax);
            notifyDataLoaded(key, page, offsetStart);
        }
    }

    public void addFooter() {
        if (footer != null)
            add(footer);
    }

    public void removeFooter() {
        if (footer != null)
            remove(footer);
    }

    @Override
    public void clear() {
        super.clear();
        showCache.clear();
    }

    @Override
    public void onDestroy() {
        showCache.clear();
        super.onDestroy();
    }
}
