// Stand-in for the kotlinx.android.synthetic properties of layout item_show_list (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_show_list.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lantatia.tvshowtime.R

val View.btSelect: ImageView get() = findViewById(R.id.btSelect)
val View.showName: TextView get() = findViewById(R.id.showName)
val View.showPoster: ImageView get() = findViewById(R.id.showPoster)
