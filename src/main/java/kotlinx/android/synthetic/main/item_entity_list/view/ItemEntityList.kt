// Stand-in for the kotlinx.android.synthetic properties of layout item_entity_list (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_entity_list.view

import android.view.View
import android.widget.ImageView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseTextView_

val View.btSelect: ImageView get() = findViewById(R.id.btSelect)
val View.entityName: BaseTextView_ get() = findViewById(R.id.entityName)
val View.entityPoster: android.widget.ImageView get() = findViewById(R.id.entityPoster)
