/*
 * Loads the current user's shows that are excluded from recommendations and shows them as a list
 * of item views. load() asks the REST client for the list on a background thread. It hands the
 * result to updateShows, which runs on the UI thread, replaces the adapter's contents and reports
 * the loaded count. A failed request is reported through notifyDataError instead.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.ExploreThumbedDownShowItemView;
import com.lantatia.tvshowtime.view.ExploreThumbedDownShowItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ExploreThumbedDownShowsAdapter extends
        TZRecyclerAdapter<RestShow, ExploreThumbedDownShowItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;

    /**
     * Null items get type 1 and all other items get type 2; both types are built by the same view
     * factory, so the split does not change which view is made.
     */
    @Override
    public int getItemViewType(int position) {
        RestShow show = getItem(position);
        if (show == null)
            return 1;
        return 2;
    }

    @Override
    protected ExploreThumbedDownShowItemView onCreateItemView(ViewGroup parent,
            int viewType) {
        return ExploreThumbedDownShowItemView_.build(context);
    }


    @Background
    public void load() {
        // Skips the request while a load is already in progress, so repeated calls do not overlap.
        if (isLoading()) {
            return;
        }
        notifyDataLoading(0, 0);
        try {
            List<RestShow> entries = app.getRestClient()
                    .getExcludedShowsForRecommendations(app.getUserId());
            updateShows(entries);
        } catch (Exception e) {
            notifyDataError(0, 0, 0, e);
        }
    }

    /**
     * With REUSE the body runs directly when the caller is already on the main thread, instead of
     * being posted.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateShows(List<RestShow> entries) {
        // Clearing comes first, so a null or empty result leaves an empty list that is reported as
        // zero items.
        clear();
        if (entries == null || entries.isEmpty()) {
            notifyDataLoaded(0, 0, 0);
            return;
        }
        addAll(entries);
        notifyDataLoaded(0, 0, entries.size());
    }
}
