// Stand-in for the kotlinx.android.synthetic properties of layout item_watched_on_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_watched_on_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.TZTextView

/**
 * Each getter runs findViewById on every read, with no caching, searching the receiver and its
 * descendants. Read these on the inflated item_watched_on_view root or on an ancestor of it.
 */
val View.networkLogo: ImageView get() = findViewById(R.id.networkLogo)
val View.watchedOnSourceLogoName: TextView get() = findViewById(R.id.watchedOnSourceLogoName)
val View.watchedOnSourceName: TZTextView get() = findViewById(R.id.watchedOnSourceName)
/**
 * The percentage and its ghost use separate ids and classes, a BaseTextView_ and a plain TextView,
 * so each one is looked up on its own.
 */
val View.watchedOnSourcePercentage: BaseTextView_ get() = findViewById(R.id.watchedOnSourcePercentage)
val View.watchedOnSourcePercentageGhost: TextView get() = findViewById(R.id.watchedOnSourcePercentageGhost)
