// Stand-in for the kotlinx.android.synthetic properties of layout item_similar_entity_card (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_similar_entity_card.view

import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.KFollowButtonView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_

val View.btFollowShow: KFollowButtonView_ get() = findViewById(R.id.btFollowShow)
val View.entityPoster: ForegroundImageView_ get() = findViewById(R.id.entityPoster)
