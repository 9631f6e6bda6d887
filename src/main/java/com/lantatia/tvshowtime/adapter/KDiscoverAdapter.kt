/*
 * Builds the Discover screen's list of sections and creates a row view for each. A load cancels
 * any earlier one and starts a coroutine that fetches recommended shows, trending movies, trending
 * shows and recent activities, awaiting each request before the next begins. Those results become
 * DiscoverSection objects, which are passed to a UI-thread step that rebuilds every row between
 * the search header and the footer. After that, extra server-defined sections are fetched in
 * parallel and appended one by one, each just above the footer. Cache headers are set on the
 * shared msUtils just before each request.
 */
package com.lantatia.tvshowtime.adapter

import android.text.format.DateUtils
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.helper.LangHelper
import com.lantatia.tvshowtime.model.DiscoverSection
import com.lantatia.tvshowtime.model.RestDiscoverActivity
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilterValue
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.CacheDependency
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KDiscoverActivitiesView_
import com.lantatia.tvshowtime.view.KDiscoverEntitiesView_
import com.lantatia.tvshowtime.view.KDiscoverFooterView_
import com.lantatia.tvshowtime.view.KDiscoverMoreView_
import com.lantatia.tvshowtime.view.KDiscoverSearchHeaderView_
import com.lantatia.tvshowtime.view.KDiscoverSectionItemView
import com.lantatia.tvshowtime.view.KDiscoverSectionItemView_
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread

/**
 * Adapter whose rows are DiscoverSection entries, each tagged with a view type that
 * onCreateItemView uses to pick the section view. As a LifecycleObserver, it has its onDestroy
 * called when the observed lifecycle is destroyed.
 */
@EBean
class KDiscoverAdapter :
        KBaseAdapter<DiscoverSection, KDiscoverSectionItemView>(),
        LifecycleObserver {

    /**
     * Injected helper that checks whether services are ready, sets the max-cache and cache-key
     * request headers, builds cache keys and fetches trending movies.
     */
    @Bean
    lateinit var msUtils: KMicroServicesUtils

    @Bean
    lateinit var langHelper: LangHelper

    @Bean
    lateinit var followUtil: FollowUtil

    /**
     * The coroutine started by the latest load; it is cancelled before a new one is launched, so
     * two loads do not both fill the list.
     */
    private var loadJob: Job? = null

    /**
     * Runs on the lifecycle ON_DESTROY event and only delegates to the base adapter.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Inserts at index 1, just below the header, even though updateDiscover calls it after other
     * sections were added, so local content sits above the recommended row. A null or show-less
     * section adds nothing; loadData always passes null.
     */
    private fun addLocalContentSection(localContentSection: DiscoverSection?) {
        if (localContentSection != null && !localContentSection.shows.isEmpty()) {
            insert(
                    KBaseAdapter.Entry(
                            localContentSection,
                            Entry.ITEM_VIEW_TYPE_DISCOVER_LOCAL_CONTENT
                    ),
                    1
            )
        }
    }

    /**
     * Runs on a background thread. It is skipped while a load is in progress unless force is set,
     * and also skipped until the services are loaded. Row 0 is marked as loading before the
     * previous job is cancelled and a new loadData coroutine is launched.
     */
    @Background
    open fun load(force: Boolean = false) {
        if (isLoading && !force) return
        if (!msUtils.isServicesLoaded()) return
        notifyDataLoading(0)
        loadJob?.cancel()
        loadJob = GlobalScope.launch {
            loadData(force)
        }
    }

    /**
     * Collects the names of at most the first three shows, skipping missing entries and null
     * names. For example, two shows where the second has no name yield a one-element array. The
     * array is stored as the "recommended_shows" custom attribute.
     */
    @Background
    open fun sendTopRecommendedShowsToBraze(shows: List<RestNewTvShow>) {
        var showNames: ArrayList<String> = arrayListOf()
        shows.getOrNull(0)?.name?.let { showNames.add(it) }
        shows.getOrNull(1)?.name?.let { showNames.add(it) }
        shows.getOrNull(2)?.name?.let { showNames.add(it) }
        app.setBrazeUserCustomAttributeArray("recommended_shows", showNames.toTypedArray())
    }

    /**
     * Removing the footer and adding it again after the new section keeps the footer as the last
     * row while extra sections arrive.
     */
    @UiThread
    open fun updateAdditionalSectionDiscover(
        additionalShows: DiscoverSection,
    ) {
        remove(footer)
        add(KBaseAdapter.Entry(additionalShows, Entry.ITEM_VIEW_TYPE_DISCOVER_SHOWS))
        add(footer)
    }

    /**
     * Rebuilds the whole list on the UI thread in this order: header, recommended, trending
     * movies, trending shows, then discover more and activities. Empty show or movie sections are
     * left out, but the activities section is always added. Local content is placed at index 1.
     */
    @UiThread
    open fun updateDiscover(
            recommendedSection: DiscoverSection?,
            localContentSection: DiscoverSection?,
            trendingMoviesSection: DiscoverSection,
            trendingShowsSection: DiscoverSection,
            discoverMoreSection: DiscoverSection,
            discoverActivitiesSection: DiscoverSection
    ) {
        clear()
        add(header)
        if (recommendedSection != null && !recommendedSection.shows.isEmpty()) {
            add(
                    KBaseAdapter.Entry(
                            recommendedSection,
                            Entry.ITEM_VIEW_TYPE_DISCOVER_SHOWS
                    )
            )
        }

        if (!trendingMoviesSection.movies.isEmpty()) {
            add(
                    KBaseAdapter.Entry(
                        trendingMoviesSection,
                        Entry.ITEM_VIEW_TYPE_DISCOVER_MOVIES
                    )
            )
        }

        if (!trendingShowsSection.shows.isEmpty()) {
            add(
                    KBaseAdapter.Entry(
                        trendingShowsSection,
                            Entry.ITEM_VIEW_TYPE_DISCOVER_SHOWS
                    )
            )
        }

        addLocalContentSection(localContentSection)
        if (!discoverMoreSection.shows.isEmpty() || !discoverMoreSection.movies.isEmpty()) {
            add(
                    KBaseAdapter.Entry(
                            discoverMoreSection,
                            Entry.ITEM_VIEW_TYPE_DISCOVER_MORE
                    )
            )
        }
        add(
                KBaseAdapter.Entry(
                        discoverActivitiesSection,
                        Entry.ITEM_VIEW_TYPE_DISCOVER_ACTIVITIES
                )
        )
        // The footer is added only when the list holds at least one row.
        if (itemCount > 0) {
            add(footer)
        }
        // Ends the loading state that load began with notifyDataLoading(0).
        notifyDataLoaded(0, 0)
    }

    /**
     * The three entity-list types share one view class and get the fragment passed to their inner
     * adapter. Only local content calls bind with true. Any view type not listed falls back to the
     * generic section view.
     */
    override fun onCreateItemView(parent: ViewGroup,
                                  viewType: Int): KDiscoverSectionItemView {
        val itemView: KDiscoverSectionItemView
        when (viewType) {
            // local content section
            Entry.ITEM_VIEW_TYPE_DISCOVER_LOCAL_CONTENT -> {
                itemView = KDiscoverEntitiesView_.build(context)
                itemView.bind(viewType, true)
                itemView.entitiesAdapter.fragment = fragment
            }
            // trending movies section
            Entry.ITEM_VIEW_TYPE_DISCOVER_MOVIES -> {
                itemView = KDiscoverEntitiesView_.build(context)
                itemView.bind(viewType)
                itemView.entitiesAdapter.fragment = fragment
            }
            // shows section
            Entry.ITEM_VIEW_TYPE_DISCOVER_SHOWS -> {
                itemView = KDiscoverEntitiesView_.build(context)
                itemView.bind(viewType)
                itemView.entitiesAdapter.fragment = fragment
            }
            Entry.ITEM_VIEW_TYPE_HEADER ->
                    itemView = KDiscoverSearchHeaderView_.build(context)
            Entry.ITEM_VIEW_TYPE_FOOTER ->
                    itemView = KDiscoverFooterView_.build(context)
            Entry.ITEM_VIEW_TYPE_DISCOVER_ACTIVITIES ->
                    itemView = KDiscoverActivitiesView_.build(context)
            Entry.ITEM_VIEW_TYPE_DISCOVER_MORE ->
                    itemView = KDiscoverMoreView_.build(context)
            else ->
                    itemView = KDiscoverSectionItemView_.build(context)

        }
        return itemView
    }

    /**
     * Fetches the server's list of extra sections and starts one request per section for its first
     * 10 shows, all running in parallel. It then awaits them in list order, so sections appear in
     * the server's order and sections with no shows are skipped. Errors are printed and the rows
     * already shown are kept.
     */
    suspend fun loadAdditionalSections(maxCache: Long) {
        supervisorScope {
            try {
                msUtils.setMaxCacheHeader(maxCache)
                var additionalSections =
                    app.restClient.getDiscoverAdditionalSections("")
                var additionalDeferredShows =
                        ArrayList<Deferred<List<RestNewTvShow>>>()
                // Load all additionals sections
                for (section in additionalSections) {
                    // Turns each section's filters into a query string. Filter ids are joined to
                    // their comma-separated value ids with "=", and the filters are joined with
                    // "&". For example, filter "genre" with values 1 and 2 plus filter "sort" with
                    // "trending" gives "genre=1,2&sort=trending".
                    var filters =
                        section.filters.map { element ->
                            val filterId = element.id
                            val values = element.values.map { val id = it.id
                                id
                            }.joinToString(",")
                            var s = "$filterId=$values"
                            s
                        }.joinToString("&")
                    msUtils.setMaxCacheHeader(maxCache)
                    val fields = RestNewTvShow.buildFieldsForCollection()
                    val deps = listOf(
                        CacheDependency.SERIES_FOLLOW,
                        CacheDependency.SERIES_IMAGE,
                        CacheDependency.LANG_SETTING
                    )
                    val cacheKeys = msUtils.buildCacheKeys(deps)
                    msUtils.setCacheKeyHeader(cacheKeys)
                    additionalDeferredShows.add(async {
                        msUtils.setCacheKeyHeader(cacheKeys)
                        return@async app.restClient.getDiscoverShowsWithFilters(
                            0,
                            10,
                            fields,
                            filters
                        )
                    })
                }

                // Await loads for all sections
                for ((index, deferredShows) in additionalDeferredShows.withIndex()) {
                    // Deferred results were added in the same order as additionalSections, so
                    // index pairs each result with its section's name and filters.
                    val shows = deferredShows.await()
                    if (shows.isNotEmpty()) {
                        var recommendedSection = DiscoverSection(additionalSections[index].name)
                        recommendedSection.filters = additionalSections.get(index).filters
                        recommendedSection.shows = shows

                        updateAdditionalSectionDiscover(recommendedSection)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fetches the main sections one after another, since each async is awaited before the next
     * request starts. It shows them all at once through updateDiscover and only then loads the
     * extra sections. Any non-cancellation error reports row 0 as failed.
     */
    suspend fun loadData(force: Boolean = false) {
        supervisorScope {
            try {
                // A forced load sends a max-cache of 0. Otherwise the value comes from the user id
                // and a one-hour window.
                val maxCache = if (force) 0L
                else msUtils.buildMaxCache(app.userId.toInt(), DateUtils.HOUR_IN_MILLIS)
                val recommendedTitle = context.getString(R.string.DiscoverTopShowsForYou)
                val recommendedSection = DiscoverSection(recommendedTitle)
                val recommendedFilter = RestEntitiesSectionFilter("sort")
                recommendedFilter.values.add(
                    RestEntitiesSectionFilterValue("recommended", recommendedTitle)
                )
                recommendedSection.filters.add(recommendedFilter)
                // Requests the first 10 "recommended" shows, with SERIES_RECOMMENDATION added to
                // the cache dependencies used by the other show requests.
                val deferredShows = async {
                    msUtils.setMaxCacheHeader(maxCache)
                    val fields = RestNewTvShow.buildFieldsForCollection()
                    val deps = listOf(
                        CacheDependency.SERIES_FOLLOW,
                        CacheDependency.SERIES_IMAGE,
                        CacheDependency.LANG_SETTING,
                        CacheDependency.SERIES_RECOMMENDATION,
                    )
                    val cacheKeys = msUtils.buildCacheKeys(deps)
                    msUtils.setCacheKeyHeader(cacheKeys)
                    return@async app.restClient.getDiscoverShows(
                        "recommended",
                        0,
                        10,
                        fields
                    )
                }

                val recommendedShows = deferredShows.await()
                // The annotated call runs on a background thread, so reporting the names does not
                // hold up building the sections.
                sendTopRecommendedShowsToBraze(recommendedShows)
                recommendedSection.shows = recommendedShows

                var deferredTrendingMovies = async {
                    msUtils.getTrendingMovies(null, 20, force = force)
                }
                var loadTrendingMovies = deferredTrendingMovies.await()
                val trendingMoviesTiteTitle = context.getString(R.string.DiscoverTrendingMovies)
                val trendingMoviesSection = DiscoverSection(trendingMoviesTiteTitle)
                val trendingMoviesFilter = RestEntitiesSectionFilter("sort")
                trendingMoviesFilter.values.add(
                    RestEntitiesSectionFilterValue("trending", trendingMoviesTiteTitle)
                )
                trendingMoviesSection.filters.add(trendingMoviesFilter)
                // A null movie list in the result pair becomes an empty list, so updateDiscover
                // leaves the movies section out.
                trendingMoviesSection.movies = loadTrendingMovies.first ?: arrayListOf()

                val trendingShowsTitle = context.getString(R.string.DiscoverTrendingShows)
                var trendingShowsSection = DiscoverSection(trendingShowsTitle)
                val trendingShowsFilter = RestEntitiesSectionFilter("sort")
                trendingShowsFilter.values.add(
                    RestEntitiesSectionFilterValue("trending", trendingShowsTitle)
                )
                trendingShowsSection.filters.add(trendingShowsFilter)

                val deferredTrendingShows = async {
                    msUtils.setMaxCacheHeader(maxCache)
                    val fields = RestNewTvShow.buildFieldsForCollection()
                    val deps = listOf(
                        CacheDependency.SERIES_FOLLOW,
                        CacheDependency.SERIES_IMAGE,
                        CacheDependency.LANG_SETTING
                    )
                    val cacheKeys = msUtils.buildCacheKeys(deps)
                    msUtils.setCacheKeyHeader(cacheKeys)
                    return@async app.restClient.getDiscoverShows(
                        "trending",
                        0,
                        10,
                        fields
                    )
                }

                trendingShowsSection.shows = deferredTrendingShows.await()

                val discoverMoreSection = DiscoverSection()
                // Picks the shows for the discover-more row. With 8 recommended shows it takes the
                // first 5, with 3 it takes all 3, and with none it falls back to the trending
                // shows.
                discoverMoreSection.shows = if (recommendedShows.size >= 5) {
                    recommendedShows.subList(0, 5)
                } else if (recommendedShows.isEmpty()) {
                    trendingShowsSection.shows
                } else {
                    recommendedShows
                }

                discoverMoreSection.movies = trendingMoviesSection.movies

                val recentActivitiesTitle = context.getString(R.string.DiscoverRecentActivity)
                val recentActivitiesSection = DiscoverSection(recentActivitiesTitle)
                val deferredRecentActivities = async {
                    msUtils.setMaxCacheHeader(maxCache)
                    val fields = RestDiscoverActivity.buildFieldsForActivities()
                    val deps = listOf(
                        CacheDependency.SERIES_FOLLOW
                    )
                    val cacheKeys = msUtils.buildCacheKeys(deps)
                    msUtils.setCacheKeyHeader(cacheKeys)
                    // Requests 12 recent activities starting at offset 0, keyed only on the follow
                    // dependency.
                    return@async app.restClient.getDiscoverRecentActivities(
                        0,
                        12,
                        fields
                    )
                }

                recentActivitiesSection.recentActivities = deferredRecentActivities.await()
                // Local content is passed as null, so no local content row is added.
                updateDiscover(
                    recommendedSection,
                    null,
                    trendingMoviesSection,
                    trendingShowsSection,
                    discoverMoreSection,
                    recentActivitiesSection
                )

                // Extra sections load only after the main list is on screen, so they are appended
                // between the activities row and the footer.
                loadAdditionalSections(maxCache)
            } catch (e: Exception) {
                // Rethrowing cancellation lets a cancel from load end the coroutine without
                // reporting an error to the list.
                if (e is CancellationException) throw e
                e.printStackTrace()
                notifyDataError(0, e)
            }
        }
    }
}
