// Stand-in for the kotlinx.android.synthetic properties of layout entity_cast_view (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.entity_cast_view.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R

val View.castEmptyText: TextView get() = findViewById(R.id.castEmptyText)
val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
