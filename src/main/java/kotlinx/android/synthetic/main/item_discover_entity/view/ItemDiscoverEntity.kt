// Stand-in for the kotlinx.android.synthetic properties of layout item_discover_entity (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_discover_entity.view

import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.KFollowButtonView_
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.ForegroundImageView_

val View.btFollowShow: KFollowButtonView_ get() = findViewById(R.id.btFollowShow)
val View.entityCardLayout: BaseConstraintLayout_ get() = findViewById(R.id.entityCardLayout)
val View.entityPoster: ForegroundImageView_ get() = findViewById(R.id.entityPoster)
