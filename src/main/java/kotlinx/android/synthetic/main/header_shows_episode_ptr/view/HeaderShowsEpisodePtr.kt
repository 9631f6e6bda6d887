// Stand-in for the kotlinx.android.synthetic properties of layout header_shows_episode_ptr (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.header_shows_episode_ptr.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.lantatia.tvshowtime.R

val View.clock: ImageView get() = findViewById(R.id.clock)
val View.header: TextView get() = findViewById(R.id.header)
val View.progress: ProgressBar get() = findViewById(R.id.progress)
