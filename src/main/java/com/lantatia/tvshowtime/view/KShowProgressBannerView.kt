/*
 * Banner that lets the user set how far they have watched a bound show by choosing a season and an
 * episode on two seek bars and submitting. bind wires the listeners, starts both bars at their
 * maximum (the last season and its last episode) and fills in the titles. Each listener turns a
 * bar value into a zero-based index and refreshes the button label. Submitting marks the selected
 * episode watched through watchUtil and closes the host's bottom sheet once the episode is
 * confirmed.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.IBottomSheetActivity
import com.lantatia.tvshowtime.activity.KShowActivity_
import com.lantatia.tvshowtime.helper.WatchUtil
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.setOnClick
import kotlinx.android.synthetic.main.show_progress_banner_layout.view.*
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.show_progress_banner_layout)
open class KShowProgressBannerView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : KBaseView(context, attrs, defStyleAttr) {

	@Bean
	lateinit var watchUtil: WatchUtil

	private var show: RestNewTvShow? = null

	private var isAllCaughtUp = true

	/**
	 * Zero-based selections. -1 means no value has been reported yet, so the first value a
	 * listener receives always counts as a change.
	 */
	private var currentSelectedSeasonIndex = -1
	private var currentSelectedEpisodeIndex = -1

	fun bind(show: RestNewTvShow) {
		this.show = show

		showTitle.setText(show.stripped_name)

		// Bar values are one-based, and 0 also maps to the first index: a value of 3 gives index 2
		// and the label for season 3.
		val onSeasonChange: (Number) -> Unit = { newValue ->
			val seasonIndex = if (newValue.toInt() == 0) 0 else newValue.toInt() - 1
			if (seasonIndex != currentSelectedSeasonIndex) {
				currentSelectedSeasonIndex = seasonIndex
				// A new season resets the episode bar's range to that season's episode count and
				// moves the bar to the end.
				episodeSeekBar.maxValue = show.seasons[currentSelectedSeasonIndex].episode_count
				episodeSeekBar.minStartValue = episodeSeekBar.maxValue.toFloat()
				episodeSeekBar.apply()
				seasonTitle.setText(context.getString(R.string.Season2X, (currentSelectedSeasonIndex + 1)))

				updateSubmitButtonTitle()
			}
		}

		val onEpisodeChange: (Number) -> Unit = {
			val episodeIndex = if (it.toInt() == 0) 0 else it.toInt() - 1
			if (episodeIndex != currentSelectedEpisodeIndex) {
				currentSelectedEpisodeIndex = episodeIndex
				episodeTitle.setText(
					context.getString(
						R.string.Episode2X,
						(currentSelectedEpisodeIndex + 1)
					)
				)

				updateSubmitButtonTitle()
			}
		}

		showTitleWrapper.setOnClick {
			KShowActivity_.intent(baseActivity).showId(show.id).start()
		}

		seasonSeekBar.setOnSeekbarChangeListener(onSeasonChange)
		episodeSeekBar.setOnSeekbarChangeListener(onEpisodeChange)
		// The season bar's range is the number of seasons; seasons must be non-empty, since last()
		// below throws on an empty list.
		seasonSeekBar.maxValue = show.seasons.size
		seasonSeekBar.minStartValue = seasonSeekBar.maxValue.toFloat()
		seasonSeekBar.apply()
		episodeSeekBar.maxValue = show.seasons.last().episode_count
		episodeSeekBar.minStartValue = episodeSeekBar.maxValue.toFloat()
		episodeSeekBar.apply()

		updateSubmitButtonTitle()

		submitBtn.setOnClick {
            // Sends the episode at the current season and episode indices as watched, with
            // skip_previous_episodes_check set. Of the listener callbacks, only
            // confirmEpisodeWatched acts, by closing the sheet.
            watchUtil.markEpisode(
                context,
                baseActivity,
                show,
                show.seasons[currentSelectedSeasonIndex].episodes[currentSelectedEpisodeIndex],
                true,
                object : WatchUtil.OnNewWatchListener {
                    override fun error(episode: RestNewEpisode, e: Exception) {

                    }

                    override fun cancel() {

                    }

                    override fun updateEpisodeWatched(episode: RestNewEpisode) {

                    }

                    override fun updatePreviousEpisodesWatched(episode: RestNewEpisode) {

                    }

                    override fun updateShowWatched(show: RestNewTvShow, watched: Boolean) {

                    }

                    override fun cancelEpisode(episode: RestNewEpisode) {

                    }

                    override fun unwatch(episode: RestNewEpisode) {

                    }

                    override fun rewatch(episode: RestNewEpisode) {

                    }

                    override fun updateSeasonWatched(show: RestNewTvShow, watched: Boolean) {

                    }

                    override fun confirmSeasonWatched(show: RestNewTvShow, watched: Boolean) {

                    }

                    override fun confirmEpisodeWatched(episode: RestNewEpisode) {
                        dismissSheet()
                    }

                    override fun confirmPreviousEpisodesWatched(episode: RestNewEpisode) {

                    }
                },
                "discover",
                null,
                skip_previous_episodes_check = true
            )
        }
	}

	/**
	 * Does nothing unless the host activity provides a bottom sheet.
	 */
	internal fun dismissSheet() {
		if (baseActivity is IBottomSheetActivity) {
			val activity = baseActivity as IBottomSheetActivity
			activity.bottomSheet?.dismissSheet()
		}
	}

	private fun updateSubmitButtonTitle() {
		// Caught up only when both selections sit at their bar maximums. With 5 seasons and 10
		// episodes in the last one, season value 5 and episode value 10 give indices 4 and 9, so
		// 4+1==5 and 9+1==10. Moving the episode bar to 7 switches the label to the SetProgress
		// string.
		if (currentSelectedSeasonIndex + 1 == seasonSeekBar.maxValue.toInt() && currentSelectedEpisodeIndex + 1 == episodeSeekBar.maxValue.toInt()) {
			isAllCaughtUp = true
			submitBtn.text = context.getString(R.string.AllCaughtUp)
		}
		else {
			isAllCaughtUp = false
			submitBtn.text = context.getString(R.string.SetProgress)
		}
	}

}
