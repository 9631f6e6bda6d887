// Stand-in for the kotlinx.android.synthetic properties of layout user_profile_activities_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.user_profile_activities_view.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R

val View.profileActivities: RecyclerView get() = findViewById(R.id.profileActivities)
