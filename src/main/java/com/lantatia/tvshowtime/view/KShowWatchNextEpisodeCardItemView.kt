/*
 * Renders one episode as a card in a show's episode lists and keeps its watch button in step with
 * watch changes. bind fills the card from the adapter entry, remembers the episode, and picks one
 * of three states: a watch button for aired or watched episodes, a TBD state when there is no air
 * date, or a countdown to the air time. The watch button reports back through the
 * WatchUtil.OnNewWatchListener callbacks implemented here. KNewEpisodeEvent posts on the event bus
 * refresh the button when they carry the same episode id. Tapping the card opens the episode
 * screen.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KEpisodeActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KShowWatchNextAdapter
import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.helper.LangHelper
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.helper.WatchUtil
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.setOnClick
import kotlinx.android.synthetic.main.item_show_watch_next_episode_card_view.view.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EViewGroup(R.layout.item_show_watch_next_episode_card_view)
open class KShowWatchNextEpisodeCardItemView(context: Context) : KEpisodeItemView(context),
    WatchUtil.OnNewWatchListener {

    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Last episode bound by this card; onEpisodeEvent compares incoming ids against it, so it
     * stays null until bind has seen an entry with data.
     */
    private var episode: RestNewEpisode? = null

    @Bean
    lateinit var langHelper: LangHelper

    @Bean
    lateinit var watchUtil: WatchUtil

    override fun bind(adapter: KBaseAdapter<RestNewEpisode, *>, position: Int, entry: KBaseAdapter.Entry<RestNewEpisode>?) {
        super.bind(adapter, position, entry)

        run {
            // Everything in this block runs only when the entry and its data are non-null;
            // otherwise the views keep whatever they showed before.
            val data = entry?.data?.run {
                this@KShowWatchNextEpisodeCardItemView.episode = this
                GlideApp.with(context).load(screenshot?.cleanUrl).banner().into(episodeImage)
                episodeNumber.text = getCompleteNumberWithAbsoluteNumber(context)
                episodeName.text = name
                episodeName.visibility = if (episodeName.text.isNotEmpty()) View.VISIBLE else View.GONE
                tagBadge.visibility = if (is_special) View.VISIBLE else View.GONE
                // An episode that is watched but not marked aired still takes this branch and
                // shows the watch button.
                if (is_aired || is_watched) {
                    tbdView.visibility = View.GONE
                    notAiredView.visibility = View.GONE
                    btWatchView.visibility = View.VISIBLE
                    // The source label depends on the hosting adapter and replaces the
                    // "show-episodes-tab" default that initViews set.
                    btWatchView.setSource(if (adapter is KShowWatchNextAdapter) "watch-next" else "episodes-list")
                    // The button is bound only when the entry carries a RestNewTvShow as
                    // customData, with this view passed as its listener so watch results come back
                    // to the overrides below.
                    entry?.customData?.let { if (it is RestNewTvShow) btWatchView.bind(this, it, this@KShowWatchNextEpisodeCardItemView, eventParam) }
                } else {
                    // is_aired is already false here, so this branch is taken exactly when
                    // air_date is null and shows the TBD state with no countdown numbers.
                    if (air_date == null || is_aired) {
                        notAiredView.visibility = View.GONE
                        tbdView.visibility = View.VISIBLE
                        airInDaysNumber.visibility = View.GONE
                        days.visibility = View.GONE
                        btWatchView.visibility = View.GONE
                        notAiredView.visibility = View.VISIBLE
                    } else {
                        // INVISIBLE rather than GONE keeps the button's space in the layout while
                        // the countdown is shown.
                        btWatchView.visibility = View.INVISIBLE
                        val daysSinceToday = TZUtils.daysSinceToday(airDate)
                        tbdView.visibility = View.GONE
                        notAiredView.visibility = View.VISIBLE
                        airInDaysNumber.visibility = View.VISIBLE
                        days.visibility = View.VISIBLE
                        // Switch from days to hours and minutes when the episode airs today
                        if (daysSinceToday == 0L) {
                            // Absolute values make the label a plain magnitude whichever side of
                            // now the air time falls; for example 3 hours away shows "3" with
                            // HoursAbbrev, and when hours is 0, 40 minutes away shows "40" with
                            // MinutesAbbrev.
                            val hours = Math.abs(TZUtils.hoursSinceToday(this.airDateAndTime))
                            val minutes = Math.abs(TZUtils.minutesSinceToday(this.airDateAndTime))
                            if (hours > 0) {
                                airInDaysNumber.text = "${Math.abs(hours)}"
                                days.text = context.getText(if (hours == 1L) R.string.HourAbbrev else R.string.HoursAbbrev)
                            } else {
                                airInDaysNumber.text = "${Math.abs(minutes)}"
                                days.text = context.getText(if (minutes == 1L) R.string.MinuteAbbrev else R.string.MinutesAbbrev)
                            }
                        } else if (daysSinceToday == -1L) {
                            airInDaysNumber.text = "${Math.abs(daysSinceToday)}"
                            days.text = context.getText(R.string.Day)
                        } else {
                            airInDaysNumber.text = "${Math.abs(daysSinceToday)}"
                            days.text = context.getText(R.string.Days)
                        }
                    }
                }
                // Tapping anywhere on the card opens the episode screen with this episode's id and
                // the episode object itself.
                this@KShowWatchNextEpisodeCardItemView.setOnClick {
                    KEpisodeActivity_.intent(context).episodeId(id).newEpisode(this).start()
                }
            }
        }
    }

    /**
     * Opens the episode screen after a confirmed watch only inside the watch-next list; in other
     * adapters, or when the episode is not watched, nothing happens.
     */
    override fun confirmEpisodeWatched(episode: RestNewEpisode) {
        if (mAdapter is KShowWatchNextAdapter && episode.is_watched) {
            KEpisodeActivity_.intent(context).episodeId(episode.id).newEpisode(episode).start()
        }
    }

    /**
     * Failures from watch actions go to the host activity's network error handling; nothing
     * happens when baseActivity is null.
     */
    override fun error(episode: RestNewEpisode, e: java.lang.Exception) {
        baseActivity?.networkError(e)
    }

    @AfterViews
    fun initViews() {
        btWatchView.setSource("show-episodes-tab")
    }

    /**
     * Delivered on the main thread. Only the card whose stored episode has the same id reacts; it
     * keeps the event's episode and refreshes the button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeEvent(event: KNewEpisodeEvent) {
        val show = event.show
        val episode = event.episode
        if (this@KShowWatchNextEpisodeCardItemView.episode != null && this@KShowWatchNextEpisodeCardItemView.episode!!.id == episode.id) {
            this@KShowWatchNextEpisodeCardItemView.episode = episode
            btWatchView.updateWatchStatus(episode)
        }
    }

    @UiThread
    override fun updateEpisodeWatched(episode: RestNewEpisode) {
        btWatchView.updateWatchStatus(episode)
        // A copy is taken so the section_name added for this event does not end up in eventParam
        // itself.
        val param = eventParam.deepCopy()
        param.addProperty("section_name", if (mAdapter is KShowWatchNextAdapter) "watch next" else "all episodes")
        // trackLocal depends on whether the episode counts as local for the device's system
        // country.
        trackingHelper.track("shw-episode_watched", param, episode, trackLocal = episode.isLocal(langHelper.systemCountry))
    }

    override fun cancelEpisode(episode: RestNewEpisode) {

    }

    override fun confirmPreviousEpisodesWatched(episode: RestNewEpisode) {

    }

    override fun confirmSeasonWatched(show: RestNewTvShow, watched: Boolean) {

    }

    override fun updatePreviousEpisodesWatched(episode: RestNewEpisode) {

    }

    override fun updateSeasonWatched(show: RestNewTvShow, watched: Boolean) {

    }

    override fun updateShowWatched(show: RestNewTvShow, watched: Boolean) {

    }

    override fun cancel() {

    }

    override fun rewatch(episode: RestNewEpisode) {

    }

    override fun unwatch(episode: RestNewEpisode) {

    }

}
