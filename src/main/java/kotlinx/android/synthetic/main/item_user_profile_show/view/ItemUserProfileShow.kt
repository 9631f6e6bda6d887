// Stand-in for the kotlinx.android.synthetic properties of layout item_user_profile_show (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_user_profile_show.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lantatia.tvshowtime.R

val View.addToListBtn: TextView get() = findViewById(R.id.addToListBtn)
val View.emptyShowPlaceHolder: FrameLayout get() = findViewById(R.id.emptyShowPlaceHolder)
