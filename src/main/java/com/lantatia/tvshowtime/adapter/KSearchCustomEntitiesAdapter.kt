/*
 * Lists the user's followed shows or movies so they can be marked for a custom list. load fetches
 * the followed entities in the background, caches them in followedEntities and passes them to
 * updateEntities, which rebuilds the items on the UI thread. Search events from the bus filter
 * that cache by display name without fetching again. The list given to bind is read on every
 * rebuild to mark entities already in it as selected. init registers on the bus after injection,
 * and onDestroy unregisters.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.lantatia.tvshowtime.event.KSearchEvent
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.view.KCustomListsEntityItemView_
import com.lantatia.tvshowtime.view.KEntityItemView
import com.lantatia.tvshowtime.view.KEntityItemView_

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EBean
class KSearchCustomEntitiesAdapter : KBaseAdapter<RestEntity, KEntityItemView>(), LifecycleObserver {

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    /**
     * Stored before the isLoading check, so a load call skipped because another load is running
     * still records the page.
     */
    private var type: KCustomListSearchPagerAdapter.PAGE? = null
    /**
     * Null until a load succeeds, so search events arriving before then change nothing.
     */
    private var followedEntities: List<RestEntity>? = null
    private var searchMode: Boolean = false
    private var list: RestEntitiesCustomList? = null

    /**
     * Decides whether an entry of the bound list belongs on the current page; a null type matches
     * nothing.
     */
    private fun isEntityMatchType(entity: RestEntity, type: KCustomListSearchPagerAdapter.PAGE?): Boolean {
        when (type) {
            KCustomListSearchPagerAdapter.PAGE.MY_SHOWS -> return entity is RestNewTvShow
            KCustomListSearchPagerAdapter.PAGE.MY_MOVIES -> return entity is RestMovie
            else -> {}
        }
        return false
    }

    private fun localEntitySearch(query: String?) {
        val followedEntities = this.followedEntities
        if (followedEntities != null) {
            if (StringUtils.isNullOrEmpty(query)) {
                searchMode = false
                updateEntities(followedEntities, searchMode)
            } else {
                searchMode = true
                // Case-insensitive substring match, so the query "lost" keeps "The Lost Room";
                // entities with a null displayName are dropped.
                updateEntities(followedEntities.filter { it.displayName?.toLowerCase()?.contains(query!!.toLowerCase()) ?: false }, searchMode)
            }
        }
    }

    fun bind(list: RestEntitiesCustomList?): KSearchCustomEntitiesAdapter {
        this.list = list
        return this
    }

    @AfterInject
    fun init() {
        bus.register(this)
    }

    @Background
    fun load(type: KCustomListSearchPagerAdapter.PAGE) {
        this.type = type
        if (isLoading) {
            return
        }
        searchMode = false
        notifyDataLoading(0)
        try {
            when (type) {
                KCustomListSearchPagerAdapter.PAGE.MY_SHOWS -> {
                    // A null userId throws here, and the catch below reports it through
                    // notifyDataError.
                    val f = app.restClient.getFollowedShows(app.userId!!, 0, 0)?.map { RestNewTvShow(it) as RestEntity }
                    followedEntities = f
                    updateEntities(f, searchMode)
                }
                KCustomListSearchPagerAdapter.PAGE.MY_MOVIES -> {
                    // Results arrive through callbacks; the success callback copies them into a
                    // new list before caching and showing them.
                    msUtils.loadAllUserMovies(app.userId!!, false, {
                        followedEntities = ArrayList<RestEntity>(it)
                        updateEntities(followedEntities, searchMode)
                    }, {
                        it.printStackTrace()
                        notifyDataError(0, it)
                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(0, e)
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchEvent(event: KSearchEvent) {
        localEntitySearch(event.query)
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    fun updateEntities(entities: List<RestEntity>?, isInSearchMode: Boolean) {
        if (entities != null) {
            TZUtils.sortEntities(entities)
            clear()
            // Works on a copy so that entries can be removed below without changing the caller's
            // list.
            val sanitizeList = ArrayList(entities)
            if (list != null) {
                // In search mode the sorted order stays, and matches are only flagged as selected.
                if (isInSearchMode) {
                    val listEntities = list!!.objects
                    sanitizeList.forEach { e ->
                        listEntities.find { it.uuid == e.uuid }?.let { e.is_selected = true }
                    }
                } else {
                    // Entities already in the custom list come first, marked as selected
                    list!!.objects.forEach { e ->
                        if (isEntityMatchType(e, this.type)) {
                            sanitizeList.find { it.uuid == e.uuid }?.let {
                                it.is_selected = true
                                add(Entry(it), false)
                                sanitizeList.remove(it)
                            }
                        }
                    }
                }
            }
            sanitizeList.forEach {
                add(Entry(it), false)
            }
            notifyDataSetChanged()
            // Reports the new item count after the view has been told to redraw.
            notifyDataLoaded(0, items.size)
        }
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KEntityItemView {
        // Only the data view type receives the bound list, which the custom list item view is
        // given here.
        return when (viewType) {
            // custom list entity item
            Entry.ITEM_VIEW_TYPE_DATA -> KCustomListsEntityItemView_.build(context).apply { this.list = this@KSearchCustomEntitiesAdapter.list }
            else -> KEntityItemView_.build(context)
        }
    }

}
