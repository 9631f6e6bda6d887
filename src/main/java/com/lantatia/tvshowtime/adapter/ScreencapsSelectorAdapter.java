/*
 * Recycler adapter for a fast-scrolling list of an episode's screencaps, with each scroll label
 * showing the item's timestamp. bind sets the show and episode ids that load uses to fetch the
 * episode from the REST client in the background. updateScreencaps then runs on the UI thread and
 * appends the screencaps, clearing the list first when the page is 0.
 */
package com.lantatia.tvshowtime.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestScreencap;
import com.lantatia.tvshowtime.view.CaptionableImageItemView;
import com.lantatia.tvshowtime.view.CaptionableImageItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class ScreencapsSelectorAdapter extends TZRecyclerAdapter<RestScreencap, CaptionableImageItemView>
        implements FastScrollRecyclerView.SectionedAdapter {

    @App
    public TVShowTimeApplication app;
    private Integer show_id;
    private Integer episode_id;

    public void bind(Integer show_id, Integer episode_id) {
        this.show_id = show_id;
        this.episode_id = episode_id;
    }

    @Override
    public CaptionableImageItemView onCreateItemView(ViewGroup parent, int viewType) {
        return CaptionableImageItemView_.build(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has view type 1, so onCreateItemView ignores viewType.
        return 1;
    }

    @Override
    @NonNull
    public String getSectionName(int position) {
        RestScreencap screencap = getItem(position);
        // A missing item gets an empty section name. Otherwise the timestamp is split by 60, so 65
        // gives 01:05.
        if (screencap == null)
            return "";
        int timestamp = screencap.getTimestamp();
        return String.format("%1$02d:%2$02d", timestamp / 60, timestamp % 60);
    }

    @Background
    public void load(int page) {
        // If a load is already running, this call returns without sending a request.
        if (isLoading())
            return;
        notifyDataLoading(0, page);

        try {
            ResponseEntity<RestEpisode> episodeRes = app.getRestClient().getEpisodeScreencaps(show_id, episode_id);
            // Any status other than OK is reported as an error without an exception.
            if (episodeRes.getStatusCode() == HttpStatus.OK) {
                updateScreencaps(episodeRes.getBody().getScreencaps(), page);
            } else {
                notifyDataError(0, page, 0, null);
            }
        } catch (Exception e) {
            notifyDataError(0, page, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateScreencaps(List<RestScreencap> screencaps, int currentPage) {
        // A null list leaves the rows unchanged but still reports a finished load with zero items.
        if (screencaps == null) {
            notifyDataLoaded(0, currentPage, 0);
            return;
        }
        // Page 0 replaces the rows, and any other page appends after the existing ones.
        if (currentPage == 0) {
            clear();
        }

        int oldItemCount = getItemCount();
        addAll(screencaps);
        notifyItemInserted(oldItemCount);
        notifyDataLoaded(0, currentPage, screencaps.size());
    }
}
