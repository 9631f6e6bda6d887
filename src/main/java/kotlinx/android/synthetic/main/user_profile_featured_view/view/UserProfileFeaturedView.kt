// Stand-in for the kotlinx.android.synthetic properties of layout user_profile_featured_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.user_profile_featured_view.view

import android.view.View
import android.widget.ImageView
import com.lantatia.tvshowtime.R

val View.featuredBackgroundImage: ImageView get() = findViewById(R.id.featuredBackgroundImage)
