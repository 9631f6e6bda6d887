/*
 * Shows one season's episodes of a show and keeps their seen state in step with bus events. bind
 * keeps only the chosen season's episodes, copies the show's name, stripped name, images and
 * runtime onto each episode's nested show, and tracks the highest episode number, which every row
 * view receives. load fetches the seen episodes in the background, and updateEpisodes replaces the
 * list on the UI thread. init registers on the bus and onDestroy unregisters.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.collection.SparseArrayCompat;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.event.EpisodeEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.EpisodeListItemView;
import com.lantatia.tvshowtime.view.EpisodeListItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean
public class EpisodesListAdapter extends TZRecyclerAdapter<RestEpisode, EpisodeListItemView> {

    @RootContext
    Context context;

    @App
    TVShowTimeApplication app;

    @EventBusGreenRobot
    EventBus bus;

    private RestShow show;
    /**
     * Largest episode number kept by bind; it starts at 0 and bind only raises it, never lowers
     * it.
     */
    private int maxEpisode;
    private Integer season, minSeason;

    public EpisodesListAdapter() {
        super();
        this.maxEpisode = 0;
    }

    @AfterInject
    void init() {
        bus.register(this);
    }

    public void bind(RestShow show, Integer season, Integer minSeason) {
        this.show = show;
        this.season = season;
        this.minSeason = minSeason;
        clear();
        List<RestEpisode> episodes = new ArrayList<RestEpisode>();
        // Episodes whose nested show is null skip the copy but are still filtered by season.
        for (RestEpisode episode : show.getEpisodes()) {
            if (episode.getShow() != null) {
                episode.getShow().setName(show.getName());
                episode.getShow().setStrippedName(show.getStrippedName());
                episode.getShow().setAllImages(show.getAllImages());
                episode.getShow().setRuntime(show.getRuntime());
            }
            // season is unboxed here, so a null season throws. For season 2 with episodes 1 to 10,
            // all ten are kept and maxEpisode becomes 10.
            if (episode.getSeasonNumber() == season.intValue()) {
                episodes.add(episode);
                maxEpisode = Math.max(maxEpisode, episode.getNumber());
            }
        }
        addAll(episodes);
        notifyDataSetChanged();
    }

    @Override
    protected EpisodeListItemView onCreateItemView(ViewGroup parent, int viewType) {
        // Each row gets the show and maxEpisode when it is built, so bind must come first.
        EpisodeListItemView episodeItem = EpisodeListItemView_.build(context);
        episodeItem.bind(show, maxEpisode);
        return episodeItem;
    }

    @Background
    public void load(int showId, int season) {
        // Dropped while a load is already running.
        if (isLoading())
            return;
        notifyDataLoading(0, 0);
        try {
            updateEpisodes(app.getRestClient().getSeenEpisodesForSeason(app.getUserId(), showId, season));
        } catch (Exception e) {
            notifyDataError(0, 0, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateEpisodes(List<RestEpisode> episodes) {
        // A null list leaves the current rows as they are.
        if (episodes == null)
            return;
        clear();
        addAll(episodes);
        notifyDataSetChanged();
        notifyDataLoaded(0, 0, episodes.size());
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onShowEvent(ShowEvent event) {
        RestShow sh = event.getShow();
        if (sh == null)
            return;
        if (show != null && show.equals(sh)) {
            SparseArrayCompat<RestEpisode> seenEpisodes = sh.getEpisodesArray();
            for (int i = 0; i < getItemCount(); i++) {
                RestEpisode item = getItem(i);
                if (item == null)
                    continue;
                RestEpisode episode = seenEpisodes.get(item.getId());
                if (episode != null && episode.equals(item)) {
                    item.setSeen(episode.isSeen());
                    item.setSeenDate(episode.getSeenDate());
                    item.setNbTimesWatched(episode.getNbTimesWatched());
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Subscribe
    public void onEpisodeEvent(EpisodeEvent event) {
        RestEpisode ep = event.getEpisode();
        if (ep == null)
            return;
        if (ep.getShow() != null && ep.getShow().equals(show)) {
            for (int i = 0; i < getItemCount(); i++) {
                RestEpisode item = getItem(i);
                if (item != null && item.equals(ep)) {
                    item.setSeen(ep.isSeen());
                    item.setSeenDate(ep.getSeenDate());
                    item.setNbTimesWatched(ep.getNbTimesWatched());
                    notifyItemChanged(i);
                }
            }
        }
    }
}
