// Stand-in for the kotlinx.android.synthetic properties of layout item_entities_entity (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_entities_entity.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.KWatchButtonView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_

val View.btWatchView: KWatchButtonView_ get() = findViewById(R.id.btWatchView)
val View.days: BaseTextView_ get() = findViewById(R.id.days)
val View.daysRemaining: TextView get() = findViewById(R.id.daysRemaining)
val View.entityName: BaseTextView_ get() = findViewById(R.id.entityName)
/**
 * entityPoster is ForegroundImageView_ here but ImageView in other layouts' packages. Both getters
 * look up R.id.entityPoster, so importing the wrong package changes the declared type, not the id
 * searched.
 */
val View.entityPoster: ForegroundImageView_ get() = findViewById(R.id.entityPoster)
val View.upcomingLayout: FrameLayout get() = findViewById(R.id.upcomingLayout)
