// Stand-in for the kotlinx.android.synthetic properties of layout show_similar_shows_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.show_similar_shows_view.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R

val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
