// Stand-in for the kotlinx.android.synthetic properties of layout fragment_get_started_add_entities that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_get_started_add_entities

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R

val Activity.entitiesGrid: RecyclerView get() = findViewById(R.id.entitiesGrid)
val Fragment.entitiesGrid: RecyclerView get() = requireView().findViewById(R.id.entitiesGrid)
