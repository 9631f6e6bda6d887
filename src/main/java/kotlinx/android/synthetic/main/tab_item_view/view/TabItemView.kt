// Stand-in for the kotlinx.android.synthetic properties of layout tab_item_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.tab_item_view.view

import android.view.View
import android.widget.TextView
import com.lantatia.tvshowtime.R

val View.tabText: TextView get() = findViewById(R.id.tabText)
