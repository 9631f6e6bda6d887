// Stand-in for the kotlinx.android.synthetic properties of layout item_searchable_entity (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_searchable_entity.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.KFollowButtonView_
import com.lantatia.tvshowtime.view.KWatchButtonView_
import com.lantatia.tvshowtime.widget.BaseTextView_

val View.btFollowView: KFollowButtonView_ get() = findViewById(R.id.btFollowView)
val View.btWatchView: KWatchButtonView_ get() = findViewById(R.id.btWatchView)
val View.entityCount: TextView get() = findViewById(R.id.entityCount)
val View.entityName: BaseTextView_ get() = findViewById(R.id.entityName)
val View.entityPoster: ImageView get() = findViewById(R.id.entityPoster)
/**
 * searchResultIcon and entityPoster are both plain ImageView, so swapping the two names still
 * compiles and shows up only at runtime, as a change to the wrong image.
 */
val View.searchResultIcon: ImageView get() = findViewById(R.id.searchResultIcon)
