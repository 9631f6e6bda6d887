// Stand-in for the kotlinx.android.synthetic properties of layout add_more_shows_banner_layout (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.add_more_shows_banner_layout.view

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.lantatia.tvshowtime.R

/**
 * Lookups start at the receiver view and repeat on every read.
 */
val View.addShowsText: TextView get() = findViewById(R.id.addShowsText)
val View.btAddShows: View get() = findViewById(R.id.btAddShows)
/**
 * followedShowsProgress is read as a ProgressBar, so any ProgressBar subclass under that ID passes
 * the cast.
 */
val View.followedShowsProgress: ProgressBar get() = findViewById(R.id.followedShowsProgress)
val View.progressText: TextView get() = findViewById(R.id.progressText)
val View.subtitle: TextView get() = findViewById(R.id.subtitle)
/**
 * title and subtitle read this layout's own title and subtitle IDs, not an activity's title.
 */
val View.title: TextView get() = findViewById(R.id.title)
