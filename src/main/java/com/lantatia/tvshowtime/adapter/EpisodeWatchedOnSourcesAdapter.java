/*
 * Lists the watched-on sources of one episode, each row sized to a fixed width and bound to that
 * episode. bind stores the episode and width and loads its sources, and it must run before rows
 * are created because onCreateItemView reads both. reset takes one count off the source the
 * episode has chosen and redraws every row.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestWatchedOnSource;
import com.lantatia.tvshowtime.view.EpisodeWatchedOnSourceItemView;
import com.lantatia.tvshowtime.view.EpisodeWatchedOnSourceItemView_;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class EpisodeWatchedOnSourcesAdapter extends TZRecyclerAdapter<RestWatchedOnSource, EpisodeWatchedOnSourceItemView> {

    /**
     * Shared by every row view: width from bind, height wrap content.
     */
    private ViewGroup.LayoutParams layoutParams;
    private RestEpisode episode;

    @RootContext
    Context context;

    @App
    TVShowTimeApplication app;

    public EpisodeWatchedOnSourcesAdapter() {
        super();
    }

    @Override
    protected EpisodeWatchedOnSourceItemView onCreateItemView(ViewGroup parent, int viewType) {
        EpisodeWatchedOnSourceItemView item = EpisodeWatchedOnSourceItemView_.build(context);
        item.setLayoutParams(layoutParams);
        item.bind(episode);
        return item;
    }

    public void bind(RestEpisode episode, int width) {
        this.episode = episode;
        this.layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        clear();
        addAll(episode.getWatchedOnSources());
    }

    @Override
    public void reset() {
        super.reset();
        for (int i = 0; i < getItemCount(); i++) {
            RestWatchedOnSource source = getItem(i);
            if (episode.getWatchedOnSources().size() > 0 && episode.getChosenWatchedOnSource() == source.getId().intValue())
                source.removeOneCount();
        }
        notifyDataSetChanged();
    }
}
