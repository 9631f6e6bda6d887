// Stand-in for the kotlinx.android.synthetic properties of layout movie_wtw_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.movie_wtw_view.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R

val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val View.whereToWatchEmptyText: TextView get() = findViewById(R.id.whereToWatchEmptyText)
