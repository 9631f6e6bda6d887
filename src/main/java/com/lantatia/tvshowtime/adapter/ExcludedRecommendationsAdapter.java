/*
 * Lists the shows the user has excluded from recommendations, fetched through the REST client off
 * the main thread. When there are shows, updateShows puts a null item first. getItemViewType maps
 * that null to a header view (type 0) and every show to a row view (type 1). A null or empty
 * result leaves the list empty, with no header.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.ExcludedShowRecommendationHeaderView_;
import com.lantatia.tvshowtime.view.ExcludedShowRecommendationItemView;
import com.lantatia.tvshowtime.view.ExcludedShowRecommendationItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ExcludedRecommendationsAdapter extends
        TZRecyclerAdapter<RestShow, ExcludedShowRecommendationItemView> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;

    @Override
    public int getItemViewType(int position) {
        // Only the null item added by updateShows gives 0. With two shows, position 0 gives 0 and
        // positions 1 and 2 give 1.
        return (getItem(position) == null) ? 0 : 1;
    }

    @Override
    protected ExcludedShowRecommendationItemView onCreateItemView(ViewGroup parent, int viewType) {
        // The header view is returned where a row view is declared, so it must fit
        // ExcludedShowRecommendationItemView.
        return viewType == 0 ? ExcludedShowRecommendationHeaderView_.build(context)
                : ExcludedShowRecommendationItemView_.build(context);
    }

    @Background
    public void load() {
        // A fetch is skipped only while one is in progress, so later calls fetch again.
        if (!isLoading()) {
            notifyDataLoading(0, 0);
            try {
                List<RestShow> shows = app.getRestClient()
                        .getExcludedShowsForRecommendations(app.getUserId());
                updateShows(shows);
            } catch (Exception e) {
                notifyDataError(0, 0, 0, e);

            }
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateShows(List<RestShow> shows) {
        clear();
        if (shows != null && !shows.isEmpty()) {
            add(null);
            addAll(shows);
            // The count excludes the header: two shows make three items but report 2.
            notifyDataLoaded(0, 0, shows.size());
        } else {
            // A null or empty result still sends a loaded notice, with count 0, after the rows are
            // cleared.
            notifyDataLoaded(0, 0, 0);
        }
    }

}
