// Stand-in for the kotlinx.android.synthetic properties of layout fragment_appbar_filterable that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_appbar_filterable

import android.view.View
import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.KFiltersBarView_
import com.lantatia.tvshowtime.widget.BaseButton_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.TZButton
import com.lantatia.tvshowtime.widget.TZSwipeRefreshLayout
import com.lantatia.tvshowtime.widget.TZTextView

/**
 * Every pair here resolves its id against the receiver's current view tree on each access. The
 * Fragment versions go through requireView(), so they can only be read between onCreateView and
 * onDestroyView. Outside that span they throw IllegalStateException.
 */
val Activity.appBarLayout: AppBarLayout get() = findViewById(R.id.appBarLayout)
val Fragment.appBarLayout: AppBarLayout get() = requireView().findViewById(R.id.appBarLayout)
/**
 * btFilters is typed BaseButton_ and emptyListCta is typed TZButton, and the declared type is the
 * cast target. If either tag changes to another class in the layout, the failure is a
 * ClassCastException at the first read, not a compile error.
 */
val Activity.btFilters: BaseButton_ get() = findViewById(R.id.btFilters)
val Fragment.btFilters: BaseButton_ get() = requireView().findViewById(R.id.btFilters)
val Activity.emptyListCta: TZButton get() = findViewById(R.id.emptyListCta)
val Fragment.emptyListCta: TZButton get() = requireView().findViewById(R.id.emptyListCta)
val Activity.emptyListText: TZTextView get() = findViewById(R.id.emptyListText)
val Fragment.emptyListText: TZTextView get() = requireView().findViewById(R.id.emptyListText)
/**
 * filtersBarView has the KFiltersBarView_ type from the app's view package. No other layout
 * package here declares a property for this id.
 */
val Activity.filtersBarView: KFiltersBarView_ get() = findViewById(R.id.filtersBarView)
val Fragment.filtersBarView: KFiltersBarView_ get() = requireView().findViewById(R.id.filtersBarView)
val Activity.ptrLayout: TZSwipeRefreshLayout get() = findViewById(R.id.ptrLayout)
val Fragment.ptrLayout: TZSwipeRefreshLayout get() = requireView().findViewById(R.id.ptrLayout)
/**
 * recyclerView here is a plain RecyclerView, while fragment_main_tab gives the same id the
 * KParentRecyclerView type. Code moved between the two layouts must switch the import to get the
 * matching type.
 */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
val Activity.toolbarEndImage: BaseImageView_ get() = findViewById(R.id.toolbarEndImage)
val Fragment.toolbarEndImage: BaseImageView_ get() = requireView().findViewById(R.id.toolbarEndImage)
val Activity.emptyList: View get() = findViewById(R.id.emptyList)
val Fragment.emptyList: View get() = requireView().findViewById(R.id.emptyList)
