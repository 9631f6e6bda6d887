// Stand-in for the kotlinx.android.synthetic properties of layout item_explore_list_filter (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_explore_list_filter.view

import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseTextView_

val View.listText: BaseTextView_ get() = findViewById(R.id.listText)
