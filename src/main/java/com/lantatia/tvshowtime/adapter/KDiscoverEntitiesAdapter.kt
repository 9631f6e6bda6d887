/*
 * Loads a list of discover entities into the adapter (set to non-vertical) and keeps the shown
 * items current through event bus messages. bind stores the row, filters and local-content flag,
 * clears the list and hands the entities to updateEntities. updateEntities adds row and filter
 * data to each item's event parameters and inserts only entries not already present. The adapter
 * registers on the bus after injection and unregisters on destroy. Movie and show events update
 * matching items in place.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.event.KMovieEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.event.KShowImageEvent
import com.lantatia.tvshowtime.helper.CollectionHelper
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.view.KDiscoverEntityItemView_
import com.lantatia.tvshowtime.view.KEntityItemView
import com.lantatia.tvshowtime.view.KEntityItemView_
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe

@EBean
open class KDiscoverEntitiesAdapter: KBaseAdapter<RestEntity, KEntityItemView>(), LifecycleObserver {

    @Bean
    lateinit var collectionHelper: CollectionHelper
    private var isLocalContent: Boolean = false
    private var row: Int = 0
    private var filters: List<RestEntitiesSectionFilter> = mutableListOf()

    init {
        isVertical = false
    }

    override fun loadNextPage() {

    }

    /**
     * Fields are set before updateEntities runs because it reads row and filters, and
     * onCreateItemView later reads isLocalContent.
     */
    open fun bind(row: Int, entities: List<RestEntity>, filters: List<RestEntitiesSectionFilter>, isLocalContent: Boolean = false) {
        this.row = row
        this.filters = filters
        this.isLocalContent = isLocalContent
        notifyDataLoading(0)
        clear(false)
        updateEntities(entities, 0)
    }

    @AfterInject
    open fun init() {
        bus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onMovieEvent(event: KMovieEvent) {
        val movie = event.movie
        for (i in 0 until itemCount) {
            val entry = getItem(i)
            entry?:continue
            // Movies are matched by uuid and updated in place, so the stored object changes even
            // when no redraw is notified.
            if (entry.data is RestMovie && (entry.data as RestMovie).uuid == movie.uuid) {
                (entry.data as RestMovie).update(movie)
                // A redraw is notified only when a fragment is set and not resumed; with a null
                // fragment the comparison is false and nothing is notified.
                if (fragment?.isResumed == false) {
                    notifyItemChanged(i)
                }
            }
        }
    }

    @Subscribe
    fun onShowEvent(event: KNewShowEvent) {
        updateSingleShow(event.show)
    }

    @Subscribe
    fun onShowImageEvent(event: KShowImageEvent) {
        updateSingleShow(event.show)
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun updateEntities(entities: List<RestEntity>?, page: Int) {
        // A null list returns at once, before any update or loading callbacks.
        entities?: return
        var insertedCount = 0
        val index = dataUpdating(page)
        for (item in entities) {
            var param = item.extraEventParam
            // Existing parameters are kept and extended; a fresh object is created only when none
            // exist.
            if (param == null) {
                param = JsonObject()
            }
            item.extraEventParam = param
            // The row is reported one-based, so row 0 is sent as 1.
            item.extraEventParam?.addProperty("location_row", row + 1)
            collectionHelper.addFiltersEventParamsToJson(filters, item.extraEventParam)
            val entry = KBaseAdapter.Entry(item)
            // Duplicates are skipped without taking a slot, so new items stay contiguous: with
            // index 4 and three new items, they go to 4, 5 and 6, followed by one range notice (4,
            // 3).
            if (!contains(entry)) {
                insert(entry, index + insertedCount, false)
                insertedCount++
            }
        }
        if (insertedCount > 0) {
            notifyItemRangeInserted(index, insertedCount)
        }
        dataUpdated(page, insertedCount, 12)
        notifyDataLoaded(page, insertedCount)
    }

    fun updateSingleShow(show: RestNewTvShow) {
        for (i in 0 until itemCount) {
            val entry = getItem(i)
            entry?:continue
            // Shows are matched by id, following the same redraw rule as movies.
            if (entry.data is RestNewTvShow && (entry.data as RestNewTvShow).id == show.id) {
                (entry.data as RestNewTvShow).update(show)
                if (fragment?.isResumed == false) {
                    notifyItemChanged(i)
                }
            }
        }
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KEntityItemView {
        return when (viewType) {
            Entry.ITEM_VIEW_TYPE_DATA -> {
                KDiscoverEntityItemView_.build(context).apply {
                    isLocalContent = this@KDiscoverEntitiesAdapter.isLocalContent
                }
            }
            else -> {
                KEntityItemView_.build(context)
            }
        }
    }
}
