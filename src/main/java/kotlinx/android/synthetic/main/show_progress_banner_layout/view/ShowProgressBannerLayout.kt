// Stand-in for the kotlinx.android.synthetic properties of layout show_progress_banner_layout (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.show_progress_banner_layout.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseSeekBar
import com.lantatia.tvshowtime.widget.BaseTextView_

/**
 * Each property looks up its view under the receiver every time it is read. Both bars are
 * BaseSeekBar, but their titles differ: episodeTitle is a TextView and seasonTitle a
 * BaseTextView_.
 */
val View.episodeSeekBar: BaseSeekBar get() = findViewById(R.id.episodeSeekBar)
val View.episodeTitle: TextView get() = findViewById(R.id.episodeTitle)
val View.seasonSeekBar: BaseSeekBar get() = findViewById(R.id.seasonSeekBar)
val View.seasonTitle: BaseTextView_ get() = findViewById(R.id.seasonTitle)
val View.showTitle: TextView get() = findViewById(R.id.showTitle)
val View.showTitleWrapper: FrameLayout get() = findViewById(R.id.showTitleWrapper)
/**
 * The submit control is typed as a TextView rather than a Button.
 */
val View.submitBtn: TextView get() = findViewById(R.id.submitBtn)
