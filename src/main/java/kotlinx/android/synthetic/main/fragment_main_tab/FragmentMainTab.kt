// Stand-in for the kotlinx.android.synthetic properties of layout fragment_main_tab that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_main_tab

import android.view.View
import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.KParentRecyclerView
import com.lantatia.tvshowtime.widget.TZImageView
import com.lantatia.tvshowtime.widget.TZTextView

/**
 * Every access repeats findViewById. The Fragment overloads go through requireView(), so reading
 * them before onCreateView returns or after onDestroyView throws IllegalStateException.
 */
val Activity.emptyCTA: TextView get() = findViewById(R.id.emptyCTA)
val Fragment.emptyCTA: TextView get() = requireView().findViewById(R.id.emptyCTA)
val Activity.emptyImage: TZImageView get() = findViewById(R.id.emptyImage)
val Fragment.emptyImage: TZImageView get() = requireView().findViewById(R.id.emptyImage)
val Activity.emptyListMessage: TZTextView get() = findViewById(R.id.emptyListMessage)
val Fragment.emptyListMessage: TZTextView get() = requireView().findViewById(R.id.emptyListMessage)
val Activity.emptyListTitle: TextView get() = findViewById(R.id.emptyListTitle)
val Fragment.emptyListTitle: TextView get() = requireView().findViewById(R.id.emptyListTitle)
/**
 * recyclerView is declared as KParentRecyclerView here, while other layout packages give
 * R.id.recyclerView the plain RecyclerView type. With this import, KParentRecyclerView members are
 * reachable directly. A layout that puts a plain RecyclerView under this id throws
 * ClassCastException on read.
 */
val Activity.recyclerView: KParentRecyclerView get() = findViewById(R.id.recyclerView)
val Fragment.recyclerView: KParentRecyclerView get() = requireView().findViewById(R.id.recyclerView)
/**
 * emptyList is a bare View, found under the same id as in the other tab and appbar layouts. Only
 * View members are reachable without a further cast.
 */
val Activity.emptyList: View get() = findViewById(R.id.emptyList)
val Fragment.emptyList: View get() = requireView().findViewById(R.id.emptyList)
