/*
 * Renders one episode row in a show's episode list and keeps its watch button in step with
 * watch-state changes. bind fills in the screenshot, number, name and special badge, then picks
 * one of three layouts: a countdown to the air date, a to-be-determined placeholder, or a visible
 * watch button bound to the show carried in the entry's customData. The watch button reports back
 * through the WatchUtil.OnNewWatchListener callbacks, of which error, updateEpisodeWatched and
 * confirmEpisodeWatched act here. The stored episode lets onEpisodeEvent refresh the button when a
 * matching episode arrives on the event bus.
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
import com.lantatia.tvshowtime.helper.OnboardingHelper
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.helper.WatchUtil
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseFrameLayout
import com.lantatia.tvshowtime.widget.BaseImageView
import com.lantatia.tvshowtime.widget.BaseLinearLayout
import com.lantatia.tvshowtime.widget.BaseTextView

import kotlin.math.abs

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EViewGroup(R.layout.item_show_episode_view)
open class KShowEpisodeItemView(context: Context) : KEpisodeItemView(context),
        WatchUtil.OnNewWatchListener {

    @EventBusGreenRobot
    lateinit var bus: EventBus

    @Bean
    lateinit var langHelper: LangHelper

    @Bean
    lateinit var onboardingHelper: OnboardingHelper

    @Bean
    lateinit var watchUtil: WatchUtil

    /**
     * Last episode given to bind. It stays null until bind gets an entry with data, and
     * onEpisodeEvent compares ids against it and swaps in the newer copy.
     */
    private var episode: RestNewEpisode? = null

    override fun bind(adapter: KBaseAdapter<RestNewEpisode, *>, position: Int, entry: KBaseAdapter.Entry<RestNewEpisode>?) {
        super.bind(adapter, position, entry)
        // A null entry or null data skips everything below, so the views keep whatever the
        // previous binding set.
        entry?.data?.let { r ->
            episode = r
            // A null screenshot passes a null URL to Glide.
            GlideApp.with(context)
                    .load(r.screenshot?.cleanUrl)
                    .episode_screenshot()
                    .into(findViewById<View>(R.id.episodeImage) as BaseImageView)
            findViewById<BaseTextView>(R.id.episodeNumber).text = r.getCompleteNumberWithAbsoluteNumber(context)
            findViewById<BaseTextView>(R.id.episodeName).let {
                it.text = r.name
                // Hidden when the name is null or empty, so the number line stands alone.
                it.visibility = if (it.text.isNotEmpty()) View.VISIBLE else View.GONE
            }
            findViewById<BaseTextView>(R.id.tagBadge).visibility = if (r.is_special) View.VISIBLE else View.GONE
            // Only episodes that are neither aired nor watched get the not-aired layouts. An aired
            // or already-watched episode goes to the watch-button branch.
            if (!r.is_aired && !r.is_watched) {
                // With an air date the row shows a countdown and keeps the button's space
                // (INVISIBLE). Without one it shows the placeholder and removes the button (GONE).
                if (r.air_date != null && !r.is_aired) {
                    findViewById<KWatchButtonView>(R.id.btWatchView).visibility = View.INVISIBLE
                    // Only the absolute value is shown, so the sign is dropped. For example, -3 is
                    // displayed as "3" with the Days label.
                    val delta = TZUtils.daysSinceToday(r.airDate)
                    findViewById<BaseLinearLayout>(R.id.tbdView).visibility = View.GONE
                    findViewById<BaseLinearLayout>(R.id.notAiredView).visibility = View.VISIBLE
                    findViewById<BaseTextView>(R.id.days).visibility = View.VISIBLE
                    findViewById<BaseTextView>(R.id.airInDaysNumber).visibility = View.VISIBLE
                    // On a delta of zero the countdown switches to hours, or to minutes when hours
                    // is 0. For example, hours 2 shows "2" with HoursAbbrev, and hours 0 with
                    // minutes 45 shows "45" with MinutesAbbrev.
                    if (delta == 0L) {
                        val hours = abs(TZUtils.hoursSinceToday(r.airDateAndTime))
                        val minutes = abs(TZUtils.minutesSinceToday(r.airDateAndTime))
                        if (hours > 0) {
                            findViewById<BaseTextView>(R.id.airInDaysNumber).text = abs(hours).toString()
                            findViewById<BaseTextView>(R.id.days).text = context.getText(if (hours == 1L) R.string.HourAbbrev else R.string.HoursAbbrev)
                        } else {
                            findViewById<BaseTextView>(R.id.airInDaysNumber).text = abs(minutes).toString()
                            findViewById<BaseTextView>(R.id.days).text = context.getText(if (minutes == 1L) R.string.MinuteAbbrev else R.string.MinutesAbbrev)
                        }
                    } else if (delta == -1L) {
                        findViewById<BaseTextView>(R.id.airInDaysNumber).text = abs(delta).toString()
                        findViewById<BaseTextView>(R.id.days).text = context.getText(R.string.Day)
                    } else {
                        findViewById<BaseTextView>(R.id.airInDaysNumber).text = abs(delta).toString()
                        findViewById<BaseTextView>(R.id.days).text = context.getText(R.string.Days)
                    }
                } else {
                    findViewById<BaseLinearLayout>(R.id.notAiredView).visibility = View.GONE
                    findViewById<BaseLinearLayout>(R.id.tbdView).visibility = View.VISIBLE
                    findViewById<BaseTextView>(R.id.airInDaysNumber).visibility = View.GONE
                    findViewById<BaseTextView>(R.id.days).visibility = View.GONE
                    findViewById<KWatchButtonView>(R.id.btWatchView).visibility = View.GONE
                    // Final state in this branch: notAiredView and tbdView are visible, while the
                    // countdown texts and the watch button are gone.
                    findViewById<BaseLinearLayout>(R.id.notAiredView).visibility = View.VISIBLE
                }
            } else {
                findViewById<BaseLinearLayout>(R.id.tbdView).visibility = View.GONE
                findViewById<BaseLinearLayout>(R.id.notAiredView).visibility = View.GONE
                findViewById<KWatchButtonView>(R.id.btWatchView).let {
                    it.visibility = View.VISIBLE
                    // This source label replaces the "show-episodes-tab" default that initViews
                    // set.
                    it.setSource(if (adapter is KShowWatchNextAdapter) "watch-next" else "episodes-list")
                }
                (entry?.customData as? RestNewTvShow)?.let {
                    findViewById<KWatchButtonView>(R.id.btWatchView).bind(r, it, this, eventParam)
                }
            }
            setOnClick {
                // The id and episode object are captured at bind time, so the row opens the
                // episode it was last bound to.
                KEpisodeActivity_.intent(context).episodeId(r.id).newEpisode(r).start()
            }
            // Registered on every bind, and it captures this bind's r and entry.
            findViewById<BaseFrameLayout>(R.id.episodeLayout).setInViewportListener(object : BaseFrameLayout.InViewportListener {

                override fun onViewportEnter(view: BaseFrameLayout?) {
                    // The tooltip is requested only for the show's computed next episode to watch,
                    // and only in the watch-next list. Matching uses equals on RestNewEpisode.
                    if (r == (entry?.customData as? RestNewTvShow)?.computed_next_episode_to_watch) {
                        if (adapter is KShowWatchNextAdapter) {
                            context?.let { context ->
                                // Notify onboarding helper that next to watch episode tooltip should be displayed if needed
                                onboardingHelper.displayOnboardingTooltipIfNecessary(findViewById<KWatchButtonView>(R.id.btWatchView), OnboardingHelper.OnboardingTooltipType.trackEpisodeTooltip,
                                        "track_tool_tip_seen", "track_tool_tip_closed");
                            }
                        }
                    }
                }

                override fun onViewportExit(view: BaseFrameLayout?) {}

            })
        }
    }

    /**
     * Failures go to the hosting activity's network-error handling. Nothing happens when
     * baseActivity is null.
     */
    override fun error(episode: RestNewEpisode, e: Exception) {
        baseActivity?.networkError(e)
    }

    override fun cancelEpisode(episode: RestNewEpisode) {

    }

    @UiThread
    override fun updateEpisodeWatched(episode: RestNewEpisode) {
        findViewById<KWatchButtonView>(R.id.btWatchView).updateWatchStatus(episode)
        // Copying eventParam keeps section_name out of the shared parameters that other events
        // reuse.
        eventParam.deepCopy().also { props ->
            props.addProperty("section_name", if (mAdapter is KShowWatchNextAdapter) "watch next" else "all episodes")
            // Whether tracking is also kept locally follows the episode's isLocal check against
            // the device's system country.
            trackingHelper.track("shw-episode_watched", props, episode, trackLocal = episode.isLocal(langHelper.systemCountry))
        }
    }

    override fun cancel() {

    }

    override fun unwatch(episode: RestNewEpisode) {

    }

    override fun rewatch(episode: RestNewEpisode) {

    }

    override fun confirmPreviousEpisodesWatched(episode: RestNewEpisode) {

    }

    override fun confirmEpisodeWatched(episode: RestNewEpisode) {
        // Confirming opens the episode screen only in the watch-next list, and only once the
        // episode is marked watched.
        if (mAdapter is KShowWatchNextAdapter && episode.is_watched) {
            KEpisodeActivity_.intent(context).episodeId(episode.id).newEpisode(episode).start()
        }
    }

    override fun updateSeasonWatched(show: RestNewTvShow, watched: Boolean) {

    }

    override fun updateShowWatched(show: RestNewTvShow, watched: Boolean) {

    }

    override fun updatePreviousEpisodesWatched(episode: RestNewEpisode) {

    }

    override fun confirmSeasonWatched(show: RestNewTvShow, watched: Boolean) {

    }

    /**
     * Runs after the layout's views are injected and sets a default source. bind's watch-button
     * branch overwrites it.
     */
    @AfterViews
    open fun initViews() {
        findViewById<KWatchButtonView>(R.id.btWatchView).let {
            it.setSource("show-episodes-tab")
        }
    }

    /**
     * Delivered on the main thread, so the button can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeEvent(event: KNewEpisodeEvent) {
        val show = event.show
        val e = event.episode
        // Matching by id, not by equality, lets a newer copy of the same episode replace the
        // stored one. Events for other episodes are ignored.
        if (episode?.id == e.id) {
            episode = e
            findViewById<KWatchButtonView>(R.id.btWatchView).updateWatchStatus(e)
        }
    }
}
