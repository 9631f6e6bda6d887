// Stand-in for the kotlinx.android.synthetic properties of layout item_show_season_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_show_season_view.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.KWatchButtonView_
import com.lantatia.tvshowtime.widget.BaseTextView_

val View.btWatchView: KWatchButtonView_ get() = findViewById(R.id.btWatchView)
/**
 * The nested RecyclerView is returned without any adapter or layout-manager setup, so each bind
 * decides those on the found view.
 */
val View.episodesList: RecyclerView get() = findViewById(R.id.episodesList)
val View.seasonCard: CardView get() = findViewById(R.id.seasonCard)
val View.seasonProgressDetails: TextView get() = findViewById(R.id.seasonProgressDetails)
val View.seasonTitle: BaseTextView_ get() = findViewById(R.id.seasonTitle)
val View.showProgress: ProgressBar get() = findViewById(R.id.showProgress)
/**
 * The getters hold no state of their own, so any rotation or drawable the caller sets on toggle
 * lives on the view itself and is still there when it is found again.
 */
val View.toggle: ImageView get() = findViewById(R.id.toggle)
