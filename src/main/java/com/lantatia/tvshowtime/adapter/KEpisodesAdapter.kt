package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter
import com.lantatia.tvshowtime.constant.KUpcomingSection
import com.lantatia.tvshowtime.constant.KWatchListSection
import com.lantatia.tvshowtime.event.AccountEvent
import com.lantatia.tvshowtime.event.SetupEvent
import com.lantatia.tvshowtime.event.UserChangedEvent
import com.lantatia.tvshowtime.model.RestEpisode
import com.lantatia.tvshowtime.view.KBaseShowsEpisodeItemView
import com.lantatia.tvshowtime.view.KOldEpisodeItemView
import com.lantatia.tvshowtime.view.KShowsEpisodeHeaderViewHolder
import com.lantatia.tvshowtime.view.KShowsEpisodeItemViewHolder
import com.lantatia.tvshowtime.view.KShowsEpisodeItemView_
import com.lantatia.tvshowtime.view.KShowsEpisodesHeaderView_
import com.lantatia.tvshowtime.view.KShowsEpisodesLoadingView_
import java.util.LinkedHashMap
import java.util.Locale
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe

/**
 * Episodes of a shows tab (watch list or upcoming) in sections under sticky headers, one section
 * per watch-list category or per upcoming day. It subscribes to the event bus and follows a
 * lifecycle so it can unregister itself on destroy.
 */
@EBean
open class KEpisodesAdapter : KStickyHeaderGridAdapter<RestEpisode>(), LifecycleObserver {

    var type: TYPE? = null
    /**
     * Rows below the earlier episodes, and rows and sections added above them by pulling down.
     * Today's header sits at nbPreviousSections + nbPreviousEpisodes.
     */
    var nbEpisodes: Int = 0
    var nbPreviousEpisodes: Int = 0
    var nbPreviousSections: Int = 0

    /**
     * A row of the section headerId. customData holds the other episodes of its bundle and
     * customBool tells whether they are shown below it.
     */
    class EpisodeEntry(episode: RestEpisode, override val headerId: Long) : KBaseAdapter.Entry<RestEpisode>(episode), HeaderEntry

    @AfterInject
    fun init() {
        // Paired with the unregister in onDestroy.
        bus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        bus.unregister(this)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup, headerType: Int): StickyHeaderGridAdapter.HeaderViewHolder {
        return KShowsEpisodeHeaderViewHolder(KShowsEpisodesHeaderView_.build(context))
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, itemType: Int): StickyHeaderGridAdapter.ItemViewHolder {
        if (itemType == KBaseAdapter.Entry.ITEM_VIEW_TYPE_LOADING) {
            return KShowsEpisodeItemViewHolder(KShowsEpisodesLoadingView_.build(context))
        }
        val view = KShowsEpisodeItemView_.build(context)
        type?.let { (view as? KOldEpisodeItemView)?.bind(it) }
        return StickyHeaderGridAdapter.ItemViewHolder(view)
    }

    override fun onBindHeaderViewHolder(viewHolder: StickyHeaderGridAdapter.HeaderViewHolder, section: Int) {
        // The section's first row tells its label.
        (viewHolder as KShowsEpisodeHeaderViewHolder).view.bind(this, section, getItem(section, 0))
    }

    override fun onBindItemViewHolder(viewHolder: StickyHeaderGridAdapter.ItemViewHolder, section: Int, offset: Int) {
        (viewHolder.itemView as? KBaseShowsEpisodeItemView)?.bind(this, section, offset, getItem(section, offset))
    }

    /**
     * A forward load asks the to-watch list (watch list) or the episodes to come (upcoming) from
     * offset; a backward load (back) asks the watched history or the earlier episodes to come.
     */
    @Background
    open fun loadShows(offset: Int, back: Boolean, type: TYPE) {
        // A call made while a load of the same direction is in progress is dropped, not queued.
        if ((back && isPreviousLoading) || (!back && isLoading)) {
            return
        }
        this.type = type
        // Backward loads report a negative page.
        val page = if (back) -1 else offset
        notifyDataLoading(page)
        try {
            val userId = app.userId
            val episodes: List<RestEpisode> = when {
                // The history comes newest first. It is shown oldest first, just above the rows
                // already listed.
                type == TYPE.WATCH_LIST && back -> app.restClient.getWatchedEpisodesFromOffset(userId, offset, PAGE_SIZE).reversed()
                type == TYPE.WATCH_LIST -> app.restClient.getEpisodesToWatchFromOffset(userId, offset, PAGE_SIZE,
                        RestEpisode.CATEGORY.ALL.toString())
                else -> app.restClient.getEpisodesToComeFromOffset(userId, offset, PAGE_SIZE, if (back) 1 else 0,
                        if (app.noWatchedInAgenda()) 0 else 1)
            } ?: ArrayList()
            // Upcoming episodes of one show airing the same day make one bundle, shown as a single
            // row. Any other episode is a bundle of its own.
            val episodesBundle = LinkedHashMap<String, List<RestEpisode>>()
            episodes.forEach { episode ->
                val key = if (type == TYPE.UPCOMING) "${episode.show?.id}-${episode.stringAirDate}" else "${episode.id}"
                (episodesBundle.getOrPut(key) { ArrayList<RestEpisode>() } as MutableList<RestEpisode>).add(episode)
            }
            updateEpisodes(episodesBundle, episodes, offset, back, type)
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(page, e)
        }
    }

    fun loadNextPage() {
        type?.let {
            if (hasMore) loadShows(currentOffset, false, it)
        }
    }

    fun loadPreviousPage() {
        type?.let {
            if (hasLess) loadShows(previousOffset, true, it)
        }
    }

    /**
     * Offset 0 replaces the list. A forward page is added at the end, a backward page above the
     * rows listed, in its own order.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected open fun updateEpisodes(episodesBundle: LinkedHashMap<String, List<RestEpisode>>, episodes: List<RestEpisode>?,
                                      offset: Int, back: Boolean, type: TYPE) {
        if (episodes == null) {
            return
        }
        if (back) {
            // New sections go on top, in the page's order. Rows of a section already shown go at
            // the start of it.
            var section = 0
            var lastHeaderId: Long? = null
            var rowOffset = 0
            episodesBundle.values.forEach { bundle ->
                val entry = buildEntry(bundle, type)
                if (entry.headerId != lastHeaderId) {
                    lastHeaderId = entry.headerId
                    rowOffset = 0
                    val existing = headers.indexOf(entry.headerId)
                    if (existing < 0) {
                        nbPreviousSections++
                    } else {
                        section = existing
                    }
                    insert(entry, section, rowOffset)
                    // The next new section goes below this one.
                    section++
                } else {
                    insert(entry, headers.indexOf(entry.headerId), rowOffset)
                }
                rowOffset++
                nbPreviousEpisodes++
            }
            prevDataUpdated(offset, episodes.size, PAGE_SIZE)
            notifyDataLoaded(-1, episodes.size)
        } else {
            if (offset == 0) {
                nbEpisodes = 0
                nbPreviousEpisodes = 0
                nbPreviousSections = 0
            }
            dataUpdating(offset, true)
            // The loading row stays last: it is taken off before the new rows are added.
            remove(loading)
            episodesBundle.values.forEach { bundle ->
                add(buildEntry(bundle, type))
                nbEpisodes++
            }
            dataUpdated(offset, episodes.size, PAGE_SIZE)
            // Earlier episodes may exist after a first page. Pulling down asks for them, and a
            // short answer clears this.
            if (offset == 0) {
                hasLess = true
            }
            notifyDataLoaded(offset, episodes.size)
        }
    }

    private fun buildEntry(bundle: List<RestEpisode>, type: TYPE): EpisodeEntry {
        val episode = bundle[0]
        val headerId = if (type == TYPE.WATCH_LIST) KWatchListSection.categoryToId(episode) else KUpcomingSection.dateToId(episode)
        return EpisodeEntry(episode, headerId).apply {
            if (bundle.size > 1) {
                customData = bundle.drop(1)
                customInt = bundle.size - 1
                customBool = false
            }
        }
    }

    /**
     * Takes the shown episodes of every bundle off again, leaving its first row.
     */
    open fun collapseAllBundles() {
        var changed = false
        items.values.flatten().filter { it.customBool == true }.forEach { entry ->
            (entry.customData as? List<*>)?.forEach { episode ->
                items.values.forEach { rows -> rows.removeAll { it !== entry && it.data == episode } }
            }
            entry.customBool = false
            changed = true
        }
        if (changed) notifyAllSectionsDataSetChanged()
    }

    /**
     * Setup, account and user changes all mark the list for a reload.
     */
    @Subscribe
    fun onSetupEvent(event: SetupEvent) {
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

    companion object {
        /**
         * Episodes asked per page, in either direction.
         */
        const val PAGE_SIZE = 12
    }
}
