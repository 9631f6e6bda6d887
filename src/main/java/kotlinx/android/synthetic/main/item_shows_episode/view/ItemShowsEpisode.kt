// Stand-in for the kotlinx.android.synthetic properties of layout item_shows_episode (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_shows_episode.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.github.florent37.shapeofview.shapes.RoundRectView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.KWatchButtonView_
import com.lantatia.tvshowtime.view.UsersMedalsView_
import com.lantatia.tvshowtime.widget.BaseFrameLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_

/**
 * All thirty-four getters here search the row's subtree on each read. A bind that reads the same
 * property repeatedly pays for a search every time, and storing the results once avoids this.
 */
val View.airTime: TextView get() = findViewById(R.id.airTime)
val View.airedBadge: TextView get() = findViewById(R.id.airedBadge)
/**
 * badge, airedBadge and tagBadge are three distinct ids. Only tagBadge is BaseTextView_; the other
 * two are framework TextView.
 */
val View.badge: TextView get() = findViewById(R.id.badge)
val View.badgesWrapper: FrameLayout get() = findViewById(R.id.badgesWrapper)
val View.btWatchView: KWatchButtonView_ get() = findViewById(R.id.btWatchView)
/**
 * Many properties here are plain FrameLayout, such as bundleDrawer, hideSection, hideChildSection
 * and watchView. A mix-up among them compiles, and their only typed API is FrameLayout's.
 */
val View.bundleDrawer: FrameLayout get() = findViewById(R.id.bundleDrawer)
val View.episodeCardWrapper: CardView get() = findViewById(R.id.episodeCardWrapper)
val View.episodeLayout: BaseFrameLayout_ get() = findViewById(R.id.episodeLayout)
val View.episodeLayoutFrame: FrameLayout get() = findViewById(R.id.episodeLayoutFrame)
val View.episodeName: BaseTextView_ get() = findViewById(R.id.episodeName)
val View.episodeNumber: TextView get() = findViewById(R.id.episodeNumber)
val View.episodeProgress: TextView get() = findViewById(R.id.episodeProgress)
val View.episodeWatchedImage: ImageView get() = findViewById(R.id.episodeWatchedImage)
/**
 * Typed as the app's UsersMedalsView_, so callers reach its members without a cast.
 */
val View.episodeWatchers: UsersMedalsView_ get() = findViewById(R.id.episodeWatchers)
val View.episodesReleased: TextView get() = findViewById(R.id.episodesReleased)
val View.hideChildSection: FrameLayout get() = findViewById(R.id.hideChildSection)
val View.hideSection: FrameLayout get() = findViewById(R.id.hideSection)
val View.infoWrapper: FrameLayout get() = findViewById(R.id.infoWrapper)
val View.networkName: TextView get() = findViewById(R.id.networkName)
val View.remainingDay: FrameLayout get() = findViewById(R.id.remainingDay)
val View.remainingDayCount: TextView get() = findViewById(R.id.remainingDayCount)
val View.remainingDayText: TextView get() = findViewById(R.id.remainingDayText)
val View.showEpisodeLayout: FrameLayout get() = findViewById(R.id.showEpisodeLayout)
val View.showFanart: ImageView get() = findViewById(R.id.showFanart)
val View.showName: TextView get() = findViewById(R.id.showName)
/**
 * RoundRectView comes from the shapeofview library, so its shape settings are reachable through
 * this property directly.
 */
val View.showNameLayout: RoundRectView get() = findViewById(R.id.showNameLayout)
val View.showNameWrapper: FrameLayout get() = findViewById(R.id.showNameWrapper)
/**
 * showProgress and watchLoading are both framework ProgressBar found by separate ids. The getter
 * leaves their progress and indeterminate state untouched.
 */
val View.showProgress: ProgressBar get() = findViewById(R.id.showProgress)
val View.tagBadge: BaseTextView_ get() = findViewById(R.id.tagBadge)
val View.watchChildView: FrameLayout get() = findViewById(R.id.watchChildView)
val View.watchImage: ImageView get() = findViewById(R.id.watchImage)
val View.watchLoading: ProgressBar get() = findViewById(R.id.watchLoading)
val View.watchText: TextView get() = findViewById(R.id.watchText)
val View.watchView: FrameLayout get() = findViewById(R.id.watchView)
