/*
 * Shows recent discover activities in a horizontal list. bind replaces the contents with a given
 * list. load fetches the next batch of 12 on a background thread, caching the response per user
 * and against series follows. Both hand the results to updateActivities, which inserts only
 * entries not already present and updates the paging state. A show event updates the matching
 * entries in place.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.model.RestDiscoverActivity
import com.lantatia.tvshowtime.util.CacheDependency
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KActivityShowItemView
import com.lantatia.tvshowtime.view.KActivityShowItemView_
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe

@EBean
open class KDiscoverActivitiesAdapter : KBaseAdapter<RestDiscoverActivity, KActivityShowItemView>(),
    LifecycleObserver {

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    init {
        // Set in the constructor so the list is horizontal before any view is created.
        isVertical= false
    }

    open fun bind(activities: List<RestDiscoverActivity>) {
        // Marks page 0 as loading before clearing, so updateActivities can complete that page
        // through dataUpdating and notifyDataLoaded.
        notifyDataLoading(0)
        clear(false)
        updateActivities(activities, 0)
    }

    @AfterInject
    open fun init() {
        bus.register(this)
    }

    @Background
    open fun load(page: Int) {
        // Ignores the call while a load is running, so repeated scroll triggers do not fetch the
        // same batch twice.
        if (isLoading)
            return
        notifyDataLoading(page)
        try {
            val fields = RestDiscoverActivity.buildFieldsForActivities()
            // Cache the response for up to one hour
            val maxCache = msUtils.buildMaxCache(app.userId.toInt(), 3600000L)
            msUtils.setMaxCacheHeader(maxCache)
            // Ties the cached response to the series-follow dependency.
            msUtils.setCacheKeyHeader(msUtils.buildCacheKeys(listOf(CacheDependency.SERIES_FOLLOW)))
            // The current row count serves as the offset, so with 12 rows shown the next request
            // starts at 12.
            updateActivities(
                app.restClient.getDiscoverRecentActivities(
                    itemCount,
                    12,
                    fields
                ), page
            )
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(page, e)
        }
    }

    override fun loadNextPage() {
        load(currentPage + 1)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override open fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    open fun onShowEvent(event: KNewShowEvent) {
        val show = event.show
        val count = itemCount
        for (i in 0 until count) {
            getItem(i)?.run {
                data?.run {
                    this.show?.run {
                        if (id == show.id) {
                            update(show)
                            if (fragment?.isResumed == false)
                                notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }

    /**
     * REUSE runs the method directly when it is already on the UI thread, as when bind calls it,
     * and posts it to the UI thread otherwise.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun updateActivities(activities: List<RestDiscoverActivity>?, page: Int) {
        activities ?: run { return }
        // dataUpdating supplies the position where this page's rows start.
        val index = dataUpdating(page)
        var count = 0
        activities.forEach {
            val entry = KBaseAdapter.Entry(it)
            // Entries already in the list are skipped, so the count covers only new rows: 12
            // received with 3 duplicates inserts 9 rows at index through index + 8.
            if (!contains(entry)) {
                insert(entry, index + count, false)
                count++
            }
        }
        if (count > 0) {
            notifyItemRangeInserted(index, count)
        }
        // Passes the page size of 12 used by load, so paging state can be judged against a full
        // page.
        dataUpdated(page, count, 12)
        notifyDataLoaded(page, count)
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KActivityShowItemView {
        return KActivityShowItemView_.build(context)
    }
}
