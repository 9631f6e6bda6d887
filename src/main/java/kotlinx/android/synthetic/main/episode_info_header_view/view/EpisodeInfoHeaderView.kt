// Stand-in for the kotlinx.android.synthetic properties of layout episode_info_header_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.episode_info_header_view.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.fivehundredpx.android.blur.BlurringView
import com.github.florent37.shapeofview.shapes.RoundRectView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.KWatchButtonView_
import com.lantatia.tvshowtime.widget.BaseTextView_

/**
 * Each getter searches only below its receiver View. Called on a view outside the header's
 * hierarchy, it finds no view for these ids.
 */
val View.btShare: ImageView get() = findViewById(R.id.btShare)
val View.btWatchView: KWatchButtonView_ get() = findViewById(R.id.btWatchView)
val View.episodeHeader: RelativeLayout get() = findViewById(R.id.episodeHeader)
val View.episodeName: BaseTextView_ get() = findViewById(R.id.episodeName)
val View.episodeNumber: TextView get() = findViewById(R.id.episodeNumber)
val View.episodeScreenshot: ImageView get() = findViewById(R.id.episodeScreenshot)
val View.showName: TextView get() = findViewById(R.id.showName)
/**
 * showNameBackground uses the BlurringView from the com.fivehundredpx blur library.
 * episode_info_content_view uses a widget of the same simple name from the app package. Code that
 * touches both must import one of them under an alias.
 */
val View.showNameBackground: BlurringView get() = findViewById(R.id.showNameBackground)
/**
 * showNameLayout is a RoundRectView from the shapeofview library, and showNameWrapper is a plain
 * FrameLayout. If either tag changes in the layout, the declared type here has to change as well,
 * or reads throw ClassCastException.
 */
val View.showNameLayout: RoundRectView get() = findViewById(R.id.showNameLayout)
val View.showNameWrapper: FrameLayout get() = findViewById(R.id.showNameWrapper)
val View.tagBadge: BaseTextView_ get() = findViewById(R.id.tagBadge)
