// Stand-in for the kotlinx.android.synthetic properties of layout user_profile_shows_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.user_profile_shows_view.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R

val View.profileFavoriteShows: RecyclerView get() = findViewById(R.id.profileFavoriteShows)
val View.profileFavoriteShowsTitle: TextView get() = findViewById(R.id.profileFavoriteShowsTitle)
val View.profileShows: RecyclerView get() = findViewById(R.id.profileShows)
