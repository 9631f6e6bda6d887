// Stand-in for the kotlinx.android.synthetic properties of layout fragment_search_custom_list_entities that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_search_custom_list_entities

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R

val Activity.resultsList: RecyclerView get() = findViewById(R.id.resultsList)
val Fragment.resultsList: RecyclerView get() = requireView().findViewById(R.id.resultsList)
