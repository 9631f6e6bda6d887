/*
 * Builds the rows of a show detail screen, with one row per section, each an Entry of the same
 * RestShow with a different view type. bind() shows status and overview rows at once. load() then
 * fetches full show data, friends following it and its leaderboard in the background. updateShow
 * rebuilds all rows on the UI thread. Event bus handlers keep the loaded show in step with
 * episode, show and comment changes. They refresh the seasons rows and refetch the to-watch
 * episodes, which in turn refresh the affiliations rows. The bus is registered after injection and
 * unregistered in onDestroy.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import androidx.collection.SparseArrayCompat;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.CommentEvent;
import com.lantatia.tvshowtime.event.EpisodeEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.fragment.ShowFragment;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.view.ShowActorsView_;
import com.lantatia.tvshowtime.view.ShowAffiliationsView_;
import com.lantatia.tvshowtime.view.ShowHallOfFameView_;
import com.lantatia.tvshowtime.view.ShowItemView;
import com.lantatia.tvshowtime.view.ShowMoreView_;
import com.lantatia.tvshowtime.view.ShowOverviewView_;
import com.lantatia.tvshowtime.view.ShowReactView_;
import com.lantatia.tvshowtime.view.ShowSeasonsView_;
import com.lantatia.tvshowtime.view.ShowSimilarView_;
import com.lantatia.tvshowtime.view.ShowStatusView_;

import java.util.List;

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
public class ShowAdapter
    extends TZRecyclerAdapter<ShowAdapter.Entry, ShowItemView>
{
    @EventBusGreenRobot
    EventBus                     bus;
    @RootContext
    Context                      context;
    @RootContext
    TZSupportActivity            activity;
    @App
    TVShowTimeApplication        app;
    private ShowFragment         fragment;
    private RestShow             show;
    /**
     * Set only by bind(), and load() requests this id, so bind() must come first.
     */
    private int showId;

    public ShowAdapter() {
    }

    public void setFragment(ShowFragment fragment) {
        this.fragment = fragment;
    }

    public RestShow getShow() {
        return show;
    }

    @AfterInject
    void init() {
        // Registration waits until fields are injected so bus is set. onDestroy undoes it.
        bus.register(this);
    }

    @Override
    public int getItemViewType(int position) {
        Entry entry = getItem(position);
        if (entry == null)
            return -1;
        return entry.getType();
    }

    @Override
    protected ShowItemView onCreateItemView(ViewGroup viewGroup, int i) {
        // An unknown view type leaves view null, so setFragment is skipped and null is returned.
        ShowItemView view = null;
        switch (i) {
        case Entry.ITEM_VIEW_TYPE_STATUS:
            view = ShowStatusView_.build(context);
            break;
        case Entry.ITEM_VIEW_TYPE_OVERVIEW:
            view = ShowOverviewView_.build(context);
            break;
        case Entry.ITEM_VIEW_TYPE_SEASONS:
            view = ShowSeasonsView_.build(context);
            break;
        case Entry.ITEM_VIEW_TYPE_AFFILIATIONS:
            view = ShowAffiliationsView_.build(context);
            break;
        case Entry.ITEM_VIEW_TYPE_REACT:
            view = ShowReactView_.build(context);
            break;
        case Entry.ITEM_VIEW_TYPE_ACTORS:
            view = ShowActorsView_.build(context);
            break;
        case Entry.ITEM_VIEW_TYPE_SIMILAR:
            view = ShowSimilarView_.build(context);
            break;
        case Entry.ITEM_VIEW_TYPE_HALL_OF_FAME:
            view = ShowHallOfFameView_.build(context);
            break;
        case Entry.ITEM_VIEW_TYPE_MORE:
            view = ShowMoreView_.build(context);
            break;
        }
        if (view != null)
            view.setFragment(fragment);
        return view;
    }

    public ShowAdapter bind(RestShow show) {
        // A null show is ignored and the current rows stay as they are.
        if (show == null)
            return this;
        this.show = show;
        this.showId = show.getId();
        // The two placeholder rows appear right away; load() later replaces them.
        clear();
        add(new Entry(show, Entry.ITEM_VIEW_TYPE_STATUS));
        add(new Entry(show, Entry.ITEM_VIEW_TYPE_OVERVIEW));
        return this;
    }

    @Background
    public void load() {
        // A load already in progress makes this call return without fetching.
        if (isLoading())
            return;
        notifyDataLoading(0, 0);
        try {
            // Requests the show by showId with the user's language, user id and system country.
            ResponseEntity<RestShow> showEntity = app.getRestClient().getShowData(showId, app.langHelper.getUserLanguage(), app.getUserId().intValue(), 3,
                    1, 1, 6, 1,
                    1, app.langHelper.getSystemCountry());
            // A non-OK status is reported as an error with no exception attached.
            if (showEntity.getStatusCode() == HttpStatus.OK) {
                RestShow show = showEntity.getBody();
                show.setComplete(true);
                // The seasons map is filled before any row reads it.
                show.fillSeasonsMap();
                // Followers and leaderboard are fetched on the same background thread. If either
                // throws, the catch reports an error and the show is not applied.
                List<RestUser> followers = app.getRestClient().getFriendsFollowingShow(app.getUserId(), show.getId(), 0, 3, 0);
                show.setFollowers(followers);
                List<RestUser> leaders = app.getRestClient().getShowLeaderboard(show.getId(), app.getUserId(), 1, 1, 0, null);
                show.setLeaderboard(leaders);
                // The field is set before the rows are rebuilt, so event handlers compare against
                // the new object.
                this.show = show;
                updateShow(show);
            } else {
                notifyDataError(0, 0, 0, null);
            }
        } catch (Exception e) {
            notifyDataError(0, 0, 0, e);
        }
    }

    @Background
    void loadToWatchList() {
        try {
            // This reads show.getId(), so it needs a show already set. Failures are only printed
            // and leave the rows unchanged.
            ResponseEntity<RestShow> showEntity = app.getRestClient().getToWatchEpisodesForShow(app.getUserId(), 0, 1, app.langHelper.getSystemCountry(), show.getId());
            if (showEntity.getStatusCode() == HttpStatus.OK) {
                updateShowAffiliations(showEntity.getBody().getToWatchEpisodes());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @UiThread(propagation= UiThread.Propagation.REUSE)
    public void updateShow(RestShow show) {
        if (show == null)
            return;
        // Loading is signalled before the rebuild and loaded after it, with the final row count.
        notifyDataLoading(0, 0);
        // Rows are cleared and added silently, then one notifyDataSetChanged covers the whole
        // rebuild.
        clear(false);
        add(new Entry(show, Entry.ITEM_VIEW_TYPE_STATUS), false);
        // Both branches add the same nine rows. A show neither followed nor archived leads with
        // overview; otherwise seasons and affiliations come right after status.
        if (!show.isFollowed() && !show.isArchived()) {
            add(new Entry(show, Entry.ITEM_VIEW_TYPE_OVERVIEW), false);
            add(new Entry(show, Entry.ITEM_VIEW_TYPE_AFFILIATIONS), false);
            add(new Entry(show, Entry.ITEM_VIEW_TYPE_REACT), false);
            add(new Entry(show, Entry.ITEM_VIEW_TYPE_SEASONS), false);
            add(new Entry(show, Entry.ITEM_VIEW_TYPE_ACTORS), false);
            add(new Entry(show, Entry.ITEM_VIEW_TYPE_SIMILAR), false);
            add(new Entry(show, Entry.ITEM_VIEW_TYPE_HALL_OF_FAME), false);
            add(new Entry(show, Entry.ITEM_VIEW_TYPE_MORE), false);
        } else {
            add(new Entry(show, Entry.ITEM_VIEW_TYPE_SEASONS), false);
            add(new Entry(show, Entry.ITEM_VIEW_TYPE_AFFILIATIONS), false);
            add(new Entry(show, Entry.ITEM_VIEW_TYPE_OVERVIEW), false);
            add(new Entry(show, Entry.ITEM_VIEW_TYPE_REACT), false);
            add(new Entry(show, Entry.ITEM_VIEW_TYPE_ACTORS), false);
            add(new Entry(show, Entry.ITEM_VIEW_TYPE_SIMILAR), false);
            add(new Entry(show, Entry.ITEM_VIEW_TYPE_HALL_OF_FAME), false);
            add(new Entry(show, Entry.ITEM_VIEW_TYPE_MORE), false);
        }
        notifyDataSetChanged();
        notifyDataLoaded(0, 0, getItemCount());
    }

    @UiThread(propagation= UiThread.Propagation.REUSE)
    public void updateShowAffiliations(List<RestEpisode> toWatchEpisodes) {
        // With no show loaded, the episodes are dropped.
        if (show == null)
            return;
        show.setToWatchEpisodes(toWatchEpisodes);
        // Only affiliations rows are redrawn, since they show the to-watch episodes.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) == Entry.ITEM_VIEW_TYPE_AFFILIATIONS)
                notifyItemChanged(i);
        }
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEpisodeEvent(EpisodeEvent event) {
        RestEpisode episode = event.getEpisode();
        if (episode == null)
            return;
        // Events for other shows are ignored.
        if (show == null || !show.equals(episode.getShow()))
            return;
        // The episode is found by RestEpisode equality, and only its seen flag is copied.
        int idx = show.getEpisodes().indexOf(episode);
        if (idx >= 0) {
            RestEpisode oldEpisode = show.getEpisodes().get(idx);
            oldEpisode.setSeen(episode.isSeen());
            // The seasons map is rebuilt so the seasons rows reflect the new seen flag.
            show.fillSeasonsMap();
            for (int i = 0; i < getItemCount(); i++) {
                if (getItemViewType(i) == Entry.ITEM_VIEW_TYPE_SEASONS)
                    notifyItemChanged(i);
            }
            // Seen state affects what is left to watch, so the to-watch list is refetched. That
            // refreshes the affiliations rows.
            loadToWatchList();
        }
    }

    @Subscribe
    public void onShowEvent(ShowEvent event) {
        RestShow show = event.getShow();
        if (show == null)
            return;
        if (this.show == null || !this.show.equals(show))
            return;
        // The event's episodes are looked up by id to match each episode of the loaded show.
        SparseArrayCompat<RestEpisode> episodes = show.getEpisodesArray();
        for (RestEpisode ep : this.show.getEpisodes()) {
            if (ep == null)
                continue;
            RestEpisode episode = episodes.get(ep.getId());
            // For each match, the seen flag, seen date and watch count are copied onto the loaded
            // show's episode.
            if (episode != null && episode.equals(ep)) {
                ep.setSeen(episode.isSeen());
                ep.setSeenDate(episode.getSeenDate());
                ep.setNbTimesWatched(episode.getNbTimesWatched());
            }
        }
        this.show.fillSeasonsMap();
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) == Entry.ITEM_VIEW_TYPE_SEASONS)
                notifyItemChanged(i);
        }
        loadToWatchList();
    }

    @Subscribe
    public void onCommentEvent(CommentEvent event) {
        RestComment comment = event.getComment();
        if (comment == null)
            return;
        RestShow show = comment.getShow();
        // Comments attached to an object are skipped, so only comments on the show itself change
        // the count.
        if (comment.getObject() != null)
            return;
        if (show == null || !show.equals(this.show))
            return;
        if (event.isDeleted())
            this.show.decrComments();
        else
            this.show.incrComments();
        // The count change rebinds every row.
        notifyDataSetChanged();
    }

    public static class Entry extends TZRecyclerAdapter.Entry<RestShow> {

        /**
         * View types returned by getItemViewType and switched on in onCreateItemView. Each row
         * kind needs its own value.
         */
        private static final int ITEM_VIEW_TYPE_STATUS = 1;
        private static final int ITEM_VIEW_TYPE_OVERVIEW = 2;
        private static final int ITEM_VIEW_TYPE_SEASONS = 3;
        private static final int ITEM_VIEW_TYPE_REACT = 4;
        private static final int ITEM_VIEW_TYPE_ACTORS = 5;
        private static final int ITEM_VIEW_TYPE_SIMILAR = 6;
        private static final int ITEM_VIEW_TYPE_HALL_OF_FAME = 7;
        private static final int ITEM_VIEW_TYPE_MORE = 9;
        private static final int ITEM_VIEW_TYPE_AFFILIATIONS = 10;

        public Entry(Integer type) {
            super(type);
        }

        public Entry(RestShow data) {
            super(data);
        }

        public Entry(RestShow data, Integer type) {
            super(data, type);
        }
    }

}
