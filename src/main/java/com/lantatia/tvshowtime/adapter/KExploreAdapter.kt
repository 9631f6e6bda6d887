/*
 * Shows a paged, filterable list of explore shows with optional announcement, loading and footer
 * rows. `loadShows` runs on a background thread: it stores the filters, encodes them into a query
 * string and requests 12 shows at an offset. `updateShows` runs on the UI thread. It inserts a
 * one-time announcement on the first page, adds shows not already listed, and appends a footer
 * once no more pages remain. Event-bus handlers, registered after injection and unregistered on
 * destroy, remove recommended shows and update or redraw rows whose show changed.
 */
package com.lantatia.tvshowtime.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import android.view.ViewGroup

import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.event.KPreviousEpisodesWatchedEvent
import com.lantatia.tvshowtime.event.ShowRecommendationRemovedEvent
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.view.KExploreAnnouncementView_
import com.lantatia.tvshowtime.view.KExploreFooterView_
import com.lantatia.tvshowtime.view.KExploreLoadingView_
import com.lantatia.tvshowtime.view.KExploreShowItemView_
import com.lantatia.tvshowtime.view.KShowItemView
import com.lantatia.tvshowtime.view.KShowItemView_

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EBean
class KExploreAdapter : KBaseAdapter<RestNewTvShow, KShowItemView>(), LifecycleObserver {

    /**
     * The last filters passed to `loadShows`. `loadNextPage` reuses them.
     */
    var filters: List<RestEntitiesSectionFilter> = mutableListOf()
    /**
     * A single data-less entry, so `contains` and `add` always refer to the same announcement row.
     */
    val announcement = Entry<RestNewTvShow>(Entry.ITEM_VIEW_TYPE_EXPLORE_ANNOUNCEMENT)

    @AfterInject
    fun init() {
        bus.register(this)
    }

    /**
     * Each special row type gets its own view. Unknown types fall back to the plain show item
     * view.
     */
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KShowItemView =
            if (viewType == Entry.ITEM_VIEW_TYPE_EXPLORE_ANNOUNCEMENT)
                KExploreAnnouncementView_.build(context)
            else if (viewType == Entry.ITEM_VIEW_TYPE_DATA)
                KExploreShowItemView_.build(context)
            else if (viewType == Entry.ITEM_VIEW_TYPE_LOADING)
                KExploreLoadingView_.build(context)
            else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER)
                KExploreFooterView_.build(context)
            else
                KShowItemView_.build(context)

    @Background
    fun loadShows(offset: Int, filters: List<RestEntitiesSectionFilter>) {
        // Overlapping loads are dropped, including their new filters.
        if (isLoading) return
        // Filters are stored before the request, so a failed request still leaves them for
        // `loadNextPage`.
        this.filters = filters
        notifyDataLoading(offset)
        // For example, filter "g" with values "1" and "2" plus filter "s" with "3" gives
        // "g=1,2&s=3". An empty filter list gives an empty string.
        try {
            // Filters are sent as "id=value1,value2&id2=..."
            updateShows(app.restClient.getDiscoverShowsWithFilters(offset, 12,
                    RestNewTvShow.buildFieldsForExplore(), filters.map { "${it.id}=${it.values.map { it.id }.joinToString(",")}" }.joinToString("&")), offset)
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(offset, e)
        }
    }

    override fun loadNextPage() {
        // The offset comes from the base adapter, so each next page continues where the last one
        // ended.
        loadShows(currentOffset, filters)
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected fun updateShows(shows: MutableList<RestNewTvShow>?, offset: Int) {
        if (shows != null) {
            var position = dataUpdating(offset)
            // The announcement appears only on the first page, when the user has recommendations
            // and it was never shown. Saving the flag keeps it from appearing again.
            if (offset == 0) {
                if (app.user?.isRecommendationsAvailable() == true) {
                    if (!app.discoverAnnouncementDisplayed()) {
                        add(announcement, true)
                        // This shifts the insert position by one so the shows land after the
                        // announcement.
                        position++
                        app.saveDiscoverAnnouncementDisplayed()
                    }
                }
            }
            var addCount = 0
            shows.forEach {
                val entry = Entry(it)
                // Shows already present are skipped. `addCount` and the range notification cover
                // only new rows.
                if (!this.contains(entry)) {
                    this.insert(entry, position + addCount++, false)
                }
            }
            if (addCount > 0) {
                notifyItemRangeInserted(position, addCount)
            }
            // 12 matches the page size requested in `loadShows`.
            dataUpdated(offset, addCount, 12)
            // The footer is added after `dataUpdated`, and only if not already present, so
            // repeated last pages add it once.
            if (!hasMore && !contains(footer)) {
                add(footer)
            }
            notifyDataLoaded(offset, addCount)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onShowRecommendationRemovedEvent(event: ShowRecommendationRemovedEvent) {
        event.show?.let { show ->
            (0..(itemCount - 1)).forEach { index ->
                getItem(index)?.let { entry ->
                    entry.data?.let {
                        // Matched by equality with the event's show, unlike the handlers below,
                        // which compare ids. A null show in the event is ignored.
                        if (show == it) {
                            remove(entry)
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun onShowEvent(event: KNewShowEvent) {
        val newShow = event.show
        (0..(itemCount - 1)).forEach { index ->
            getItem(index)?.let {
                it.data?.let {
                    if (it.id == newShow.id) {
                        it.update(newShow)
                        // A null fragment gives null, not false, so the data is updated without a
                        // redraw.
                        if (fragment?.isResumed == false)
                            notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * `ThreadMode.MAIN` delivers this on the main thread, where `notifyItemChanged` is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeEvent(event: KNewEpisodeEvent) {
        val show = event.show
        val episode = event.episode
        (0..(itemCount - 1)).forEach { index ->
            getItem(index)?.let {
                it.data?.let {
                    // Only watched episodes trigger a redraw of the show's row.
                    if (show.id == it.id && episode.is_watched)
                        notifyItemChanged(index)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreviousEpisodesWatchedEvent(event: KPreviousEpisodesWatchedEvent) {
        val show = event.show
        (0..(itemCount - 1)).forEach { index ->
            getItem(index)?.let {
                it.data?.let {
                    // Any such event for a listed show redraws its row. The show data itself is
                    // not changed here.
                    if (show.id == it.id)
                        notifyItemChanged(index)
                }
            }
        }
    }
}
