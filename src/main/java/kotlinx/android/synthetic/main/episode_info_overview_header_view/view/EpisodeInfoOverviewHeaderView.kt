// Stand-in for the kotlinx.android.synthetic properties of layout episode_info_overview_header_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.episode_info_overview_header_view.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lantatia.tvshowtime.R

val View.episodeOverviewHeader: FrameLayout get() = findViewById(R.id.episodeOverviewHeader)
val View.episodeScore: TextView get() = findViewById(R.id.episodeScore)
val View.releaseDate: TextView get() = findViewById(R.id.releaseDate)
val View.seenDate: TextView get() = findViewById(R.id.seenDate)
