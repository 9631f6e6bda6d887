// Stand-in for the kotlinx.android.synthetic properties of layout item_add_entity (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_add_entity.view

import android.view.View
import android.widget.ImageView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.KFollowButtonView_
import com.lantatia.tvshowtime.view.KWatchButtonView_

val View.btFollowView: KFollowButtonView_ get() = findViewById(R.id.btFollowView)
val View.btWatchView: KWatchButtonView_ get() = findViewById(R.id.btWatchView)
val View.entityPoster: ImageView get() = findViewById(R.id.entityPoster)
