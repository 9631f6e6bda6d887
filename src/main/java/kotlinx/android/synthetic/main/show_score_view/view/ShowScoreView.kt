// Stand-in for the kotlinx.android.synthetic properties of layout show_score_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.show_score_view.view

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseFrameLayout_

/**
 * Each property runs findViewById on the receiver at every read. The favorite and not-interested
 * layouts are both BaseFrameLayout_, while the neutral one is a BaseConstraintLayout_. The
 * compatibility value has both a text and a ProgressBar.
 */
val View.favoriteLayout: BaseFrameLayout_ get() = findViewById(R.id.favoriteLayout)
val View.neutralLayout: BaseConstraintLayout_ get() = findViewById(R.id.neutralLayout)
val View.notInterestedLayout: BaseFrameLayout_ get() = findViewById(R.id.notInterestedLayout)
val View.showCompatibility: TextView get() = findViewById(R.id.showCompatibility)
val View.showCompatibilityProgress: ProgressBar get() = findViewById(R.id.showCompatibilityProgress)
