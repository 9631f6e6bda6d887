/*
 * Fills a plain list with the episodes that getEpisodesToComeForShow returns for one show, asking
 * for page 0 with a limit of 12. load fetches them on a background thread, updateEpisodes swaps
 * them into the array on the UI thread, and getView binds each episode to a reusable row view.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.view.MultiEpisodesListItemView;
import com.lantatia.tvshowtime.view.MultiEpisodesListItemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class MultiEpisodesAdapter extends TZArrayAdapter<RestEpisode> {

    @App
    TVShowTimeApplication app;
    @RootContext
    Context context;


    public MultiEpisodesAdapter(Context context) {
        super(context);
    }

    @Background
    public void load(int showId) {
        // Skipped while isLoading() is true; the loading and error notices always use page 0,
        // since only that one page is fetched.
        if (isLoading())
            return;
        notifyDataLoading(0, 0);
        try {
            List<RestEpisode> episodes = app.getRestClient().getEpisodesToComeForShow(app.getUserId(), showId, 0, 12);
            updateEpisodes(episodes);
        } catch (Exception e) {
            notifyDataError(0, 0, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateEpisodes(List<RestEpisode> episodes) {
        // Replaces the whole list on each load, then reports episodes.size() as the loaded count.
        clear();
        addAll(episodes);
        notifyDataSetChanged();
        notifyDataLoaded(0, 0, episodes.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MultiEpisodesListItemView listItem;
        // A null convertView means there is no row to recycle, so a new one is built; otherwise
        // the recycled row is cast and rebound to the episode at position.
        if (convertView == null) {
            listItem = MultiEpisodesListItemView_.build(context);
        } else {
            listItem = (MultiEpisodesListItemView) convertView;
        }

        listItem.bind(getItem(position));
        return listItem;
    }

}
