/*
 * Builds the detail rows for one episode in a recycler, each row being an Entry that pairs the
 * episode with a view-type code. bind seeds a status row and an overview row from an episode
 * already at hand. load fetches the full episode off the main thread and passes it to
 * updateEpisode, which rebuilds the rows on the UI thread in an order that depends on whether the
 * episode is seen. init registers the adapter on the event bus and onDestroy unregisters it; while
 * registered, comment events adjust the held episode's comment count.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.fragment.EpisodeFragment;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.view.EpisodeAffiliationsView_;
import com.lantatia.tvshowtime.view.EpisodeItemView;
import com.lantatia.tvshowtime.view.EpisodeMoreView_;
import com.lantatia.tvshowtime.view.EpisodeOverviewView_;
import com.lantatia.tvshowtime.view.EpisodeReactView_;
import com.lantatia.tvshowtime.view.EpisodeStatusView_;
import com.lantatia.tvshowtime.view.EpisodeView;
import com.lantatia.tvshowtime.view.EpisodeVoteView_;
import com.lantatia.tvshowtime.view.EpisodeWatchedOnView_;
import com.lantatia.tvshowtime.view.EpisodeWatchersView_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EBean
public class EpisodeAdapter extends TZRecyclerAdapter<EpisodeAdapter.Entry, EpisodeItemView> {

    @RootContext
    Context context;

    @App
    TVShowTimeApplication app;

    @EventBusGreenRobot
    EventBus bus;

    @RootContext
    TZSupportActivity activity;

    /**
     * Set by bind and sent by load as the REST keys, so bind must run before load or both stay 0.
     */
    private int showId, episodeId;
    private RestEpisode episode;
    /**
     * Handed to every row view as it is built, so setFragment must be called before the recycler
     * creates rows.
     */
    private EpisodeFragment fragment;

    public EpisodeAdapter() {
        super();
    }

    public void setFragment(EpisodeFragment fragment) {
        this.fragment = fragment;
    }

    public RestEpisode getEpisode() {
        return episode;
    }

    @AfterInject
    void init() {
        bus.register(this);
    }

    @Override
    public int getItemViewType(int position) {
        Entry item = getItem(position);
        // A missing item reports -1, which matches no branch in onCreateItemView, so no view is
        // built for it.
        return item == null ? -1 : item.getType();
    }

    @Override
    protected EpisodeItemView onCreateItemView(ViewGroup parent, int viewType) {
        // The first three checks are separate ifs and the rest one else-if chain; the type codes
        // are distinct, so at most one branch assigns.
        EpisodeItemView episodeItem = null;
        if (viewType == Entry.ITEM_VIEW_TYPE_STATUS)
            episodeItem = EpisodeStatusView_.build(context);
        if (viewType == Entry.ITEM_VIEW_TYPE_OVERVIEW)
            episodeItem = EpisodeOverviewView_.build(context);
        if (viewType == Entry.ITEM_VIEW_TYPE_AFFILIATIONS)
            episodeItem = EpisodeAffiliationsView_.build(context);
        if (viewType == Entry.ITEM_VIEW_TYPE_REACT)
            episodeItem = EpisodeReactView_.build(context);
        else if (viewType == Entry.ITEM_VIEW_TYPE_RECENT_WATCHERS)
            episodeItem = EpisodeWatchersView_.build(context);
        else if (viewType == Entry.ITEM_VIEW_TYPE_VOTE)
            episodeItem = EpisodeVoteView_.build(context);
        else if (viewType == Entry.ITEM_VIEW_TYPE_MORE)
            episodeItem = EpisodeMoreView_.build(context);
        else if (viewType == Entry.ITEM_VIEW_TYPE_WATCHED_ON)
            episodeItem = EpisodeWatchedOnView_.build(context);
        // An unknown view type leaves episodeItem null; the fragment is only set on views that
        // were actually built.
        if (episodeItem != null)
            episodeItem.setFragment(fragment);
        return episodeItem;
    }

    /**
     * A null episode leaves the rows unchanged and still returns the adapter for chaining. Until
     * load finishes only the status and overview rows exist.
     */
    public EpisodeAdapter bind(RestEpisode episode) {
        if (episode == null)
            return this;
        this.episode = episode;
        this.showId = episode.getShow().getId();
        this.episodeId = episode.getId();
        clear();
        add(new Entry(episode, Entry.ITEM_VIEW_TYPE_STATUS));
        add(new Entry(episode, Entry.ITEM_VIEW_TYPE_OVERVIEW));
        return this;
    }

    @Background
    public void load(EpisodeView.EpisodeListener listener) {
        // A call made while a load is in progress is dropped, not queued.
        if (isLoading())
            return;
        notifyDataLoading(0, 0);
        try {
            ResponseEntity<RestEpisode> response = app
                    .getRestClient()
                    .getEpisodeData(showId, episodeId, app.langHelper.getUserLanguage(), app.getUserId(), app.langHelper.getSystemCountry());
            // Only HTTP 200 counts as success; any other status reports an error with no
            // exception, and anything thrown (network failure, null body) is reported along with
            // it.
            if (response.getStatusCode() == HttpStatus.OK) {
                if (episode != null)
                    episode.setComplete(true);
                // The fetched episode replaces the held one and is marked complete before the
                // listener sees it; add=false makes updateEpisode rebuild the whole list.
                episode = response.getBody();
                episode.setComplete(true);
                listener.onEpisodeFetched(episode);
                updateEpisode(episode, false);
            }
            else {
                notifyDataError(0, 0, 0, null);
            }
        } catch (Exception e) {
            notifyDataError(0, 0, 0, e);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateEpisode(RestEpisode episode, boolean add) {
        if (episode == null)
            return;
        notifyDataLoading(0, 0);
        // On a first watch (seen and watched exactly once) with add=true, rows are changed in
        // place, and the contains check stops a second vote row. Starting from the unseen layout
        // status, overview, affiliations, react, more, remove(3) drops react; then each insert at
        // index 1 pushes the earlier ones down: react, watched-on, vote gives status, vote,
        // watched-on, react, overview, affiliations, more.
        if (add && episode.isSeen() && episode.getNbTimesWatched() == 1) {
            Entry entry = new Entry(episode, Entry.ITEM_VIEW_TYPE_VOTE);
            if (!contains(entry)) {
                remove(3, true);
                add(1, new Entry(episode, Entry.ITEM_VIEW_TYPE_REACT), true);
                if (episode.getWatchedOnSources().size() > 0)
                    add(1, new Entry(episode, Entry.ITEM_VIEW_TYPE_WATCHED_ON), true);
                add(1, entry, true);
            }
        }
        else if (episode.isSeen()) {
            clear(false);
            add(new Entry(episode, Entry.ITEM_VIEW_TYPE_STATUS), false);
            add(new Entry(episode, Entry.ITEM_VIEW_TYPE_VOTE), false);
            if (episode.getWatchedOnSources().size() > 0)
                add(new Entry(episode, Entry.ITEM_VIEW_TYPE_WATCHED_ON), false);
            add(new Entry(episode, Entry.ITEM_VIEW_TYPE_REACT), false);
            add(new Entry(episode, Entry.ITEM_VIEW_TYPE_OVERVIEW), false);
            add(new Entry(episode, Entry.ITEM_VIEW_TYPE_AFFILIATIONS), false);
            add(new Entry(episode, Entry.ITEM_VIEW_TYPE_MORE), false);
            notifyDataSetChanged();
        }
        else {
            clear(false);
            add(new Entry(episode, Entry.ITEM_VIEW_TYPE_STATUS), false);
            add(new Entry(episode, Entry.ITEM_VIEW_TYPE_OVERVIEW), false);
            add(new Entry(episode, Entry.ITEM_VIEW_TYPE_AFFILIATIONS), false);
            add(new Entry(episode, Entry.ITEM_VIEW_TYPE_REACT), false);
            add(new Entry(episode, Entry.ITEM_VIEW_TYPE_MORE), false);
            notifyDataSetChanged();
        }
        // Reached by all three branches, reporting the final row count.
        notifyDataLoaded(0, 0, getItemCount());
    }

    /**
     * Row entry for the episode list; the private type codes are both the view type reported to
     * the recycler and the key onCreateItemView uses to pick the row view.
     */
    public static class Entry extends TZRecyclerAdapter.Entry<RestEpisode> {

        private static final int ITEM_VIEW_TYPE_STATUS = 1;
        private static final int ITEM_VIEW_TYPE_OVERVIEW = 2;
        private static final int ITEM_VIEW_TYPE_AFFILIATIONS = 3;
        private static final int ITEM_VIEW_TYPE_RECENT_WATCHERS = 4;
        private static final int ITEM_VIEW_TYPE_REACT = 5;
        private static final int ITEM_VIEW_TYPE_VOTE = 6;
        private static final int ITEM_VIEW_TYPE_MORE = 7;
        private static final int ITEM_VIEW_TYPE_WATCHED_ON = 8;

        public Entry(RestEpisode item) {
            super(item);
        }

        public Entry(Integer type) {
            super(type);
        }

        public Entry(RestEpisode item, Integer type) {
            super(item, type);
        }
    }

    /**
     * Unregisters before the base teardown so comment events stop reaching a destroyed adapter.
     */
    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Only comments on the episode itself count: a comment whose getObject is non-null is ignored,
     * as is one whose episode doesn't equal the held one. A deletion decrements the count and
     * anything else increments it, then every row is redrawn.
     */
    @Subscribe
    public void onCommentCreatedEvent(CommentEvent event) {
        RestComment comment = event.getComment();
        if (comment == null)
            return;
        RestEpisode commentEpisode = comment.getEpisode();
        if (comment.getObject() != null)
            return;
        if (commentEpisode != null && commentEpisode.equals(episode)) {
            if (event.isDeleted())
                episode.decrComments();
            else
                episode.incrComments();
            notifyDataSetChanged();
        }
    }
}
