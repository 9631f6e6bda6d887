// Stand-in for the kotlinx.android.synthetic properties of layout item_show_watch_next_episode_card_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_show_watch_next_episode_card_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.KWatchButtonView_
import com.lantatia.tvshowtime.widget.BaseLinearLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_

/**
 * airInDaysNumber, days, episodeName and tagBadge all share the BaseTextView_ type. Mixing them up
 * still compiles, and only the id in each getter tells them apart.
 */
val View.airInDaysNumber: BaseTextView_ get() = findViewById(R.id.airInDaysNumber)
val View.btWatchView: KWatchButtonView_ get() = findViewById(R.id.btWatchView)
val View.days: BaseTextView_ get() = findViewById(R.id.days)
val View.episodeImage: ImageView get() = findViewById(R.id.episodeImage)
val View.episodeName: BaseTextView_ get() = findViewById(R.id.episodeName)
val View.episodeNumber: TextView get() = findViewById(R.id.episodeNumber)
/**
 * notAiredView and tbdView are both BaseLinearLayout_ found by separate ids. These getters set no
 * visibility, so each view keeps whatever visibility the caller last set on it.
 */
val View.notAiredView: BaseLinearLayout_ get() = findViewById(R.id.notAiredView)
val View.tagBadge: BaseTextView_ get() = findViewById(R.id.tagBadge)
val View.tbdView: BaseLinearLayout_ get() = findViewById(R.id.tbdView)
