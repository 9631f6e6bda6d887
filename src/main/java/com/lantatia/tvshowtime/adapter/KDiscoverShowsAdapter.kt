/*
 * Shows a horizontal, paged list of discover shows and keeps those rows in step with show updates
 * posted on the event bus. `bind` seeds page 0 with shows and filters supplied by the caller.
 * `load` fetches later pages on a background thread, using the stored sort filter and the current
 * item count as the offset. `updateShows` runs on the UI thread and inserts only shows not already
 * listed. The bus is registered after injection and unregistered on destroy.
 */
package com.lantatia.tvshowtime.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import android.view.ViewGroup

import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.view.KDiscoverShowItemView_
import com.lantatia.tvshowtime.view.KShowItemView
import com.lantatia.tvshowtime.view.KShowItemView_

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe

@EBean
class KDiscoverShowsAdapter : KBaseAdapter<RestNewTvShow, KShowItemView>(), LifecycleObserver {

    /**
     * Set by `bind` and read by `load`. Only the filter whose id is "sort" affects a request.
     */
    private var filters: MutableList<RestEntitiesSectionFilter> = mutableListOf()

    init {
        isVertical = false
    }

    @AfterInject
    fun init() {
        // Without this registration `onShowEvent` is never called. It is undone in `onDestroy`.
        bus.register(this)
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KShowItemView =
            if (viewType == Entry.ITEM_VIEW_TYPE_DATA)
                /**
                 * Data rows use the discover item view. Every other view type falls back to the
                 * plain show item view.
                 */
                KDiscoverShowItemView_.build(context)
            else
                KShowItemView_.build(context)

    fun bind(shows: MutableList<RestNewTvShow>, filters: MutableList<RestEntitiesSectionFilter>) {
        this.filters = filters
        // Loading is signalled for page 0 before the rows are cleared, so the refill below is
        // reported as page 0.
        notifyDataLoading(0)
        clear(false)
        updateShows(shows, 0)
    }

    @Background
    fun load(page: Int) {
        // A second call while a load is running returns without a request.
        if (isLoading) return
        notifyDataLoading(page)
        // The offset is the current item count and the page size is 12. For example, with 24 rows
        // the request asks for 12 shows starting at 24.
        try {
            // The first value of the "sort" filter, if any, selects the ordering
            updateShows(app.restClient.getDiscoverShows(filters.firstOrNull { it.id == "sort" }?.values?.getOrNull(0)?.id, itemCount, 12,
                    RestNewTvShow.buildFieldsForCollection()), page)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed request reaches the base adapter as an error for this page, and no rows
            // change.
            notifyDataError(page, e)
        }
    }

    override fun loadNextPage() {
        load(currentPage + 1)
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected fun updateShows(shows: MutableList<RestNewTvShow>?, page: Int) {
        // A null list changes nothing and leaves loading unreported.
        if (shows != null) {
            var position = dataUpdating(page)
            var addCount = 0
            shows.forEach {
                val entry = Entry(it)
                // Shows already present are skipped, so `addCount` counts only new rows. For
                // example, if 3 of 12 shows are present, 9 rows go in at position through
                // position+8.
                if (!this.contains(entry)) {
                    // Rows are inserted without their own notification. One range notification
                    // follows instead.
                    this.insert(entry, position + addCount++, false)
                }
            }
            if (addCount > 0) {
                notifyItemRangeInserted(position, addCount)
            }
            // 12 matches the page size requested in `load`.
            dataUpdated(page, addCount, 12)
            notifyDataLoaded(page, addCount)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onShowEvent(event: KNewShowEvent) {
        val newShow = event.show
        (0..(itemCount - 1)).forEach { index ->
            getItem(index)?.let {
                it.data?.let {
                    if (it.id == newShow.id) {
                        it.update(newShow)
                        // A null fragment gives null, which is not false, so the row is updated
                        // but not redrawn.
                        if (fragment?.isResumed == false)
                            notifyItemChanged(index)
                    }
                }
            }
        }
    }
}
