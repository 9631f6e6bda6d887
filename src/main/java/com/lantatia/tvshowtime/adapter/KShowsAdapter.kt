package com.lantatia.tvshowtime.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils.DAY_IN_MILLIS
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.KUpcomingSection
import com.lantatia.tvshowtime.constant.KWatchListSection
import com.lantatia.tvshowtime.event.AccountEvent
import com.lantatia.tvshowtime.event.AgendaEvent
import com.lantatia.tvshowtime.event.KDisplayForLaterEvent
import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.event.KShowImageEvent
import com.lantatia.tvshowtime.event.KShowsTabUnSelectedEvent
import com.lantatia.tvshowtime.event.SetupEvent
import com.lantatia.tvshowtime.event.UserChangedEvent
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.model.RestEpisode
import com.lantatia.tvshowtime.model.RestImages
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.CacheDependency
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KFlexibleExpendableItemViewHolder
import com.lantatia.tvshowtime.view.KFlexibleItemViewHolder
import com.lantatia.tvshowtime.view.KShowsEpisodeGridItemView_
import com.lantatia.tvshowtime.view.KShowsEpisodeListItemView_
import com.lantatia.tvshowtime.view.KShowsEpisodesFooterItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Episodes of the shows tabs (watch list or upcoming) under sticky section headers. It also
 * subscribes to the event bus and follows a lifecycle so it can unregister itself on destroy.
 */
@EBean
open class KShowsAdapter : KFlexibleAdapter<RestEpisode>(), LifecycleObserver {

    @Bean
    lateinit var msUtils: KMicroServicesUtils
    @Bean
    lateinit var followUtil: FollowUtil

    var type: TYPE? = null
    /**
     * Key of the load from the start now shown. Pages and results of any older load are dropped.
     */
    var uniqueKey: Int? = null
    /**
     * Set once the shows saved for later are listed: the footer then offers discover only.
     */
    var forceDiscover: Boolean = false
    /**
     * Rows below the earlier episodes, and rows and section headers added above them by pulling
     * down. The first row of the first page sits at nbPreviousSections + nbPreviousEpisodes.
     */
    var nbEpisodes: Int = 0
    var nbPreviousEpisodes: Int = 0
    var nbPreviousSections: Int = 0
    val footerItem = KShowsEpisodesFooterItem("footer")
    /**
     * One header per section id, so every episode of a section shares a single header.
     */
    private val headers: HashMap<Long, KFlexibleHeaderItem<RestEpisode>> = hashMapOf()

    @AfterInject
    fun init() {
        // This is paired with the unregister in onDestroy. EventBus rejects registering the same
        // subscriber twice, so init must run once per instance.
        bus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        bus.unregister(this)
        headers.clear()
    }

    /**
     * A forward load asks the to-watch list (watch list) or the episodes to come (upcoming) from
     * offset; a backward load (back) asks the watched history or the earlier episodes to come.
     * Once the shows saved for later are asked for, a forward load lists them instead.
     */
    @Background
    open fun loadShows(uniqueKey: Int, offset: Int, back: Boolean, type: TYPE, force: Boolean) {
        // A call made while a load of the same direction is in progress is dropped, not queued.
        if ((back && isPreviousLoading) || (!back && isLoading)) {
            return
        }
        if (offset == 0 && !back) {
            this.uniqueKey = uniqueKey
        } else if (uniqueKey != this.uniqueKey) {
            return
        }
        this.type = type
        // Backward loads report a negative page.
        val page = if (back) -1 else offset
        notifyDataLoading(page)
        try {
            val userId = app.userId
            // A forced load skips the cache; otherwise answers are kept for a day.
            msUtils.setMaxCacheHeader(if (force) 0L else msUtils.buildMaxCache(userId, DAY_IN_MILLIS))
            msUtils.setCacheKeyHeader(msUtils.buildCacheKeys(listOf(CacheDependency.SERIES_FOLLOW, CacheDependency.SERIES_WATCH,
                    CacheDependency.SERIES_IMAGE, CacheDependency.LANG_SETTING)))
            val episodes: List<RestEpisode> = when {
                forceDiscover && !back -> app.restClient.getEpisodesToWatchFromOffset(userId, 0,
                        Math.max(app.user?.forLaterShowCount ?: 0, PAGE_SIZE), RestEpisode.CATEGORY.FOR_LATER.toString())
                // The history comes newest first. It is shown oldest first, just above the rows
                // already listed.
                type == TYPE.WATCH_LIST && back -> app.restClient.getWatchedEpisodesFromOffset(userId, offset, PAGE_SIZE).reversed()
                type == TYPE.WATCH_LIST -> app.restClient.getEpisodesToWatchFromOffset(userId, offset, PAGE_SIZE,
                        RestEpisode.CATEGORY.ALL.toString())
                else -> app.restClient.getEpisodesToComeFromOffset(userId, offset, PAGE_SIZE, if (back) 1 else 0,
                        if (app.noWatchedInAgenda()) 0 else 1)
            } ?: ArrayList()
            // Upcoming episodes of one show airing the same day make one bundle, shown as a single
            // row that expands. Any other episode is a bundle of its own.
            val episodesBundle = LinkedHashMap<String, List<RestEpisode>>()
            episodes.forEach { episode ->
                val key = if (type == TYPE.UPCOMING) "${episode.show?.id}-${episode.stringAirDate}" else "${episode.id}"
                (episodesBundle.getOrPut(key) { ArrayList<RestEpisode>() } as MutableList<RestEpisode>).add(episode)
            }
            updateEpisodes(uniqueKey, episodesBundle, episodes, offset, back, type, force)
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(page, e)
        }
    }

    fun loadNextPage(uniqueKey: Int, force: Boolean) {
        type?.let {
            if (hasMore) loadShows(uniqueKey, currentOffset, false, it, force)
        }
    }

    fun loadPreviousPage(uniqueKey: Int, force: Boolean) {
        type?.let {
            if (hasLess) loadShows(uniqueKey, previousOffset, true, it, force)
        }
    }

    /**
     * Offset 0 replaces the list. A forward page is added at the end, a backward page above the
     * rows listed, in its own order.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun updateEpisodes(uniqueKey: Int, episodesBundle: LinkedHashMap<String, List<RestEpisode>>, episodes: List<RestEpisode>?,
                            offset: Int, back: Boolean, type: TYPE, force: Boolean) {
        if (uniqueKey != this.uniqueKey || episodes == null) {
            return
        }
        // The watch list in grid mode shows poster cells, which do not expand.
        val grid = type == TYPE.WATCH_LIST && app.myShowsView == "grid"
        if (back) {
            var position = 0
            episodesBundle.values.forEach { bundle ->
                val item = buildItem(bundle, type, grid)
                val header = getHeader(bundle[0], type)
                // A new section brings its header above its first row. Rows of a section already
                // shown go under its header.
                if (header.isHidden) {
                    nbPreviousSections++
                } else {
                    position = Math.max(position, getGlobalPositionOf(header) + 1)
                }
                addItem(position, item)
                position = getGlobalPositionOf(item) + 1
                nbPreviousEpisodes++
            }
            prevDataUpdated(offset, episodes.size, PAGE_SIZE)
            notifyDataLoaded(-1, episodes.size)
        } else {
            if (offset == 0) {
                headers.clear()
                nbEpisodes = 0
                nbPreviousEpisodes = 0
                nbPreviousSections = 0
            }
            dataUpdating(offset, true)
            removeScrollableFooter(footerItem)
            episodesBundle.values.forEach { bundle ->
                addItem(buildItem(bundle, type, grid))
                nbEpisodes++
            }
            // The shows saved for later come in one page and end the list.
            hasMore = !forceDiscover && episodes.size >= PAGE_SIZE
            dataUpdated(hasMore, offset, episodes.size, PAGE_SIZE)
            if (!hasMore) {
                addScrollableFooter(footerItem)
            }
            // Earlier episodes may exist after a first page. Pulling down asks for them, and a
            // short answer clears this.
            if (offset == 0) {
                hasLess = true
            }
            notifyDataLoaded(offset, episodes.size)
        }
    }

    /**
     * The first episode of the bundle makes the row; the others are its sub-items.
     */
    @Suppress("UNCHECKED_CAST")
    private fun buildItem(bundle: List<RestEpisode>, type: TYPE, grid: Boolean): IFlexible<FlexibleViewHolder> {
        val header = getHeader(bundle[0], type)
        if (grid) {
            return EpisodeGridItem(header, bundle[0], type) as IFlexible<FlexibleViewHolder>
        }
        val item = EpisodeItem(header, bundle[0], type)
        bundle.drop(1).forEach { item.addSubItem(EpisodeItem(header, it, type)) }
        return item as IFlexible<FlexibleViewHolder>
    }

    private fun getHeader(episode: RestEpisode, type: TYPE): KFlexibleHeaderItem<RestEpisode> {
        return if (type == TYPE.WATCH_LIST) {
            val section = KWatchListSection.categoryToSection(episode)
            headers.getOrPut(KWatchListSection.categoryToId(episode)) {
                // Only the watch-next header offers the list and grid toggle.
                KFlexibleHeaderItem(KWatchListSection.categoryToId(episode), context.getString(when (section) {
                    KWatchListSection.TYPE.WATCH_HISTORY -> R.string.WatchedHistory
                    KWatchListSection.TYPE.WATCH_NEXT -> R.string.WatchNextShows
                    KWatchListSection.TYPE.NOT_WATCHED_FOR_A_WHILE -> R.string.HaventWatchedForAWhileShows
                    KWatchListSection.TYPE.NOT_STARTED_YET -> R.string.HaventStartedShows
                    KWatchListSection.TYPE.FOR_LATER -> R.string.WatchLaterShows
                }), false, section == KWatchListSection.TYPE.WATCH_NEXT, true)
            }
        } else {
            // An episode with no air date is listed with the later ones.
            val date = episode.airDate ?: Date(Long.MAX_VALUE)
            val section = KUpcomingSection.dateToSection(date, episode)
            headers.getOrPut(KUpcomingSection.dateToId(episode)) {
                KFlexibleHeaderItem(KUpcomingSection.dateToId(episode), when (section) {
                    // Earlier sections show the full medium-format date; "EEEE" gives the weekday.
                    KUpcomingSection.TYPE.BEFORE -> DateFormat.getMediumDateFormat(context).format(date)
                    KUpcomingSection.TYPE.YESTERDAY -> context.getString(R.string.AgendaYesterday)
                    KUpcomingSection.TYPE.TODAY -> context.getString(R.string.AgendaToday)
                    KUpcomingSection.TYPE.TOMORROW -> context.getString(R.string.AgendaTomorrow)
                    KUpcomingSection.TYPE.SOON -> DateFormat.format("EEEE", date).toString()
                    KUpcomingSection.TYPE.LATER -> context.getString(R.string.AgendaLater)
                    KUpcomingSection.TYPE.FOR_LATER -> context.getString(R.string.WatchLaterShows)
                }, section == KUpcomingSection.TYPE.TODAY, false, true)
            }
        }
    }

    private fun episodeAt(position: Int): RestEpisode? {
        val item = getItem(position)
        return when (item) {
            is KFlexibleExpandableItem<*> -> item.data as? RestEpisode
            is KFlexibleItem<*> -> item.data as? RestEpisode
            else -> null
        }
    }

    /**
     * Removes every row of the show, for example once it is saved for later or no longer followed.
     */
    fun remove(show: RestNewTvShow) {
        for (i in itemCount - 1 downTo 0) {
            val episode = episodeAt(i) ?: continue
            if (episode.show?.id == show.id) {
                if (i < nbPreviousSections + nbPreviousEpisodes) nbPreviousEpisodes-- else nbEpisodes--
                removeItem(i)
            }
        }
    }

    /**
     * Reset the adapter state *
     */
    override fun reset() {
        super.reset()
        nbEpisodes = 0
        nbPreviousEpisodes = 0
        nbPreviousSections = 0
        forceDiscover = false
    }

    /**
     * Setup, agenda settings, account and user changes all mark the list for a reload.
     */
    @Subscribe
    fun onSetupEvent(event: SetupEvent) {
        reset()
    }

    @Subscribe
    fun onAgendaEvent(event: AgendaEvent) {
        reset()
    }

    @Subscribe
    fun onAccountEvent(event: AccountEvent) {
        reset()
    }

    @Subscribe
    fun onUserChangedEvent(event: UserChangedEvent) {
        reset()
    }

    /**
     * Leaving the tab folds the expanded bundles back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabUnSelectedEvent(event: KShowsTabUnSelectedEvent) {
        collapseAll()
    }

    /**
     * The footer of this adapter asked for the shows saved for later: they are listed below the
     * last page.
     */
    @Subscribe
    fun onDisplayForLaterEvent(event: KDisplayForLaterEvent) {
        if (event.adapter != this) return
        forceDiscover = true
        val key = uniqueKey ?: return
        type?.let { loadShows(key, currentOffset, false, it, false) }
    }

    /**
     * On the watch list, a watched episode's row moves on to the show's next episode to watch, or
     * goes when there is none. Elsewhere the row only takes the new watched state.
     */
    @Subscribe
    fun onEpisodeEvent(event: KNewEpisodeEvent) {
        val episode = event.episode
        for (i in itemCount - 1 downTo 0) {
            val data = episodeAt(i) ?: continue
            if (data.id != episode.id) continue
            val next = event.show.next_episode_to_watch
            if (type == TYPE.WATCH_LIST && episode.is_watched && event.source == "to-watch") {
                val item: Any? = getItem(i)
                if (next != null && item is EpisodeItem) {
                    item.data = RestEpisode(next).apply { show = data.show }
                    notifyItemChanged(i)
                } else {
                    if (i < nbPreviousSections + nbPreviousEpisodes) nbPreviousEpisodes-- else nbEpisodes--
                    removeItem(i)
                }
            } else {
                data.setSeen(episode.is_watched)
                data.setSeenDate(episode.watched_date)
                data.setNbTimesWatched(episode.watched_count)
                notifyItemChanged(i)
            }
        }
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread.
     */
    @Subscribe
    fun onShowImageEvent(event: KShowImageEvent) {
        val eShow = event.show
        // There is no break, so every row of this show gets the new images.
        for (i in 0 until itemCount) {
            val show = episodeAt(i)?.show ?: continue
            if (eShow.id == show.id) {
                show.allImages = RestImages(eShow)
                notifyItemChanged(i)
            }
        }
    }

    /**
     * A list row of an episode; the other episodes of its bundle are its sub-items.
     */
    class EpisodeItem(header: KFlexibleHeaderItem<RestEpisode>, data: RestEpisode, val tabType: TYPE)
        : KFlexibleExpandableItem<RestEpisode>(header, data, R.layout.item_shows_episode) {
        override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): KFlexibleExpendableItemViewHolder<RestEpisode> {
            return KFlexibleExpendableItemViewHolder(KShowsEpisodeListItemView_.build(view?.context).bind(tabType).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }, adapter)
        }
    }

    /**
     * A poster cell of an episode, for the watch list in grid mode.
     */
    class EpisodeGridItem(header: KFlexibleHeaderItem<RestEpisode>, override val data: RestEpisode, val tabType: TYPE)
        : KFlexibleSectionableItem<RestEpisode>(header, data, R.layout.item_entities_entity) {
        override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): KFlexibleItemViewHolder<RestEpisode> {
            return KFlexibleItemViewHolder(KShowsEpisodeGridItemView_.build(view?.context).bind(tabType), adapter)
        }
    }

    enum class TYPE {
        WATCH_LIST,
        UPCOMING;

        /**
         * The lowercase name, for example "watch_list". It is also the source of the show events
         * posted from a tab.
         */
        override fun toString(): String {
            return super.toString().lowercase(Locale.US)
        }
    }

    /**
     * The shows of a category section.
     */
    data class CategoryObject(val key: KShowsAdapter.CATEGORY, var shows: List<RestNewTvShow>)

    enum class CATEGORY {
        NOT_STARTED_YET, WATCHING, UP_TO_DATE, FINISHED, FAVORITES, CUSTOM_LISTS,
        STOPPED, WATCH_LATER;

        /**
         * These strings are the API keys. For example, WATCH_LATER is "for_later" and STOPPED is
         * "stopped_watching".
         */
        override fun toString(): String {
            return when (this) {
                WATCHING -> "watching"
                NOT_STARTED_YET -> "not_started_yet"
                WATCH_LATER -> "for_later"
                UP_TO_DATE -> "up_to_date"
                FINISHED -> "finished"
                STOPPED -> "stopped_watching"
                FAVORITES -> "all_time_favorites"
                CUSTOM_LISTS -> "watch_next"
            }
        }

        companion object {

            /**
             * This is the inverse of toString for the six progress values only. FAVORITES,
             * CUSTOM_LISTS, unknown strings and null all give null.
             */
            fun fromString(str: String?): KShowsAdapter.CATEGORY? {
                if (str != null) {
                    if (str == "for_later")
                        return KShowsAdapter.CATEGORY.WATCH_LATER
                    else if (str == "not_started_yet")
                        return KShowsAdapter.CATEGORY.NOT_STARTED_YET
                    else if (str == "watching")
                        return KShowsAdapter.CATEGORY.WATCHING
                    else if (str == "stopped_watching")
                        return KShowsAdapter.CATEGORY.STOPPED
                    else if (str == "finished")
                        return KShowsAdapter.CATEGORY.FINISHED
                    else if (str == "up_to_date")
                        return KShowsAdapter.CATEGORY.UP_TO_DATE
                }
                return null
            }
        }

        fun toShowProgressDisplayName(context: Context): String {
            return when (this) {
                NOT_STARTED_YET -> context.getString(R.string.HaventStartedStatus)
                WATCHING -> context.getString(R.string.WatchingStatus)
                UP_TO_DATE -> context.getString(R.string.UpToDateStatus)
                FINISHED -> context.getString(R.string.FinishedStatus)
                STOPPED -> context.getString(R.string.StoppedStatus)
                WATCH_LATER -> context.getString(R.string.WatchLaterStatus)
                else -> ""
            }
        }

    }

    companion object {
        /**
         * The sort id used when no filters are set.
         */
        val SORTING_LAST_WATCHED = "last_watched"
        /**
         * Episodes asked per page, in either direction.
         */
        const val PAGE_SIZE = 12
    }

}
