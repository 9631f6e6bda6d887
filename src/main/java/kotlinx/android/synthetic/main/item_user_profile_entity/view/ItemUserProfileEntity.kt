// Stand-in for the kotlinx.android.synthetic properties of layout item_user_profile_entity (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_user_profile_entity.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lantatia.tvshowtime.R

val View.emptyBtn: TextView get() = findViewById(R.id.emptyBtn)
val View.emptyPlaceHolder: FrameLayout get() = findViewById(R.id.emptyPlaceHolder)
