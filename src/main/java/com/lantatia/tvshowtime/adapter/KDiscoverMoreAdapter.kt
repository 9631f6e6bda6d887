/*
 * Feeds a paged discover list of movies, shows or local content. loadEntities fetches on a
 * background thread and stores the filters and the local flag, so that loadNextPage can repeat the
 * same query at currentOffset. It then passes the result to updateEntities on the UI thread, which
 * skips duplicates, inserts the rest, advances paging and adds a footer once nothing more is left.
 * The adapter registers on the event bus after injection and unregisters on destroy; meanwhile the
 * subscribers refresh or remove the rows that match an event.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.gson.JsonObject
import com.lantatia.tvshowtime.event.KMovieEvent
import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.event.KPreviousEpisodesWatchedEvent
import com.lantatia.tvshowtime.event.ShowRecommendationRemovedEvent
import com.lantatia.tvshowtime.helper.CollectionHelper
import com.lantatia.tvshowtime.helper.LangHelper
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilterValue
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.CacheDependency
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KDiscoverMoreFooterView_
import com.lantatia.tvshowtime.view.KDiscoverMoreEntityItemView_
import com.lantatia.tvshowtime.view.KDiscoverMoreLoadingView_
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
open class KDiscoverMoreAdapter : KBaseLastKeyAdapter<RestEntity, KEntityItemView>(), LifecycleObserver {

    /**
     * The last filters used, including any default sort that loadEntities appended; updateEntities
     * and loadNextPage read them.
     */
    var filters: ArrayList<RestEntitiesSectionFilter> = arrayListOf()
    /**
     * Chooses the fetch branch; null or any other value produces an empty result.
     */
    var page: KDiscoverMorePagerAdapter.PAGE? = null
    @Bean
    lateinit var langHelper: LangHelper
    @Bean
    lateinit var collectionHelper: CollectionHelper
    @Bean
    lateinit var msUtils: KMicroServicesUtils
    /**
     * Kept so that next pages and newly built data views match the mode of the last load.
     */
    private var isLocalContent = false

    @AfterInject
    fun init() {
        // Needed for the @Subscribe handlers below to receive events; onDestroy undoes it.
        bus.register(this)
    }

    @Background
    open fun loadEntities(
            offset: Int,
            filters: List<RestEntitiesSectionFilter>,
            pageLastKey: String?,
            force: Boolean,
            isLocalContent: Boolean = false
    ) {

        // A call made while isLoading is set is dropped, not queued.
        if (isLoading) {
            return
        }

        // Copied so that appending the default sort never changes the caller's list.
        this.filters = ArrayList(filters)

        this.isLocalContent = isLocalContent

        var result: List<RestEntity>? = null
        notifyDataLoading(offset)
        try {
            if (isLocalContent) {
                // The local branch ignores both filters and page and asks for 12 items from
                // offset.
                result = app.restClient.getDiscoverLocalContent(langHelper.systemCountry,
                        RestNewTvShow.buildFieldsForCollection(), 12, offset, 0)
            } else if (page == KDiscoverMorePagerAdapter.PAGE.MOVIES) {
                // The params are built before any default sort is appended. So filters [genre:
                // a,b] give {genre: "a,b"}, and "trending" is passed only as the sort argument,
                // not as a param.
                val params = linkedMapOf<String, String>()
                this.filters.forEach { filter ->
                    params[filter.id] = filter.values.joinToString(",") { it.id }
                }
                if (!this.filters.any { it.id == "sort" }) {
                    this.filters.add(RestEntitiesSectionFilter("sort", true).apply {
                        this.values.add(RestEntitiesSectionFilterValue("trending"))
                    })
                }
                // Only the first sort value is used; if getMovies returns null, result stays null.
                this.filters.firstOrNull { it.id == "sort" }?.values?.getOrNull(0)?.id?.apply {
                    msUtils.getMovies(this, params, 12, pageLastKey, force = force)?.apply {
                        // The second half of the returned pair becomes the key for the next page.
                        this@KDiscoverMoreAdapter.pageLastKey = this.second
                        result = this.first
                    }
                }
            } else if (page == KDiscoverMorePagerAdapter.PAGE.SHOWS) {
                if (!this.filters.any { it.id == "sort" }) {
                    this.filters.add(RestEntitiesSectionFilter("sort", true).apply {
                        this.values.add(RestEntitiesSectionFilterValue("recommended"))
                    })
                }
                // For example, genre a,b plus the default sort gives "genre=a,b&sort=recommended";
                // an appended sort always comes last.
                val filtering = this.filters.joinToString(separator = "&") {
                    "${it.id}=${it.values.joinToString(",") { it.id }}"
                }
                // cache for one hour unless a refresh is forced
                msUtils.setMaxCacheHeader(if (force) 0L else msUtils.buildMaxCache(app.userId.toInt(), 3600000L))
                // Tags the request with these cache dependencies alongside the max-cache header
                // set above.
                msUtils.setCacheKeyHeader(msUtils.buildCacheKeys(listOf(
                        CacheDependency.SERIES_FOLLOW,
                        CacheDependency.SERIES_RECOMMENDATION,
                        CacheDependency.SERIES_WATCH,
                        CacheDependency.SERIES_IMAGE,
                        CacheDependency.LANG_SETTING
                )))
                result = app.restClient.getDiscoverShowsWithFilters(offset, 12,
                        RestNewTvShow.buildFieldsForDiscoverMore(),
                        filtering)
            } else {
                // Any other page still goes through updateEntities, with nothing to insert.
                result = arrayListOf()
            }
            // Called from the background thread; the @UiThread annotation moves the work to the
            // main thread.
            updateEntities(result, offset, isLocalContent)
        } catch (e: Exception) {
            e.printStackTrace()
            // The failure is reported against the offset that was being loaded.
            notifyDataError(offset, e)
        }

    }

    override fun loadNextPage() {
        // Repeats the stored query without forcing, so the shows branch may use its one-hour
        // cache.
        loadEntities(
                currentOffset,
                filters,
                pageLastKey,
                false,
                isLocalContent = isLocalContent
        )
    }

    // view types: 3 = entity in collection, 5 = loading, 6 = footer
    override fun onCreateItemView(
            parent: ViewGroup,
            viewType: Int
    ): KEntityItemView =
            when (viewType) {
                Entry.ITEM_VIEW_TYPE_DATA -> KDiscoverMoreEntityItemView_.build(context).apply {
                    // The mode is copied into each view when it is created, not when it is bound.
                    this.isLocalContent = this@KDiscoverMoreAdapter.isLocalContent
                }
                Entry.ITEM_VIEW_TYPE_LOADING -> KDiscoverMoreLoadingView_.build(context)
                Entry.ITEM_VIEW_TYPE_FOOTER -> KDiscoverMoreFooterView_.build(context)
                else -> KEntityItemView_.build(context)
            }

    /**
     * Stored even when the isLoading guard drops the load. The load restarts at offset 0 with no
     * last key and, through the default argument, leaves local mode.
     */
    fun applyFilters(filters: List<RestEntitiesSectionFilter>) {
        this.filters = ArrayList(filters)
        loadEntities(0, filters, null, false)
    }

    /**
     * REUSE runs the body at once when the caller is already on the UI thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    fun updateEntities(entities: List<RestEntity>?, offset: Int, isLocalContent: Boolean) {
        // A null result leaves the list and paging state untouched.
        entities ?: return
        val contentStartsAt = dataUpdating(offset)
        var added = 0
        entities.forEach { entity: RestEntity ->
            entity.extraEventParam = entity.extraEventParam ?: JsonObject()
            collectionHelper.addFiltersEventParamsToJson(this.filters,
                    entity.extraEventParam)
            val entry = Entry(entity)
            // Duplicates are skipped and not counted, so inserts stay contiguous: 12 entities with
            // 2 already present put 10 rows at contentStartsAt through contentStartsAt+9.
            if (!contains(entry)) {
                insert(entry, contentStartsAt + added++, false)
            }
        }
        if (added > 0) {
            // Insert is called without notifying, so one range notification covers the whole
            // batch.
            notifyItemRangeInserted(contentStartsAt, added)
        }
        // The page size of 12 matches the limit sent in every request above; the movies page pages
        // by last key.
        dataUpdated(offset, added, 12, true,
                withPageLastKey = page == KDiscoverMorePagerAdapter.PAGE.MOVIES)
        // The footer is added only once, after the last page.
        if (!hasMore && !contains(footer)) {
            add(footer)
        }
        notifyDataLoaded(offset, added)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // Stops the handlers below from firing after the adapter is destroyed.
        bus.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMovieEvent(evt: KMovieEvent) {
        val itemMovie = evt.movie
        // Scans every row, so all rows that match are updated.
        for (i in 0 until itemCount) {
            getItem(i)?.apply {
                if (data is RestMovie && (data as RestMovie).uuid == itemMovie.uuid) {
                    (data as RestMovie).update(itemMovie)
                    // A null fragment counts as resumed, so the row is redrawn only when a
                    // fragment exists and is not resumed.
                    if (fragment?.isResumed != false) {
                        // DO NOT NOTIFY ITEM CHANGE BECAUSE THE ITEM WILL CHANGE BACK TO WHAT IT
                        // WAS BEFORE THE USER WORKED ON IT
                    } else {
                        notifyItemChanged(i)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowEvent(evt: KNewShowEvent) {
        val itemTvShow = evt.show
        for (i in 0 until itemCount) {
            getItem(i)?.apply {
                // Matches by id and merges the event's data into the stored show, using the same
                // resumed rule as movies.
                if (data is RestNewTvShow && (data as RestNewTvShow).id == itemTvShow.id) {
                    (data as RestNewTvShow).update(itemTvShow)
                    if (fragment?.isResumed != false) {
                        // DO NOT NOTIFY ITEM CHANGE BECAUSE THE ITEM WILL CHANGE BACK TO WHAT IT
                        // WAS BEFORE THE USER WORKED ON IT
                    } else {
                        notifyItemChanged(i)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeEvent(evt: KNewEpisodeEvent) {
        val itemTvShow = evt.show
        val itemEpisode = evt.episode
        for (i in 0 until itemCount) {
            getItem(i)?.apply {
                // Only a watched episode of a shown series triggers a redraw; the data is not
                // changed here.
                if (data is RestNewTvShow && itemTvShow.id == (data as RestNewTvShow).id && itemEpisode.is_watched) {
                    notifyItemChanged(i)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreviousEpisodesWatchedEvent(evt: KPreviousEpisodesWatchedEvent) {
        val show = evt.show
        for (i in 0 until itemCount) {
            getItem(i)?.apply {
                // Every row for this show is redrawn, with no other condition.
                if (data is RestNewTvShow && show.id == (data as RestNewTvShow).id) {
                    notifyItemChanged(i)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowRecommendationRemovedEvent(evt: ShowRecommendationRemovedEvent) {
        val itemTvShow = evt.show
        // An event without a show is ignored.
        itemTvShow ?: return
        for (i in 0 until itemCount) {
            getItem(i)?.apply {
                // Compares the event's show to the row data with equals, not by id.
                if (itemTvShow == data) {
                    remove(this)
                }
            }
        }
    }
}
