/*
 * Shows a paged list of recommended shows as recycler cards, with a loading card at the end while
 * another page may follow. bind seeds the list from a recommendation already in hand. load then
 * fetches pages of 12 on a background thread and hands them to updateShows on the UI thread, which
 * replaces or appends items, keeps the bound recommendation's show list in step, and decides
 * whether the loading card appears and the page counter moves. Otto bus events reset the list for
 * a new genre or drop a removed show; the bus registration starts after injection and ends in
 * onDestroy.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.RecommendationsFilterEvent;
import com.lantatia.tvshowtime.event.ShowRecommendationRemovedEvent;
import com.lantatia.tvshowtime.fragment.IEventsFragment;
import com.lantatia.tvshowtime.model.RestRecommendation;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.ShowRecommendationCardItemView;
import com.lantatia.tvshowtime.view.ShowRecommendationCardItemView_;
import com.lantatia.tvshowtime.view.ShowRecommendationLoadingView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class ShowRecommendationsAdapter extends
        TZRecyclerAdapter<TZRecyclerAdapter.Entry<RestShow>, ShowRecommendationCardItemView> {

    @RootContext
    Context context;
    @App
    TVShowTimeApplication app;
    @Bean
    OttoBus bus;

    /**
     * Handed to each card when it is created, so a card built earlier keeps the fragment it got
     * then.
     */
    private IEventsFragment fragment;
    private RestRecommendation recommendation;
    /**
     * Index of the last page counted as loaded; loadNextPage requests the page after it.
     */
    private int currentPage = 0;
    /**
     * True when the last page received held at least 12 shows.
     */
    private boolean hasMore = false;
    private String currentGenre = "All";
    /**
     * Raised by a genre filter event and cleared only through setGenreChanged.
     */
    private boolean genreChanged = false;
    /**
     * Like the fragment, copied into each card only at creation time.
     */
    private boolean isOnFeed;

    @RootContext
    TZSupportActivity activity;

    private Entry<RestShow> footer;

    public boolean isGenreChanged() {
        return genreChanged;
    }

    public void setGenreChanged(boolean genreChanged) {
        this.genreChanged = genreChanged;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setFragment(IEventsFragment fragment) {
        this.fragment = fragment;
    }

    {
        // A single shared entry of type -1, which onCreateItemView turns into the loading view;
        // the instance initializer creates it before any injection or loading runs.
        footer = new Entry<RestShow>(-1);
    }

    @AfterInject
    void init() {
        bus.register(this);
    }

    /**
     * Stores the recommendation and genre that later loads and cards use. Items are replaced only
     * when the recommendation carries a show list; with a null list the current items stay. Each
     * show becomes an entry of type 0, added without a per-item notification and announced once at
     * the end.
     */
    public void bind(RestRecommendation recommendation, String genre) {
        this.recommendation = recommendation;
        this.currentGenre = genre;

        if (recommendation.getShows() != null) {
            clear(false);
            for (RestShow show : recommendation.getShows()) {
                add(new Entry<RestShow>(show, 0), false);
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(final int position) {
        Entry<RestShow> entry = getItem(position);

        // A position with no entry reports type -2.
        if (entry == null)
            return -2;

        return entry.getType();
    }

    @Override
    protected ShowRecommendationCardItemView onCreateItemView(ViewGroup parent,
            int viewType) {
        ShowRecommendationCardItemView view = null;
        if (viewType == 0) {
            view = ShowRecommendationCardItemView_.build(context);
            view.setFragment(fragment);
            view
                    .setRecommendation(recommendation);
            view.setIsOnFeed(isOnFeed);
        } else if (viewType == -1) {
            view = ShowRecommendationLoadingView_.build(context);
        }

        return view;
    }

    @Background
    public void load(int page, String genre) {
        // Returns at once while isLoading reports a load in progress, so overlapping requests are
        // dropped rather than queued.
        if (isLoading())
            return;
        notifyDataLoading(0, page);
        try {
            // bind must have run first, since the bound recommendation supplies the type. A null
            // or empty response is treated as a page with no shows, so on page 0 the list is
            // emptied.
            List<RestRecommendation> recommendations = app.getRestClient()
                    .getRecommendations(app.getUserId(), page, 12,
                            app.langHelper.getSystemLanguage(false), recommendation.getType(),
                            1, genre);
            if (recommendations != null && !recommendations.isEmpty()) {
                updateShows(recommendations.get(0).getShows(), page);
            } else {
                updateShows(new ArrayList<RestShow>(), page);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are reported with key 0 and the page number, and the current items stay as
            // they were.
            notifyDataError(0, page, 0, e);
        }
    }

    @UiThread
    void updateShows(List<RestShow> shows, int page) {
        if (shows != null) {
            // Page 0 replaces everything, including the bound recommendation's show list; later
            // pages append to both.
            if (page == 0)
                clear(false);

            if (page == 0)
                recommendation.setShows(shows);
            else
                recommendation.addShows(shows);

            for (RestShow show : shows) {
                add(new Entry<RestShow>(show, 0), false);
            }

            notifyDataSetChanged();
            // The footer comes off before the page is judged and goes back only when another full
            // page may follow.
            removeFooter();
            hasMore = shows.size() >= 12;
            if (hasMore())
                addFooter();

            // Example: page 0 returning 12 shows sets hasMore and adds the footer but leaves
            // currentPage at 0, so loadNextPage asks for page 1; if page 1 also returns 12,
            // currentPage becomes 1, while a page 1 of 5 shows drops the footer and leaves
            // currentPage at 0.
            if (hasMore() && page > 0)
                currentPage++;
            notifyDataLoaded(0, page, shows.size());
        } else {
            notifyDataLoaded(0, page, 0);
        }
    }

    public void loadNextPage() {
        load(currentPage + 1, currentGenre);
    }

    private void addFooter() {
        if (footer != null)
            add(footer);
    }

    private void removeFooter() {
        if (footer != null)
            remove(footer);
    }

    @Override
    public void reset() {
        super.reset();
        // Paging state is cleared after the parent reset, so the next load starts from page 0 with
        // no further page expected.
        currentPage = 0;
        hasMore = false;
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);

        super.onDestroy();
    }

    @Subscribe
    public void onRecommendationsFilterEvent(RecommendationsFilterEvent event) {
        // A genre change restarts paging: it records the genre, raises genreChanged for the caller
        // to read, resets, and loads page 0 of that genre.
        currentGenre = event.getGenre();
        genreChanged = true;
        reset();
        load(0, currentGenre);
    }

    @Subscribe
    public void onShowsRecommendationRemovedEvent(
            ShowRecommendationRemovedEvent event) {
        // The event's show is wrapped in a new RestShow so it can be compared through equals with
        // each entry's data; matching entries are removed.
        RestShow show = event.getShow() == null ? null : new RestShow(event.getShow());
        if (show != null) {
            for (int i = 0; i < getItemCount(); i++) {
                Entry<RestShow> entry = getItem(i);
                if (entry != null && show.equals(entry.getData()))
                    remove(entry);
            }
        }
    }

    public void setIsOnFeed(boolean isOnFeed) {
        this.isOnFeed = isOnFeed;
    }

}
