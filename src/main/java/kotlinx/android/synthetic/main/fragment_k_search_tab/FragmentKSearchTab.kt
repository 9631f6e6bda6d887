// Stand-in for the kotlinx.android.synthetic properties of layout fragment_k_search_tab that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_k_search_tab

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R

/**
 * noResultText and recyclerView are looked up again on each read. Through the Fragment overload,
 * reading either before the view exists or after it is destroyed throws IllegalStateException from
 * requireView().
 */
val Activity.noResultText: TextView get() = findViewById(R.id.noResultText)
val Fragment.noResultText: TextView get() = requireView().findViewById(R.id.noResultText)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
