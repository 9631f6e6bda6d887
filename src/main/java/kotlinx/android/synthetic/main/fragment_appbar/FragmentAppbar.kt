// Stand-in for the kotlinx.android.synthetic properties of layout fragment_appbar that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_appbar

import android.view.View
import android.app.Activity
import android.widget.FrameLayout
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.TZSwipeRefreshLayout
import com.lantatia.tvshowtime.widget.TZTextView

/**
 * Each Activity getter searches the activity's window on every read. Its Fragment twin on the next
 * line searches the fragment root from requireView(), which throws IllegalStateException outside
 * the span from view creation to view destruction.
 */
val Activity.appBarSearchView: SearchView get() = findViewById(R.id.appBarSearchView)
val Fragment.appBarSearchView: SearchView get() = requireView().findViewById(R.id.appBarSearchView)
/**
 * emptyListText, ptrLayout, recyclerView and emptyList have the same ids and types in
 * fragment_appbar_filterable. Either import therefore gives the same lookup, but importing both
 * packages makes these names ambiguous.
 */
val Activity.emptyListText: TZTextView get() = findViewById(R.id.emptyListText)
val Fragment.emptyListText: TZTextView get() = requireView().findViewById(R.id.emptyListText)
val Activity.layout: FrameLayout get() = findViewById(R.id.layout)
val Fragment.layout: FrameLayout get() = requireView().findViewById(R.id.layout)
val Activity.ptrLayout: TZSwipeRefreshLayout get() = findViewById(R.id.ptrLayout)
val Fragment.ptrLayout: TZSwipeRefreshLayout get() = requireView().findViewById(R.id.ptrLayout)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
/**
 * toolbar and toolbarSearchView also appear in fragment_edit_custom_list. appBarSearchView and
 * toolbarSearchView are two separate SearchView ids, so code has to read the one that exists in
 * the inflated layout.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Activity.toolbarSearchView: SearchView get() = findViewById(R.id.toolbarSearchView)
val Fragment.toolbarSearchView: SearchView get() = requireView().findViewById(R.id.toolbarSearchView)
val Activity.emptyList: View get() = findViewById(R.id.emptyList)
val Fragment.emptyList: View get() = requireView().findViewById(R.id.emptyList)
