// Stand-in for the kotlinx.android.synthetic properties of layout item_entity_hdyw_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_entity_hdyw_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lantatia.tvshowtime.R

val View.sourceLogo: ImageView get() = findViewById(R.id.sourceLogo)
val View.sourcePercentage: TextView get() = findViewById(R.id.sourcePercentage)
val View.sourceTitle: TextView get() = findViewById(R.id.sourceTitle)
