// Stand-in for the kotlinx.android.synthetic properties of layout movie_watch_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.movie_watch_view.view

import android.view.View
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.KWatchButtonView_

val View.btWatchView: KWatchButtonView_ get() = findViewById(R.id.btWatchView)
val View.releaseDate: TextView get() = findViewById(R.id.releaseDate)
val View.seenDate: TextView get() = findViewById(R.id.seenDate)
