// Stand-in for the kotlinx.android.synthetic properties of layout item_explore_grid_filter (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_explore_grid_filter.view

import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_

val View.gridImage: ForegroundImageView_ get() = findViewById(R.id.gridImage)
val View.gridText: BaseTextView_ get() = findViewById(R.id.gridText)
