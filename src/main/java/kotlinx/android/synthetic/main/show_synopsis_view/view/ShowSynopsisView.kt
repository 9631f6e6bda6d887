// Stand-in for the kotlinx.android.synthetic properties of layout show_synopsis_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.show_synopsis_view.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseCardView_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_

/**
 * Each getter searches the receiver's tree by id on every access, so repeated reads during one
 * bind repeat the search.
 */
val View.readMore: View get() = findViewById(R.id.readMore)
/**
 * readMore is typed as a bare View and readMoreOverlay as a FrameLayout, so only those classes'
 * members are available without a cast.
 */
val View.readMoreOverlay: FrameLayout get() = findViewById(R.id.readMoreOverlay)
/**
 * The show facts (broadcasting, dates, followers, genres, runtime, score and synopsis) are all
 * plain TextViews.
 */
val View.showBroadcasting: TextView get() = findViewById(R.id.showBroadcasting)
val View.showDates: TextView get() = findViewById(R.id.showDates)
val View.showFollowers: TextView get() = findViewById(R.id.showFollowers)
val View.showGenres: TextView get() = findViewById(R.id.showGenres)
val View.showRuntime: TextView get() = findViewById(R.id.showRuntime)
val View.showScore: TextView get() = findViewById(R.id.showScore)
val View.showSynopsis: TextView get() = findViewById(R.id.showSynopsis)
/**
 * The trailer group exposes a BaseCardView_ card, a BaseImageView_ thumbnail, BaseTextView_
 * duration and watch labels, and a FrameLayout section.
 */
val View.trailer: BaseCardView_ get() = findViewById(R.id.trailer)
val View.trailerDuration: BaseTextView_ get() = findViewById(R.id.trailerDuration)
val View.trailerSection: FrameLayout get() = findViewById(R.id.trailerSection)
val View.trailerThumbnail: BaseImageView_ get() = findViewById(R.id.trailerThumbnail)
val View.watchTrailer: BaseTextView_ get() = findViewById(R.id.watchTrailer)
