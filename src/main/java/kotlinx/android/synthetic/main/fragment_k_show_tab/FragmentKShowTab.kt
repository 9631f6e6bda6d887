// Stand-in for the kotlinx.android.synthetic properties of layout fragment_k_show_tab that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_k_show_tab

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R

val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
