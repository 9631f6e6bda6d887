// Stand-in for the kotlinx.android.synthetic properties of layout item_explore_radio_filter (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_explore_radio_filter.view

import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_

val View.radioCheck: BaseImageView_ get() = findViewById(R.id.radioCheck)
val View.radioText: BaseTextView_ get() = findViewById(R.id.radioText)
