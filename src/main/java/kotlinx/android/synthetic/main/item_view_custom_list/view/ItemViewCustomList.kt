// Stand-in for the kotlinx.android.synthetic properties of layout item_view_custom_list (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.item_view_custom_list.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R

val View.customListEntities: RecyclerView get() = findViewById(R.id.customListEntities)
val View.listName: TextView get() = findViewById(R.id.listName)
