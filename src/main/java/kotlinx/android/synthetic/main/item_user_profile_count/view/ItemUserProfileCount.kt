// Stand-in for the kotlinx.android.synthetic properties of layout item_user_profile_count (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_user_profile_count.view

import android.view.View
import android.widget.TextView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseTextView_

val View.activityDescription: TextView get() = findViewById(R.id.activityDescription)
val View.activityText: TextView get() = findViewById(R.id.activityText)
val View.activityTitle: BaseTextView_ get() = findViewById(R.id.activityTitle)
