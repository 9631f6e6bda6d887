/*
 * Shows one season of a show as a list item: the adapter's bind picks the season whose number
 * equals the entry's customInt, then fills the title, the watched count, the progress bar and the
 * watch button, and gives that season's episodes to a nested episodes adapter. The expanded state
 * is kept in the entry's customBool, so a recycled view can show it again. Tapping the item flips
 * that state, rotates the toggle arrow and shows or hides the nested list. As a watch listener, a
 * season-watched update refreshes the header and error passes the exception to the activity; the
 * other callbacks do nothing.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.os.Parcelable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KSeasonEpisodesAdapter
import com.lantatia.tvshowtime.adapter.KShowEpisodesTabAdapter
import com.lantatia.tvshowtime.event.KSeasonItemExpandedEvent
import com.lantatia.tvshowtime.helper.LangHelper
import com.lantatia.tvshowtime.helper.WatchUtil
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewSeason
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper

import kotlinx.android.synthetic.main.item_show_season_view.view.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus

@EViewGroup(value = R.layout.item_show_season_view)
open class KShowSeasonItemView(context: Context) : KShowItemView(context), WatchUtil.OnNewWatchListener {

    @Bean
    lateinit var watchUtil: WatchUtil

    @Bean
    lateinit var langHelper: LangHelper

    @Bean
    lateinit var episodesAdapter: KSeasonEpisodesAdapter

    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Created in initViews; null until the views are injected.
     */
    private var lm: LinearLayoutManager? = null

    private var mLayoutManagerState: Parcelable? = null

    private var show: RestNewTvShow? = null
    private var seasonId: String? = null
    /**
     * Taken from the entry's customInt in bind; stays null until an entry with a positive value
     * arrives.
     */
    private var seasonNumber: Int? = null

    /**
     * Mirrored into the entry's customBool so the state survives view recycling.
     */
    private var isExpanded: Boolean = false

    companion object {
        /**
         * Arrow rotation in degrees: 0 when expanded, 180 when collapsed.
         */
        const val OPEN = 0.0f
        const val CLOSE = 180.0f
    }

    /**
     * Writes the new state back to the entry before redrawing, so a later rebind of this position
     * restores it.
     */
    private fun toggleView() {
        this.isExpanded = !this.isExpanded
        mEntry?.customBool = isExpanded
        updateEpisodesListVisibility()
    }

    private fun updateEpisodesListVisibility() {
        if (this.isExpanded) {
            toggle.animate().rotation(OPEN).start()
            episodesList.visibility = View.VISIBLE
            // Runs on every call made while expanded, including those from bind and
            // updateShowSeasons, not only on a tap.
            sendExpandedEventIfNecessary()
        } else {
            toggle.animate().rotation(CLOSE).start()
            episodesList.visibility = View.GONE
        }
    }

    private fun updateProgressUI(season: RestNewSeason) {
        // With 10 episodes and 4 watched, the bar is 40% full.
        showProgress.max = season.episode_count
        showProgress.progress = season.episode_watched_count

        // Both branches make the bar visible; only the drawable differs between fully watched and
        // in progress.
        if (season.is_fully_watched) {
            showProgress.progressDrawable = ContextCompat.getDrawable(getContext(), R.drawable.progress_show_up_to_date)
            showProgress.visibility = View.VISIBLE
        } else {
            showProgress.progressDrawable = ContextCompat.getDrawable(getContext(), R.drawable.progress_show_season)
            showProgress.visibility = View.VISIBLE
        }
    }

    private fun updateShowSeasons(show: RestNewTvShow, updateAdapter: Boolean) {
        // Null when seasonNumber is unset or no season has that number; then seasonId becomes null
        // and nothing else changes.
        val season = show.seasons.firstOrNull({ x: RestNewSeason? -> seasonNumber != null && x?.number == seasonNumber });
        seasonId = season?.id
        if (season != null) {
            updateEpisodesListVisibility()
            this.seasonTitle.text = String.format(resources.getString(R.string.SeasonX), season.number)
            // Shows the watched count over the total, e.g. "4/10".
            this.seasonProgressDetails.text = String.format("%d/%d", season.episode_watched_count, season.episode_count)
            // The watch button is hidden until is_started() reports the season as begun.
            btWatchView.visibility = if (season.is_started()) View.VISIBLE else View.GONE
            btWatchView.bind(season, show, this)
            updateProgressUI(season)
            // False when called from a watch callback, so the episode list already shown is not
            // rebound.
            if (updateAdapter) {
                episodesAdapter.bind(show, season.episodes)
            }
        }
    }

    /**
     * Only stores the show and returns this, so calls can be chained.
     */
    fun bind(show: RestNewTvShow?): KShowSeasonItemView {
        this.show = show
        return this
    }

    override fun updateShowWatched(show: RestNewTvShow, watched: Boolean) {
        // NOOP
    }

    @UiThread
    override fun updateSeasonWatched(show: RestNewTvShow, watched: Boolean) {
        // Redraws the season header from the updated show, keeping the current episode list.
        updateShowSeasons(show, false)
        if (watched) {
            // A tracking event is sent only when the season became watched, not unwatched.
            trackingHelper.track("shw-season_watched", eventParam.deepCopy(), show, 0, null, show.isLocal(langHelper.systemCountry))
        }
    }

    override fun updatePreviousEpisodesWatched(episode: RestNewEpisode) {
        // NOOP
    }

    override fun updateEpisodeWatched(episode: RestNewEpisode) {
        // NOOP
    }

    override fun unwatch(episode: RestNewEpisode) {
        // NOOP
    }

    override fun rewatch(episode: RestNewEpisode) {
        // NOOP
    }

    override fun confirmPreviousEpisodesWatched(episode: RestNewEpisode) {
        // NOOP
    }

    override fun confirmEpisodeWatched(episode: RestNewEpisode) {
        // NOOP
    }

    override fun confirmSeasonWatched(show: RestNewTvShow, watched: Boolean) {
        // NOOP
    }

    /**
     * Does nothing if baseActivity is null.
     */
    override fun error(episode: RestNewEpisode, e: Exception) {
        baseActivity?.networkError(e)
    }

    override fun cancelEpisode(episode: RestNewEpisode) {
        // NOOP
    }

    override fun cancel() {
        // NOOP
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Puts back the adapter that was cleared in onDetachedFromWindow.
        episodesList.swapAdapter(episodesAdapter, false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (episodesList != null) {
            // Clears the adapter while detached; onAttachedToWindow sets it again.
            episodesList.adapter = null
        }
    }

    @AfterViews
    fun initViews() {
        btWatchView.setSource("show-episodes-tab")

        lm = LinearLayoutManagerWrapper(getContext())
        episodesList.layoutManager = lm
        // The nested list does not scroll by itself, so the surrounding list handles scrolling.
        episodesList.setHasFixedSize(true)
        episodesList.setNestedScrollingEnabled(false)
        episodesList.swapAdapter(episodesAdapter, false)

        // Adds the spacing drawable before the first item and around items of view type 3.
        val decoration: VerticalItemDecoration = ItemDecorations.vertical(context)
                .first(R.drawable.item_decoration_big_vertical_transparent_spacing)
                .type(3, R.drawable.item_decoration_big_vertical_transparent_spacing)
                .create();

        episodesList.addItemDecoration(decoration)
    }

    @UiThread
    fun sendExpandedEventIfNecessary() {
        // Example: card top at y=1500, height 600 and spacing 40 give 2140; on a 1920 px screen
        // the event is posted with 640.
        val height = this.seasonCard.getHeight();
        val location: IntArray = IntArray(2);
        this.getLocationOnScreen(location);
        // Notify when the expanded card would extend below the bottom of the screen
        if (location[1] + height + resources.getDimensionPixelSize(R.dimen.big_item_spacing) > UiUtils.getScreenHeight()) {
            bus.post(KSeasonItemExpandedEvent(height + resources.getDimensionPixelSize(R.dimen.big_item_spacing)))
        }
    }

    override fun bind(adapter: KBaseAdapter<RestNewTvShow, *>, position: Int, entry: KBaseAdapter.Entry<RestNewTvShow>?) {
        super.bind(adapter, position, entry)

        // Season data is only loaded for a positive customInt; otherwise the previous seasonNumber
        // and isExpanded stay as they were.
        if ((entry?.customInt ?: -1) > 0) {
            val show = entry?.data
            if (show != null) {
                seasonNumber = entry?.customInt
                isExpanded = entry?.customBool ?: false

                val season = show.seasons.firstOrNull({ x: RestNewSeason? -> seasonNumber != null && x?.number == seasonNumber });
                seasonId = season?.id

                // Only the episodes tab adapter causes the nested episodes adapter to be rebound.
                updateShowSeasons(show, adapter is KShowEpisodesTabAdapter)
            }
        }

        // Sets the arrow at once so a recycled view does not briefly show the previous item's
        // angle before the animation.
        toggle?.setRotation(if (isExpanded) OPEN else CLOSE)
        updateEpisodesListVisibility()
        // The whole item acts as the expand or collapse control.
        this.setOnClick {
            toggleView()
        }

        lm?.onRestoreInstanceState(mLayoutManagerState);
    }
}
