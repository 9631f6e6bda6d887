/*
 * Turns one episode into a list of typed rows for an episode info screen, and keeps those rows
 * current as more data arrives over the event bus. bind() clears the list and rebuilds it from the
 * episode, which it keeps in newEpisode. Later fetch events that carry the same episode id copy
 * their fields into newEpisode and refresh only the affected row. A data-loaded event rebuilds the
 * whole list through bind(). The adapter registers with the bus after injection and unregisters
 * when its lifecycle is destroyed.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.lantatia.tvshowtime.event.KEmotionsFetchedEvent
import com.lantatia.tvshowtime.event.KEntityDataLoadedEvent
import com.lantatia.tvshowtime.event.KRatingsFetchedEvent
import com.lantatia.tvshowtime.event.KWatchSourcesFetchedEvent
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.view.KEntityCellLoadingView_
import com.lantatia.tvshowtime.view.KEntityCharactersView_
import com.lantatia.tvshowtime.view.KEntityEmotionsView_
import com.lantatia.tvshowtime.view.KEntityItemView
import com.lantatia.tvshowtime.view.KEntityItemView_
import com.lantatia.tvshowtime.view.KEntityRatingsView_
import com.lantatia.tvshowtime.view.KEntityWDYWView_
import com.lantatia.tvshowtime.view.KEpisodeInfoAboutView_
import com.lantatia.tvshowtime.view.KEpisodeInfoAffiliationsView_
import com.lantatia.tvshowtime.view.KEpisodeInfoArticleView_
import com.lantatia.tvshowtime.view.KEpisodeInfoCommentsView_
import com.lantatia.tvshowtime.view.KEpisodeInfoHeaderView_
import com.lantatia.tvshowtime.view.KEpisodeInfoOverviewHeaderView_
import com.lantatia.tvshowtime.view.KEpisodeInfoOverviewView_
import com.lantatia.tvshowtime.view.KEpisodeInfoPollView_
import com.lantatia.tvshowtime.view.KEpisodeInfoQuizView_
import com.lantatia.tvshowtime.view.KEpisodeInfoWatchedOnLegacyView_

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EBean
open class KEpisodeInfoAdapter : KEntityAdapter(), LifecycleObserver {

    /**
     * For a watched episode, true replaces the single About row with the full overview section of
     * header, affiliations and overview rows.
     */
    var expandAbout: Boolean = false
    @Bean
    lateinit var trackingHelper: TrackingHelper
    /**
     * The episode now shown. Each bus handler compares incoming ids against it, and onDestroy sets
     * it to null.
     */
    var newEpisode: RestNewEpisode? = null
    /**
     * Only used for an unwatched episode, where it decides whether a comments row follows the
     * overview.
     */
    var displayComments: Boolean = true
    // Placeholder row shown until the episode data has been retrieved
    var loadingEntry: KBaseAdapter.Entry<RestEntity> = KBaseAdapter.Entry(RestNewEpisode(), 5)

    /**
     * Rebuilds the rows from scratch. For example, take a watched episode with watch sources,
     * empty ratings, three characters, two polls, one team quiz, no articles and expandAbout
     * false. It yields seven rows: watched-on, emotions, characters, poll, poll, quiz and about.
     * It also sends the epi-poll_available and epi-teamquiz_available tracking events.
     */
    fun bind(episode: RestNewEpisode) {
        newEpisode = episode
        // Each add passes false, and a single notifyDataSetChanged follows once the list is
        // complete.
        clear(false)
        // Until the data is retrieved, the list holds only the placeholder row, and
        // notifyDataLoaded is not called.
        if (!episode.data_retrieved) {
            add(loadingEntry, false)
            notifyDataSetChanged()
            return
        }
        if (episode.is_watched) {
            insertWDYWHDYW(episode)
            if (!episode.ratings.isEmpty()) {
                add(KBaseAdapter.Entry(episode, Entry.ITEM_VIEW_TYPE_EPISODE_INFO_RATINGS), false)
            }
            if (newEpisode?.data_retrieved == true) {
                add(KBaseAdapter.Entry(episode, Entry.ITEM_VIEW_TYPE_EPISODE_INFO_EMOTIONS), false)
            }
            // A single character gets no characters row; at least two are needed.
            if (episode.characters.size > 1) {
                add(KBaseAdapter.Entry(episode, Entry.ITEM_VIEW_TYPE_EPISODE_INFO_CHARACTERS), false)
            }
            if (!episode.polls.isEmpty()) {
                // Tracked once per bind, however many polls there are. The same holds for quizzes
                // and articles below.
                trackingHelper.track("epi-poll_available", null, episode)
            }
            episode.polls.forEach {
                // One row per poll; customData carries the poll so each row shows its own item.
                // Quizzes and articles follow the same pattern.
                val entry = KBaseAdapter.Entry<RestEntity>(episode, Entry.ITEM_VIEW_TYPE_EPISODE_INFO_POLL)
                entry.customData = it
                add(entry, false)
            }
            // Solo and team quizzes are tracked separately, so a mix of both sends two events.
            if (episode.quizzes.find { !it.is_team } != null) {
                trackingHelper.track("epi-quiz_available", null, episode)
            }
            if (episode.quizzes.find { it.is_team } != null) {
                trackingHelper.track("epi-teamquiz_available", null, episode)
            }
            episode.quizzes.forEach {
                val entry = KBaseAdapter.Entry<RestEntity>(episode, Entry.ITEM_VIEW_TYPE_EPISODE_INFO_QUIZ)
                entry.customData = it
                add(entry, false)
            }
            if (!episode.articles.isEmpty()) {
                trackingHelper.track("epi-article_available", null, episode)
            }
            episode.articles.forEach {
                val entry = KBaseAdapter.Entry<RestEntity>(episode, Entry.ITEM_VIEW_TYPE_EPISODE_INFO_ARTICLE)
                entry.customData = it
                add(entry, false)
            }
            if (expandAbout) {
                insertWTWAndOverview(episode)
            } else {
                if (newEpisode?.data_retrieved == true) {
                    add(KBaseAdapter.Entry(episode, Entry.ITEM_VIEW_TYPE_EPISODE_INFO_ABOUT), false)
                }
            }
        } else {
            // An unwatched episode gets just the overview section and, optionally, comments: four
            // rows with displayComments true, three without.
            insertWTWAndOverview(episode)
            if (displayComments) {
                add(KBaseAdapter.Entry(episode, Entry.ITEM_VIEW_TYPE_EPISODE_INFO_COMMENTS), false)
            }
        }
        notifyDataSetChanged()
        // Reports the full range of rows just built, from 0 up to the current itemCount.
        notifyDataLoaded(0, itemCount)
    }

    private fun insertWTWAndOverview(episode: RestNewEpisode) {
        add(KBaseAdapter.Entry(episode, Entry.ITEM_VIEW_TYPE_EPISODE_INFO_OVERVIEW_HEADER), false)
        insertWTW(episode)
        add(KBaseAdapter.Entry(episode, Entry.ITEM_VIEW_TYPE_EPISODE_INFO_OVERVIEW), false)
    }

    private fun insertWTW(episode: RestNewEpisode) {
        add(KBaseAdapter.Entry(episode, Entry.ITEM_VIEW_TYPE_EPISODE_INFO_AFFILIATIONS), false)
    }

    /**
     * Adds at most one watch-source row. The newer watch_sources take priority, and the legacy row
     * is used only when those are empty.
     */
    private fun insertWDYWHDYW(episode: RestNewEpisode) {
        if (!episode.watch_sources.isEmpty()) {
            add(KBaseAdapter.Entry(episode, Entry.ITEM_VIEW_TYPE_EPISODE_INFO_WATCHED_ON), false)
        } else if (!episode.watched_on_sources.isEmpty()) {
            add(KBaseAdapter.Entry(episode, Entry.ITEM_VIEW_TYPE_EPISODE_INFO_WATCHED_ON_LEGACY), false)
        }
    }

    /**
     * Runs after injection, so the bus field is ready and the handlers below start receiving
     * events.
     */
    @AfterInject
    fun init() {
        bus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // Unregistering first means the bus stops delivering to this adapter before the episode
        // reference is cleared.
        bus.unregister(this)
        newEpisode = null
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmotionsFetchedEvent(event: KEmotionsFetchedEvent) {
        // Only events for the episode on screen are applied. The row is refreshed only once
        // votes_retrieved is true.
        if (event.entity is RestNewEpisode && (event.entity as RestNewEpisode).id == newEpisode?.id) {
            newEpisode!!.emotions_plus = (event.entity as RestNewEpisode).emotions_plus
            newEpisode!!.votes_retrieved = (event.entity as RestNewEpisode).votes_retrieved
            if (newEpisode!!.votes_retrieved) {
                // The row is found by building an Entry with the same episode and view type. If no
                // match is found, the index is negative and nothing is notified.
                val idx = indexOf(KBaseAdapter.Entry(newEpisode!!, Entry.ITEM_VIEW_TYPE_EPISODE_INFO_EMOTIONS))
                if (idx >= 0) {
                    notifyItemChanged(idx)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWhereDidYouWatchFetchedEvent(eventSources: KWatchSourcesFetchedEvent) {
        val episode: RestNewEpisode? = eventSources.episode

        if (episode != null) {
            if (episode.id == newEpisode?.id) {
                newEpisode!!.watch_sources = episode.watch_sources
                newEpisode!!.votes_retrieved = episode.votes_retrieved
                if (newEpisode!!.votes_retrieved) {
                    // Only the newer watched-on row is refreshed here. A list that shows the
                    // legacy row instead is not refreshed by this event.
                    val idx = indexOf(KBaseAdapter.Entry(newEpisode!!, Entry.ITEM_VIEW_TYPE_EPISODE_INFO_WATCHED_ON))
                    if (idx >= 0) {
                        notifyItemChanged(idx)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRatingsFetchedEvent(event: KRatingsFetchedEvent) {
        val episode: RestNewEpisode? = event.episode
        // Ratings are copied in whatever their state. If the ratings row was left out because
        // ratings were empty at bind time, nothing is refreshed.
        if (newEpisode != null && episode != null && episode.id == newEpisode!!.id) {
            newEpisode!!.ratings_plus = episode.ratings_plus
            val idx = indexOf(KBaseAdapter.Entry(newEpisode!!, Entry.ITEM_VIEW_TYPE_EPISODE_INFO_RATINGS))
            if (idx >= 0) {
                notifyItemChanged(idx)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeDataLoadedEvent(event: KEntityDataLoadedEvent) {
        val episode = event.entity as? RestNewEpisode
        // New full data for the same episode triggers a complete rebuild. This is how the
        // placeholder row gets replaced by real rows.
        if (newEpisode != null && episode != null && episode.id == newEpisode?.id) {
            bind(episode)
        }
    }

    /**
     * Builds a fresh view for each row type. Any type not listed here falls back to the generic
     * item view.
     */
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KEntityItemView {
        val itemView: KEntityItemView
        when (viewType) {
            Entry.ITEM_VIEW_TYPE_LOADING -> itemView = KEntityCellLoadingView_.build(context)
            Entry.ITEM_VIEW_TYPE_EPISODE_INFO_HEADER -> itemView = KEpisodeInfoHeaderView_.build(context)
            Entry.ITEM_VIEW_TYPE_EPISODE_INFO_COMMENTS -> itemView = KEpisodeInfoCommentsView_.build(context)
            Entry.ITEM_VIEW_TYPE_EPISODE_INFO_AFFILIATIONS -> itemView = KEpisodeInfoAffiliationsView_.build(context)
            Entry.ITEM_VIEW_TYPE_EPISODE_INFO_OVERVIEW -> itemView = KEpisodeInfoOverviewView_.build(context)
            Entry.ITEM_VIEW_TYPE_EPISODE_INFO_RATINGS -> itemView = KEntityRatingsView_.build(context)
            Entry.ITEM_VIEW_TYPE_EPISODE_INFO_EMOTIONS -> itemView = KEntityEmotionsView_.build(context)
            Entry.ITEM_VIEW_TYPE_EPISODE_INFO_CHARACTERS -> itemView = KEntityCharactersView_.build(context)
            Entry.ITEM_VIEW_TYPE_EPISODE_INFO_WATCHED_ON -> itemView = KEntityWDYWView_.build(context)
            Entry.ITEM_VIEW_TYPE_EPISODE_INFO_POLL -> itemView = KEpisodeInfoPollView_.build(context)
            Entry.ITEM_VIEW_TYPE_EPISODE_INFO_QUIZ -> itemView = KEpisodeInfoQuizView_.build(context)
            Entry.ITEM_VIEW_TYPE_EPISODE_INFO_ARTICLE -> itemView = KEpisodeInfoArticleView_.build(context)
            Entry.ITEM_VIEW_TYPE_EPISODE_INFO_WATCHED_ON_LEGACY -> itemView = KEpisodeInfoWatchedOnLegacyView_.build(context)
            Entry.ITEM_VIEW_TYPE_EPISODE_INFO_OVERVIEW_HEADER -> itemView = KEpisodeInfoOverviewHeaderView_.build(context)
            Entry.ITEM_VIEW_TYPE_EPISODE_INFO_ABOUT -> itemView = KEpisodeInfoAboutView_.build(context)
            else -> itemView = KEntityItemView_.build(context)
        }
        return itemView
    }
}
