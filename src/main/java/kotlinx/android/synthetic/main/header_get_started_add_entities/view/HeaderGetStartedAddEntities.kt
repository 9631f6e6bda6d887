// Stand-in for the kotlinx.android.synthetic properties of layout header_get_started_add_entities (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.header_get_started_add_entities.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseTextView_

val View.collectionCategory: BaseTextView_ get() = findViewById(R.id.collectionCategory)
val View.searchLayout: FrameLayout get() = findViewById(R.id.searchLayout)
val View.searchText: TextView get() = findViewById(R.id.searchText)
