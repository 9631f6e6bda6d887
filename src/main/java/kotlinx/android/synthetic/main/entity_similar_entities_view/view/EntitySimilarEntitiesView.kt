// Stand-in for the kotlinx.android.synthetic properties of layout entity_similar_entities_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.entity_similar_entities_view.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R

val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val View.title: TextView get() = findViewById(R.id.title)
