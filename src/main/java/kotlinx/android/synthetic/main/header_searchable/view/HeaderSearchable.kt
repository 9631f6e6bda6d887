// Stand-in for the kotlinx.android.synthetic properties of layout header_searchable (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.header_searchable.view

import android.view.View
import android.widget.TextView
import com.lantatia.tvshowtime.R

val View.headerText: TextView get() = findViewById(R.id.headerText)
