// Stand-in for the kotlinx.android.synthetic properties of layout follow_button_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.follow_button_view.view

import android.view.View
import android.widget.FrameLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.TintableImageView

val View.btFollow: TintableImageView get() = findViewById(R.id.btFollow)
val View.btFollowBackground: BaseConstraintLayout_ get() = findViewById(R.id.btFollowBackground)
val View.btLayout: FrameLayout get() = findViewById(R.id.btLayout)
