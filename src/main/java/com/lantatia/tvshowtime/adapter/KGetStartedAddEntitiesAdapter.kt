/*
 * Drives a sticky-header grid where the user picks shows or movies to add while getting started.
 * Which data it shows depends on `type`, which `bind` sets, so `bind` has to be called before
 * `load`. `load` runs in the background and fetches sections through the REST client or the
 * microservice helper. It passes the lists to UI-thread update methods, which tag each item,
 * restore its selection from the fragment or activity, refresh the grid and report to
 * `OnLoadListener`s. Adapter section 0 carries no data because `additionalSectionCount` is 1, so
 * data section i is adapter section i + 1. Movie pages follow the `pageLastKey` cursor, and a
 * search section may be inserted at data index 0.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import android.view.ViewGroup
import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.activity.KGetStartedActivity
import com.lantatia.tvshowtime.constant.KSetupEntities
import com.lantatia.tvshowtime.constant.KSetupEntities.TYPE.MOVIES_TO_WATCH
import com.lantatia.tvshowtime.constant.KSetupEntities.TYPE.MOVIES_WATCHED
import com.lantatia.tvshowtime.constant.KSetupEntities.TYPE.SHOWS
import com.lantatia.tvshowtime.fragment.KGetStartedAddEntitiesFragment
import com.lantatia.tvshowtime.helper.LangHelper
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestOnboardingMoviesSection
import com.lantatia.tvshowtime.model.RestOnboardingSection
import com.lantatia.tvshowtime.model.RestOnboardingShowsSection
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.PrivacyUtils
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.view.KGetStartedAddEntitiesHeaderViewHolder
import com.lantatia.tvshowtime.view.KGetStartedAddEntitiesHeaderView_
import com.lantatia.tvshowtime.view.KGetStartedAddEntityItemViewHolder
import com.lantatia.tvshowtime.view.KGetStartedAddEntityItemView_
import java.util.concurrent.LinkedBlockingDeque
import java.util.Queue
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.RootContext
import org.androidannotations.annotations.RootFragment
import org.androidannotations.annotations.UiThread
import org.json.JSONArray

@EBean
open class KGetStartedAddEntitiesAdapter : StickyHeaderGridAdapter() {

    @Bean
    lateinit var privacyUtils: PrivacyUtils

    @Bean
    lateinit var langHelper: LangHelper

    @RootContext
    lateinit var context: Context

    @App
    lateinit var app: TVShowTimeApplication

    @Bean
    lateinit var msUtils: KMicroServicesUtils


    @Bean
    lateinit var trackingHelper: TrackingHelper

    /**
     * Both this and `context` are injected from the same root context, so the adapter only works
     * when that context is a `KGetStartedActivity`.
     */
    @RootContext
    lateinit var activity: KGetStartedActivity

    /**
     * The owning fragment receives each item that arrives already followed or watched, and it
     * supplies the watched movies for the to-watch request.
     */
    @RootFragment
    lateinit var fragment: KGetStartedAddEntitiesFragment

    /**
     * Set only by `notifyDataLoaded`, once a full load has reached the grid.
     */
    var isLoaded: Boolean = false
    /**
     * `load` returns at once while this is true. `notifyDataLoading` sets it, and the loaded and
     * error notifications clear it.
     */
    var isLoading: Boolean = false
    /**
     * Selects the `includeExcluded` argument of the shows request: 1 while false, 0 once true.
     */
    private var finishSetup: Boolean = false
    /**
     * Selects which tracking event `updateShowSelection` sends when a show is picked.
     */
    private var openedFromCTA: Boolean = false
    var type: KSetupEntities.TYPE = KSetupEntities.TYPE.SHOWS

    /**
     * Paging cursor for the movie requests. A null value makes `hasMoreMovies` false.
     */
    var pageLastKey: String? = null

    var onboardingShows: MutableList<RestOnboardingShowsSection> = ArrayList()
    var onboardingMovies: MutableList<RestOnboardingMoviesSection> = ArrayList()
    /**
     * Number of leading adapter sections that have no data behind them. Every translation between
     * data index and adapter section adds or subtracts this value.
     */
    private val additionalSectionCount = 1

    /**
     * A `LinkedBlockingDeque` can be iterated safely while notifications come from both the
     * background and UI threads.
     */
    var listeners: Queue<OnLoadListener> = LinkedBlockingDeque()

    /**
     * Every call in this class passes 0 for `key` and `page`. `nb` is the number of items loaded,
     * or 0 on error.
     */
    interface OnLoadListener {
        fun onLoading(key: Int, page: Int)

        fun onLoaded(key: Int, page: Int, nb: Int)

        fun onError(key: Int, page: Int, nb: Int, e: Exception)
    }

    fun attach(listener: OnLoadListener) {
        listeners.add(listener)
    }

    fun detach(listener: OnLoadListener) {
        listeners.remove(listener)
    }

    /**
     * Synchronized on the adapter, so the flag change and the callbacks of one notification do not
     * interleave with another. Callbacks run on the caller's thread: loading and error come from
     * the background in `load`, loaded comes from the UI thread.
     */
    @Synchronized
    fun notifyDataLoading(key: Int, page: Int) {
        isLoading = true
        listeners.forEach { it.onLoading(key, page) }
    }

    @Synchronized
    fun notifyDataError(key: Int, page: Int, nb: Int, e: Exception) {
        isLoading = false
        listeners.forEach { it.onError(key, page, nb, e) }
    }

    @Synchronized
    fun notifyDataLoaded(key: Int, page: Int, nb: Int) {
        isLoading = false
        isLoaded = true
        listeners.forEach { it.onLoaded(key, page, nb) }
    }

    /**
     * Stores the options read later by `load`, `updateShowSelection` and every `when (type)` in
     * this class.
     */
    fun bind(finishSetup: Boolean, openedFromCTA: Boolean, type: KSetupEntities.TYPE) {
        this.finishSetup = finishSetup
        this.openedFromCTA = openedFromCTA
        this.type = type
    }

    /**
     * Runs on a background thread. It marks loading, fetches the data for the current type and
     * hands the result to a UI-thread update method, which reports loaded. Any exception is
     * printed and reported through `notifyDataError`, which also clears `isLoading`.
     */
    @Background
    open fun load() {
        if (isLoading) {
            return
        }

        notifyDataLoading(0, 0)
        try {
            val streamingApps = privacyUtils.getStreamingApps()

            // The two `onboardingShows` calls differ only in whether the campaign `appId` is sent.
            // The streaming apps are sent as JSON and the language as the system language.
            fun loadShows(
                includeExcluded: Int = 1,
                appId: String? = null
            ): MutableList<RestOnboardingShowsSection>? {
                return if (appId != null) {
                    app.restClient.onboardingShows(
                        app.userId.toInt(),
                        Gson().toJson(streamingApps),
                        appId,
                        langHelper.getSystemLanguage(),
                        0,
                        includeExcluded,
                        0,
                        "shows.fields(country,number_of_seasons)",
                        0
                    )
                } else {
                    app.restClient.onboardingShows(
                        app.userId.toInt(),
                        Gson().toJson(streamingApps),
                        langHelper.getSystemLanguage(),
                        0,
                        includeExcluded,
                        0,
                        "shows.fields(country,number_of_seasons)",
                        0
                    )
                }

            }

            // The campaign id comes from the install properties. It is dropped when missing, empty
            // or equal to the text "null", which leads to the request without an app id.
            val appId = app.installProperties?.get("af_campaign_id")?.asString?.takeIf { !StringUtils.isNullOrEmpty(it) && it != "null" }

            when (type) {
                SHOWS -> {
                    // includeExcluded is 1 until finishSetup is set, then 0. A null response
                    // leaves onboardingShows unchanged and is reported as an error.
                    loadShows(if (!finishSetup) 1 else 0, appId)?.let {
                        updateAllShows(it)
                    } ?: notifyDataError(0, 0, 0, IllegalStateException("No onboarding sections returned"))
                }

                MOVIES_WATCHED -> {
                    // Movies are fetched 21 at a time. pageLastKey is the cursor for the next page
                    // and is replaced by whatever the call returns, including null. A null list is
                    // reported as an error.
                    val result = msUtils.getMostAddedMovies(true, 21, pageLastKey)
                    // Inside `run`, `this` is the returned movie list. The whole
                    // `onboardingMovies` list is replaced by one section, so any earlier section,
                    // including a search section, is no longer in it.
                    result.first?.run {
                        onboardingMovies = ArrayList()
                        onboardingMovies.add(
                            RestOnboardingMoviesSection("most_added").also {
                                it.name = context.getString(R.string.SearchHeaderMostAddedMovies)
                                it.movies = ArrayList(this)
                            }
                        )
                        updateAllMovies(onboardingMovies)
                    } ?: notifyDataError(0, 0, 0, IllegalStateException("No movies returned"))
                    pageLastKey = result.second
                }

                MOVIES_TO_WATCH -> {
                    // The uuids of the movies the fragment holds as watched go into the trending
                    // request.
                    val watchedMovies = fragment.watchedMovies
                    val watchedMoviesArray = JSONArray()
                    if (watchedMovies != null) {
                        for (movie in watchedMovies) {
                            watchedMoviesArray.put(movie.uuid)
                        }
                    }

                    val result = msUtils.getTrendingMovies(watchedMoviesArray, 21, pageLastKey)
                    result.first?.run {
                        onboardingMovies = ArrayList()
                        onboardingMovies.add(
                            RestOnboardingMoviesSection("trending").also {
                                it.name = context.getString(R.string.SearchHeaderTrending)
                                it.movies = ArrayList(this)
                            }
                        )
                        updateAllMovies(onboardingMovies)
                    } ?: notifyDataError(0, 0, 0, IllegalStateException("No movies returned"))
                    pageLastKey = result.second
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(0, 0, 0, e)
        }
    }

    /**
     * Stores a copy of the sections, then walks every show. Each show gets its section tag and an
     * accessibility id. A show the user already follows is selected and pushed to the fragment.
     * Any other show is selected only if the activity already holds it. Each show also gets
     * tracking parameters.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun updateAllShows(onboardingShows: List<RestOnboardingShowsSection>) {
        this.onboardingShows = onboardingShows.toMutableList()
        var total = 0
        var offset = 0
        for (section in onboardingShows) {
            val sectionName = section.name ?: ""
            for (show in section.shows) {
                show.tagName = sectionName
                // `total - offset` is meant to be the show's index within its section, because
                // `offset` sums the `count` of the sections before it. For example, after a first
                // section with count 12 and 12 shows, the next section's first show gets 12 - 12 =
                // 0, so its id ends in "Item1".
                addAccessibilityId(show, sectionName, total - offset)
                show.isSelected = show.isFollowed
                if (show.isSelected) {
                    fragment.updateShow(show)
                } else {
                    show.isSelected = activity.containsShow(show)
                }
                ++total
                val extraEventParam = JsonObject().apply {
                    addProperty("location_section", section.name)
                    // `total` was already incremented, so if SPAN_SIZE were 3, items 1 and 2 would
                    // get row 1 and item 3 would get row 3/3+1 = 2.
                    addProperty("location_row", total / KGetStartedAddEntitiesFragment.SPAN_SIZE + 1)
                }
                show.extraEventParam = extraEventParam
            }
            offset += section.count
        }
        // The grid is refreshed before listeners hear loaded, and all sections are marked changed
        // afterwards.
        notifyDataSetChanged()
        notifyDataLoaded(0, 0, total)
        notifyAllSectionsDataSetChanged()

        val authenticatedUserId = app.userId.toInt()
        val eventParams = JsonObject().apply {
            // The value sent is the number of sections that carry a non-empty `app_id`, from
            // `getNumberLoadedApps`.
            addProperty("value", getNumberLoadedApps().toDouble())
        }
        trackingHelper.track("onboarding_select_shows_screen_opened", eventParams, RestNewUser(authenticatedUserId))
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun updateAllMovies(onboardingMovies: List<RestOnboardingMoviesSection>) {
        var total = 0
        for (section in onboardingMovies) {
            for(movie in section.movies) {
                movie.tagName = section.name
                movie.is_selected = when (type) {
                    MOVIES_WATCHED -> movie.is_watched
                    MOVIES_TO_WATCH -> movie.is_followed
                    else -> false
                }
                if (movie.is_selected) {
                    fragment.updateMovie(movie)
                } else {
                    movie.is_selected = activity.containsMovie(movie, type)
                }
                ++total
                val extraEventParam = JsonObject().apply {
                    addProperty("location_section", section.name)
                    addProperty("location_row", total / KGetStartedAddEntitiesFragment.SPAN_SIZE + 1)
                }
                movie.extraEventParam = extraEventParam
            }
        }
        notifyDataSetChanged()
        notifyDataLoaded(0, 0, total)
        notifyAllSectionsDataSetChanged()
    }

    private fun addAccessibilityId(show: RestShow, tagName: String, index: Int) {
        // Builds the id from the camel-cased section name, then "Item" and the 1-based index.
        // Index 0 gives a name ending in "Item1".
        show.accessibilityId = "${StringUtils.toCamelCase(tagName, false, true)}Item${index+1}"
    }

    private fun addToSection(shows: List<RestShow>, section: Int) {
        // The section is looked up by adapter index, so section 0 returns at once. Only the shows
        // type appends; both movie types do nothing here.
        val sectionContexts = getSectionByNormalizedIndex(section) ?: return
        when (type) {
            SHOWS -> (sectionContexts as RestOnboardingShowsSection).shows.addAll(shows)
            MOVIES_WATCHED -> {}
            MOVIES_TO_WATCH -> {}
        }
    }

    @Background
    open fun loadMoreShows(section: Int, onboardingSection: RestOnboardingSection) {
        val oldCount = onboardingSection.count
        try {
            // Read before the request so `updateSection` knows which trailing cell to replace.
            val oldItemCount = getSectionItemCount(section)
            val shows = app.restClient.onboardingShowsForSection(
                onboardingSection.section_id,
                app.userId.toInt(),
                onboardingSection.app_id,
                langHelper.getSystemLanguage(),
                0,
                oldCount,
                12,
                "shows.fields(country,number_of_seasons)"
            )
            shows?.run {
                // Both calls are posted to the UI thread in this order, so the see-more cell is
                // reset before the new shows are added.
                updateSeeMore(section, oldCount, onboardingSection, size < 12)
                updateSection(section, oldItemCount, shows)
            } ?: updateSeeMore(section, oldCount, onboardingSection, false)
        } catch (e: Exception) {
            notifyDataError(0, 0, 0, e)
            updateSeeMore(section, oldCount, onboardingSection, false)
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun loadMoreMovies() {
        // `getMoviesSectionIndex` returns an adapter section, so subtracting 1 gives the data
        // index of the first non-search movie section.
        val onboardingSection = onboardingMovies[getMoviesSectionIndex() - 1]
        if (onboardingSection.isLoadingMore) {
            return
        }

        // Marks the section as loading and shows the placeholder cell before the page is
        // requested. `fetchAndUpdateMoreMovies` runs in the background, so this method returns
        // before the page arrives.
        notifyMoreMoviesLoading(onboardingSection)
        try {
            fetchAndUpdateMoreMovies(onboardingSection)
        } catch (e: Exception) {
            e.printStackTrace()
            // Removes the last item of the movie section, which is the placeholder added just
            // above.
            notifySectionItemRemoved(
                getMoviesSectionIndex(),
                getSectionItemCount(getMoviesSectionIndex()) - 1
            )
        }
    }

    /**
     * Requests the next page of 21 movies for the current type using the stored cursor. The movies
     * are passed to `notifyMoreMoviesLoaded` on the UI thread, and the cursor is then advanced.
     */
    @Background
    open fun fetchAndUpdateMoreMovies(onboardingMoviesSection: RestOnboardingMoviesSection) {
        try {
            // Any type other than the two movie types gives a null result, which also sets
            // pageLastKey to null. A null list ends the page with no movies, so the placeholder
            // goes and loading stops.
            val result = when (type) {
                MOVIES_WATCHED -> msUtils.getMostAddedMovies(true, 21, pageLastKey)
                MOVIES_TO_WATCH -> {
                    val watchedMovies = fragment.watchedMovies
                    val watchedMoviesArray = JSONArray()
                    for (movie in (watchedMovies ?: listOf())) {
                        watchedMoviesArray.put(movie.uuid)
                    }

                    msUtils.getTrendingMovies(watchedMoviesArray, 21, pageLastKey)
                }

                else -> null
            }
            result?.first?.run {
                notifyMoreMoviesLoaded(onboardingMoviesSection, this)
            } ?: notifyMoreMoviesLoaded(onboardingMoviesSection, listOf())
            // Set after the UI update is posted. `hasMoreMovies` reads this to decide whether
            // another page may be requested.
            pageLastKey = result?.second
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun notifyMoreMoviesLoading(onboardingSection: RestOnboardingSection) {
        // With `isLoadingMore` set, `getSectionItemCount` counts one extra cell, so count - 1 is
        // the placeholder's position. For example, 21 movies give a count of 22, and the
        // placeholder is inserted at 21.
        val moviesSectionIndex = getMoviesSectionIndex()
        onboardingSection.isLoadingMore = true
        notifySectionItemInserted(moviesSectionIndex, getSectionItemCount(moviesSectionIndex) - 1)
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun notifyMoreMoviesLoaded(
        onboardingSection: RestOnboardingMoviesSection,
        moreMovies: List<RestMovie>
    ) {
        // Read while `isLoadingMore` is still true, so this count includes the placeholder.
        val oldItemCount = getSectionItemCount(getMoviesSectionIndex())
        onboardingSection.movies.addAll(ArrayList(moreMovies))
        onboardingSection.isLoadingMore = false
        // `offset` counts only the new movies, so their `location_row` values start again from the
        // first row for each page.
        var offset = 0
        for (movie in moreMovies) {
            movie.tagName = onboardingSection.name
            movie.is_selected = when (type) {
                MOVIES_WATCHED -> movie.is_watched
                MOVIES_TO_WATCH -> movie.is_followed
                else -> false
            }
            if (movie.is_selected) {
                fragment.updateMovie(movie)
            } else {
                movie.is_selected = activity.containsMovie(movie, type)
            }
            ++offset
            val extraEventParam = JsonObject().apply {
                addProperty("location_section", onboardingSection.name)
                addProperty("location_row", offset / KGetStartedAddEntitiesFragment.SPAN_SIZE + 1)
            }
            movie.extraEventParam = extraEventParam
        }

        val moviesSectionIndex = getMoviesSectionIndex()
        // Swaps the placeholder for the new movies. With 21 old movies and 21 new ones, the item
        // at 21 is removed and 21 items are inserted from position 21.
        notifySectionItemRemoved(moviesSectionIndex, oldItemCount - 1)
        notifySectionItemRangeInserted(moviesSectionIndex, oldItemCount - 1, offset)
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun updateSeeMore(
        section: Int,
        position: Int,
        onboardingSection: RestOnboardingSection,
        isFinished: Boolean
    ) {
        // Clears the loading flag, records whether the section has more shows, and redraws the
        // cell at `position`.
        onboardingSection.isLoadingMore = false
        onboardingSection.isFinished = isFinished
        notifySectionItemChanged(section, position)
    }

    /**
     * Matches shows by `equals` across all sections and notifies only the cells whose flag
     * actually changed, at adapter section i + `additionalSectionCount`. The fragment is told
     * about the passed show whether or not it matched.
     */
    private fun update(show: RestShow, isSelected: Boolean) {
        for (i in 0 until onboardingShows.size) {
            val section = onboardingShows[i]
            for (j in 0 until section.shows.size) {
                val lShow = section.shows[j]
                if (show == lShow) {
                    val notify = lShow.isSelected != isSelected
                    lShow.isSelected = isSelected
                    if (notify) {
                        notifySectionItemChanged(additionalSectionCount + i, j)
                    }
                }
            }
        }
        fragment.updateShow(show)
    }

    /**
     * Matches movies by uuid. Unlike the show version, every match is notified even when its flag
     * did not change.
     */
    private fun update(movie: RestMovie, isSelected: Boolean) {
        for (i in 0 until onboardingMovies.size) {
            val section = onboardingMovies[i]
            for (j in 0 until section.movies.size) {
                val lMovie = section.movies[j]
                if (movie.uuid == lMovie.uuid) {
                    lMovie.is_selected = isSelected
                    notifySectionItemChanged(additionalSectionCount + i, j)
                }
            }
        }
        fragment.updateMovie(movie)
    }

    /**
     * For shows, tags the new shows with the `sectionName` of the section's first show and
     * continues the accessibility ids from the current size. Then it appends them and replaces the
     * trailing cell at `size - 1`. For example, 13 items (12 shows and the extra cell) plus 12 new
     * shows: remove at 12, insert 13 at 12, which leaves 25 items, matching 24 shows plus the
     * extra cell.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun updateSection(section: Int, size: Int, onboardingShows: List<RestShow>) {
        getSectionByNormalizedIndex(section)?.let {
            when (type) {
                SHOWS -> with(it as RestOnboardingShowsSection) {
                    shows.let {
                        if (it.size > 0) {
                            var index = it.size
                            // Only reached when the section already has shows. An empty section
                            // skips tagging and accessibility ids.
                            val sectionName = it.get(0).sectionName
                            onboardingShows.forEach {
                                it.tagName = sectionName
                                addAccessibilityId(it, sectionName, index++)
                            }
                        }
                    }
                }
                MOVIES_WATCHED -> {}
                MOVIES_TO_WATCH -> {}
            }
        }
        addToSection(onboardingShows, section)
        notifySectionItemRemoved(section, size - 1)
        notifySectionItemRangeInserted(section, size - 1, onboardingShows.size + additionalSectionCount)
    }

    /**
     * Counts the loaded sections, for the current type, that carry a non-empty `app_id`.
     */
    private fun getNumberLoadedApps(): Int {
        return when (type) {
            SHOWS -> onboardingShows.filter { !it.app_id.isNullOrEmpty() }.size
            MOVIES_WATCHED -> onboardingMovies.filter { !it.app_id.isNullOrEmpty() }.size
            MOVIES_TO_WATCH -> onboardingMovies.filter { !it.app_id.isNullOrEmpty() }.size
        }
    }

    /**
     * Puts a search section at data index 0, which is adapter section 1, unless one is already
     * there. The insertion is notified at that adapter section.
     */
    private fun insertSearchSectionIfNeeded(name: String) {
        when (type) {
            SHOWS -> {
                if (onboardingShows.size > 0 && RestOnboardingShowsSection.SEARCH_SHOW_ID == onboardingShows[0].id) {
                    return
                }
                RestOnboardingShowsSection(RestOnboardingShowsSection.SEARCH_SHOW_ID).also {
                    it.name = name
                    onboardingShows.add(0, it)
                }
            }
            MOVIES_WATCHED -> {
                if (onboardingMovies.size > 0 && RestOnboardingMoviesSection.SEARCH_MOVIE_ID == onboardingMovies[0].id) {
                    return
                }
                RestOnboardingMoviesSection(RestOnboardingMoviesSection.SEARCH_MOVIE_ID).also {
                    it.name = name
                    onboardingMovies.add(0, it)
                }
            }
            MOVIES_TO_WATCH -> {
                if (onboardingMovies.size > 0 && RestOnboardingMoviesSection.SEARCH_MOVIE_ID == onboardingMovies[0].id) {
                    return
                }
                RestOnboardingMoviesSection(RestOnboardingMoviesSection.SEARCH_MOVIE_ID).also {
                    it.name = name
                    onboardingMovies.add(0, it)
                }
            }
        }

        notifySectionInserted(additionalSectionCount)
    }

    /**
     * On select, adds the show to the search section if it is absent. It goes just before the
     * current last show, or at 0 when the section is empty. On deselect, removes it and notifies
     * only if it was present. Selection is then synced across all sections by id, and an empty
     * search section is removed. A deselect that created the section therefore removes it again at
     * once.
     */
    private fun updateSearchSection(show: RestShow, selected: Boolean) {
        val sectionName = context.resources.getString(R.string.AddedFromSearch)
        show.tagName = sectionName
        insertSearchSectionIfNeeded(sectionName)
        val searchShowSection = onboardingShows[0]
        if (selected) {
            with(searchShowSection) {
                if (!shows.contains(show)) {
                    val index = if (shows.size > 0) shows.size - 1 else 0
                    shows.add(index, show)
                    notifySectionItemInserted(additionalSectionCount, index)
                    addAccessibilityId(show, sectionName, index)
                }
            }
        } else {
            with(searchShowSection) {
                val index = shows.indexOf(show)
                shows.remove(show)
                if (index >= 0) {
                    notifySectionItemRemoved(additionalSectionCount, index)
                }
            }
        }
        setShowIsSelected(show, selected)
        with(searchShowSection) {
            if (shows.size == 0) {
                onboardingShows.removeAt(0)
                notifySectionRemoved(additionalSectionCount)
            }
        }
    }

    /**
     * Same flow as the show version, without an accessibility id. Absence is checked with
     * `contains`, while the selection sync that follows matches by uuid.
     */
    private fun updateSearchSection(movie: RestMovie, selected: Boolean) {
        val sectionName = context.resources.getString(R.string.AddedFromSearch)
        movie.tagName = sectionName
        insertSearchSectionIfNeeded(sectionName)
        val searchMovieSection = onboardingMovies[0]
        if (selected) {
            with(searchMovieSection) {
                if (!movies.contains(movie)) {
                    val index = if (movies.size > 0) movies.size - 1 else 0
                    movies.add(index, movie)
                    notifySectionItemInserted(additionalSectionCount, index)
                }
            }
        } else {
            with(searchMovieSection) {
                val index = movies.indexOf(movie)
                movies.remove(movie)
                if (index >= 0) {
                    notifySectionItemRemoved(additionalSectionCount, index)
                }
            }
        }
        setMovieIsSelected(movie, selected)
        with(searchMovieSection) {
            if (movies.size == 0) {
                onboardingMovies.removeAt(0)
                notifySectionRemoved(additionalSectionCount)
            }
        }
    }

    /**
     * Notifies by looking up each matching section's and movie's index, then adding
     * `additionalSectionCount` to the section.
     */
    private fun setMovieIsSelected(movie: RestMovie, isSelected: Boolean) {
        for(section in onboardingMovies) {
            for(loopMovie in section.movies) {
                if (movie.uuid == loopMovie.uuid) {
                    loopMovie.is_selected = isSelected
                    notifySectionItemChanged(
                        onboardingMovies.indexOf(section) + additionalSectionCount,
                        section.movies.indexOf(loopMovie)
                    )
                }
            }
        }
    }

    /**
     * Matches by show id, which is unlike `update(show)`, which uses `equals`.
     */
    private fun setShowIsSelected(show: RestShow, isSelected: Boolean) {
        for (section in onboardingShows) {
            for (loopShow in section.shows) {
                if (loopShow.id == show.id) {
                    loopShow.isSelected = isSelected
                    notifySectionItemChanged(
                        onboardingShows.indexOf(section) + additionalSectionCount,
                        section.shows.indexOf(loopShow)
                    )
                }
            }
        }
    }

    /**
     * Converts the holder's absolute adapter position into its adapter section.
     */
    fun getSectionIndex(holder: KGetStartedAddEntityItemViewHolder): Int {
        return getAdapterPositionSection(holder.adapterPosition)
    }

    /**
     * Counts only data sections. The leading empty section is not included.
     */
    fun isEmpty(): Boolean {
        return when (type) {
            SHOWS -> onboardingShows.isEmpty()
            MOVIES_WATCHED -> onboardingMovies.isEmpty()
            MOVIES_TO_WATCH -> onboardingMovies.isEmpty()
        }
    }

    fun getCount(): Int {
        return when (type) {
            SHOWS -> onboardingShows.size
            MOVIES_WATCHED -> onboardingMovies.size
            MOVIES_TO_WATCH -> onboardingMovies.size
        }
    }

    /**
     * Adds the leading section that has no data, so an empty list still yields one section.
     */
    override fun getSectionCount(): Int {
        return when (type) {
            SHOWS -> onboardingShows.size + additionalSectionCount
            MOVIES_WATCHED -> onboardingMovies.size + additionalSectionCount
            MOVIES_TO_WATCH -> onboardingMovies.size + additionalSectionCount
        }
    }

    /**
     * Section 0 has no data and reports 0 items. A show section that is not the search section and
     * has a non-empty id gets one extra cell after its shows. A movie section gets one extra cell
     * while `isLoadingMore` is true.
     */
    override fun getSectionItemCount(section: Int): Int {
        val sectionData = getSectionByNormalizedIndex(section) ?: return 0
        return when (type) {
            SHOWS -> {
                (sectionData as RestOnboardingShowsSection).let {
                    (if (RestOnboardingShowsSection.SEARCH_SHOW_ID != it.section_id && it.id.length > 0)
                        1 else 0) + it.shows.size
                }
            }
            MOVIES_WATCHED -> {
                (sectionData as RestOnboardingMoviesSection).let {
                    (if (sectionData.isLoadingMore) 1 else 0) + it.movies.size
                }
            }
            MOVIES_TO_WATCH -> {
                (sectionData as RestOnboardingMoviesSection).let {
                    (if (sectionData.isLoadingMore) 1 else 0) + it.movies.size
                }
            }
        }
    }

    /**
     * True only for the movie types and while a next-page cursor is present.
     */
    fun hasMoreMovies() : Boolean {
        return pageLastKey != null &&
            (type == MOVIES_WATCHED || type == MOVIES_TO_WATCH)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup, headerType: Int): HeaderViewHolder {
        val view = KGetStartedAddEntitiesHeaderView_.build(context)
        return KGetStartedAddEntitiesHeaderViewHolder(view)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, itemType: Int): ItemViewHolder {
        val view = KGetStartedAddEntityItemView_.build(context)
        return KGetStartedAddEntityItemViewHolder(view)
    }

    /**
     * A data section's header is bound with the section and its first item, which may be null when
     * the section is empty. Section 0, which has no data, is bound with the adapter only.
     */
    override fun onBindHeaderViewHolder(viewHolder: HeaderViewHolder, section: Int) {
        val vh = viewHolder as? KGetStartedAddEntitiesHeaderViewHolder
        when (type) {
            SHOWS -> {
                val sectionContexts = getSectionByNormalizedIndex(section)
                var hasBound = false
                sectionContexts?.let {
                    val topShow = (sectionContexts as RestOnboardingShowsSection?)?.shows?.getOrNull(0)
                    vh?.run {
                        bind(this@KGetStartedAddEntitiesAdapter, sectionContexts, topShow)
                        hasBound = true
                    }
                }
                if (!hasBound) {
                    vh?.bind(this@KGetStartedAddEntitiesAdapter)
                }
            }
            MOVIES_WATCHED -> {
                val sectionContexts = getSectionByNormalizedIndex(section)
                var hasBound = false
                sectionContexts?.let {
                    val topMovie = (sectionContexts as RestOnboardingMoviesSection?)?.movies?.getOrNull(0)
                    vh?.run {
                        bind(this@KGetStartedAddEntitiesAdapter, sectionContexts, topMovie)
                        hasBound = true
                    }
                }
                if (!hasBound) {
                    vh?.bind(this@KGetStartedAddEntitiesAdapter)
                }
            }
            MOVIES_TO_WATCH -> {
                val sectionContexts = getSectionByNormalizedIndex(section)
                var hasBound = false
                sectionContexts?.let {
                    val topMovie = (sectionContexts as RestOnboardingMoviesSection?)?.movies?.getOrNull(0)
                    vh?.run {
                        bind(this@KGetStartedAddEntitiesAdapter, sectionContexts, topMovie)
                        hasBound = true
                    }
                }
                if (!hasBound) {
                    vh?.bind(this@KGetStartedAddEntitiesAdapter)
                }
            }
        }

    }

    /**
     * A position past the end of the list, such as the extra show cell or the movie placeholder,
     * binds a null item. `is_released` is overwritten on every bind: true for watched movies,
     * false for movies to watch.
     */
    override fun onBindItemViewHolder(viewHolder: ItemViewHolder, section: Int, position: Int) {
        val vh = viewHolder as? KGetStartedAddEntityItemViewHolder
        val sectionContexts = getSectionByNormalizedIndex(section)
        sectionContexts?.let {
            when (type) {
                SHOWS -> {
                    with(sectionContexts as RestOnboardingShowsSection) {
                        val show = shows.getOrNull(position)
                        vh?.bind(this@KGetStartedAddEntitiesAdapter, show, position)
                    }
                }
                MOVIES_WATCHED -> {
                    with(sectionContexts as RestOnboardingMoviesSection) {
                        val movie = movies.getOrNull(position)?.also { it.is_released = true }
                        vh?.bind(this@KGetStartedAddEntitiesAdapter, movie, position)
                    }
                }
                MOVIES_TO_WATCH -> {
                    with(sectionContexts as RestOnboardingMoviesSection) {
                        val movie = movies.getOrNull(position)?.also { it.is_released = false }
                        vh?.bind(this@KGetStartedAddEntitiesAdapter, movie, position)
                    }
                }
            }
        }

    }

    // Adapter section of the first movie section that is not the search section
    fun getMoviesSectionIndex(): Int {
        // `indexOfFirst` gives -1 when only a search section exists or the list is empty, so the
        // result is then 0.
        return onboardingMovies.indexOfFirst {
            it.id != RestOnboardingMoviesSection.SEARCH_MOVIE_ID
        } + additionalSectionCount
    }

    /**
     * Converts an adapter section to a data index, for example section 1 to index 0. Section 0
     * returns null, and an index past the list makes `get` throw.
     */
    open fun getSectionByNormalizedIndex(section: Int): RestOnboardingSection? {
        val index = section - additionalSectionCount
        if (index < 0) {
            return null
        }
        return when (type) {
            SHOWS -> onboardingShows[index]
            MOVIES_WATCHED -> onboardingMovies[index]
            MOVIES_TO_WATCH -> onboardingMovies[index]
        }
    }

    /**
     * Walks the items of the current type. Each section adds 1 to `totalPos`, and each completed
     * group of three items adds 1 to `totalPos` and 1 to the row. For one section of 6 items, pos
     * 0 gives 0, pos 1 gives 1, pos 2 gives 2, and any larger pos falls through to the last row,
     * 2.
     */
    fun findRealRowPosition(pos: Int): Int {
        var totalPos = 0
        var normalizedRow = 0
        // rows are counted as groups of three items
        when (type) {
            MOVIES_WATCHED, MOVIES_TO_WATCH -> {
                for (section in onboardingMovies) {
                    totalPos++
                    for ((subIndex, entity) in section.movies.withIndex()) {
                        if ((subIndex + 1) % 3 == 0) {
                            totalPos++
                            if (subIndex > 0) {
                                ++normalizedRow
                            }
                        }
                        if (pos < totalPos) {
                            return normalizedRow
                        }
                    }
                }
            }

            SHOWS -> {
                for (section in onboardingShows) {
                    totalPos++
                    for ((subIndex, entity) in section.shows.withIndex()) {
                        if ((subIndex + 1) % 3 == 0) {
                            totalPos++
                            if (subIndex > 0) {
                                ++normalizedRow
                            }
                        }
                        if (pos < totalPos) {
                            return normalizedRow
                        }
                    }
                }
            }
        }
        return normalizedRow
    }

    /**
     * A tracking event is sent only when selecting, and only for the two movie types. The flag is
     * then applied to every copy in the sections.
     */
    fun updateMovieSelection(movie: RestMovie, isSelected: Boolean, position: Int) {
        if (isSelected) {
            val event = when (type) {
                MOVIES_WATCHED -> "onboarding_watched_movies_movie_selected"
                MOVIES_TO_WATCH -> "onboarding_added_movies_movie_selected"
                else -> null
            }
            if (event != null) {
                trackingHelper.track(event)
            }
        }
        update(movie, isSelected)
    }

    /**
     * The search section is updated first, so the search copy's flag is set there and set again by
     * `update`.
     */
    fun updateMovieFromSearch(movie: RestMovie, isSelected: Boolean, position: Int) {
        updateSearchSection(movie, isSelected)
        updateMovieSelection(movie, isSelected, position)
    }

    /**
     * `update` runs first, and the event check reads the flag on the passed show. If SPAN_SIZE
     * were 3, position 7 would give a row of 2. When selected, the CTA event is sent if the screen
     * was opened from the CTA; otherwise the onboarding event is sent, flagged as local by the
     * system country.
     */
    fun updateShowSelection(show: RestShow, isSelected: Boolean, position: Int) {
        update(show, isSelected)
        show.row = position / KGetStartedAddEntitiesFragment.SPAN_SIZE
        if (show.isSelected) {
            if (openedFromCTA) {
                val event = "add_more_shows_banner_show_added"
                trackingHelper.track(event)
            } else {
                val event = "onboarding_show_selected"
                val isLocalShow = show.isLocal(langHelper.systemCountry)
                trackingHelper.track(event, trackLocal = isLocalShow)
            }
        }
    }

    /**
     * The search section is updated before the shared selection path, just as in the movie
     * version.
     */
    fun updateShowFromSearch(show: RestShow, isSelected: Boolean, position: Int) {
        updateSearchSection(show, isSelected)
        updateShowSelection(show, isSelected, position)
    }
}
