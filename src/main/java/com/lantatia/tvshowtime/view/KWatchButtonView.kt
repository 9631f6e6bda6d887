package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.OnboardingHelper
import com.lantatia.tvshowtime.helper.WatchUtil
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewSeason
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.TintableImageView
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

/**
 * Check button of an episode, season or movie. A tap on something not watched marks it watched; a
 * tap on something watched opens the rewatch / unwatch menu. The owner is told through its watch
 * listener and shows the new state with updateWatchStatus. The sibling of KFollowButtonView.
 */
@EViewGroup(R.layout.watch_button_view)
open class KWatchButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : KBaseView(context, attrs, defStyle) {

    /**
     * Told when a tap checks an episode as watched (not when it opens the menu).
     */
    interface WatchButtonListener {
        fun onWatchCheckMarkChecked(entity: RestEntity)
    }

    @Bean
    lateinit var onboardingHelper: OnboardingHelper
    @Bean
    lateinit var watchUtil: WatchUtil
    private var source: String? = null
    /**
     * In the setup lists a movie is picked as watched by selecting it, so the selection counts.
     */
    private var showSelection = false

    @AfterViews
    fun initViews() {
        updateWatchStatus(false)
    }

    /**
     * The tracking source sent with every mark made from this button.
     */
    fun setSource(source: String?) {
        this.source = source
    }

    fun bind(episode: RestNewEpisode, show: RestNewTvShow, watcher: WatchUtil.OnNewWatchListener, eventParam: JsonObject?,
             listener: WatchButtonListener? = null, isWatched: Boolean = episode.is_watched) {
        showSelection = false
        prepare(true, false)
        updateWatchStatus(isWatched)
        findViewById<View>(R.id.btLayout).setOnClick {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            val watch = !episode.is_watched
            if (watch) {
                onboardingHelper.markHasTrackedSinceOnboarding()
                onboardingHelper.displayOnboardingModalIfNecessary(baseActivity,
                        OnboardingHelper.OnboardingModalType.episodeTracked,
                        "track_episode_success_modal_seen")
                listener?.onWatchCheckMarkChecked(episode)
            }
            watchUtil.markEpisode(context, baseActivity, show, episode, watch, watcher, source, eventParam)
        }
    }

    fun bind(season: RestNewSeason, show: RestNewTvShow, watcher: WatchUtil.OnNewWatchListener) {
        showSelection = false
        prepare(true, false)
        updateWatchStatus(season.is_fully_watched)
        findViewById<View>(R.id.btLayout).setOnClick {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            watchUtil.markSeason(context, baseActivity, show, season, !season.is_fully_watched, watcher, source)
        }
    }

    fun bind(movie: RestMovie, watcher: WatchUtil.OnMovieWatchListener, eventParam: JsonObject?, onPoster: Boolean) {
        showSelection = false
        prepare(true, onPoster)
        updateWatchStatus(movie)
        findViewById<View>(R.id.btLayout).setOnClick {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            val watch = !movie.is_watched
            if (watch) {
                onboardingHelper.markHasTrackedSinceOnboarding()
            }
            watchUtil.markMovie(context, baseActivity, movie, watch, watcher, source, eventParam)
        }
    }

    /**
     * No click handler is set here: the enabled flag alone decides whether taps register, and the
     * row that holds the button handles them.
     */
    fun bind(entity: RestEntity, enabled: Boolean, onPoster: Boolean, showSelection: Boolean) {
        this.showSelection = showSelection
        prepare(enabled, onPoster)
        findViewById<View>(R.id.btLayout).setOnClickListener(null)
        updateWatchStatus(entity)
    }

    fun updateWatchStatus(entity: RestEntity) {
        updateWatchStatus(entity.is_watched || (showSelection && entity.is_selected))
    }

    private fun prepare(enabled: Boolean, onPoster: Boolean) {
        findViewById<View>(R.id.btLayout).isEnabled = enabled
        findViewById<View>(R.id.btLayout).setBackgroundResource(if (onPoster) R.drawable.button_follow_background else R.drawable.button_follow_item_background)
    }

    private fun updateWatchStatus(watched: Boolean) {
        isActivated = watched
        findViewById<TintableImageView>(R.id.btWatch).setImageResource(if (watched) R.drawable.ic_checkmark_watched else R.drawable.ic_light_gray_check)
    }
}
