// Stand-in for the kotlinx.android.synthetic properties of layout item_affiliation_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_affiliation_view.view

import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_

val View.affiliationLayout: BaseConstraintLayout_ get() = findViewById(R.id.affiliationLayout)
val View.affiliationText: BaseTextView_ get() = findViewById(R.id.affiliationText)
