// Stand-in for the kotlinx.android.synthetic properties of layout fragment_k_my_shows_episodes_tab that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_k_my_shows_episodes_tab

import android.view.View
import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Every read repeats findViewById. The Fragment overloads reach the fragment's root through
 * requireView(), which throws IllegalStateException when no view exists.
 */
val Activity.clock: ImageView get() = findViewById(R.id.clock)
val Fragment.clock: ImageView get() = requireView().findViewById(R.id.clock)
val Activity.emptyListTitle: TextView get() = findViewById(R.id.emptyListTitle)
val Fragment.emptyListTitle: TextView get() = requireView().findViewById(R.id.emptyListTitle)
/**
 * episodesList, emptyListTitle and smartRefreshLayout have the same names, ids and types in
 * fragment_k_shows_tab. Importing both packages in one file makes those names ambiguous.
 */
val Activity.episodesList: RecyclerView get() = findViewById(R.id.episodesList)
val Fragment.episodesList: RecyclerView get() = requireView().findViewById(R.id.episodesList)
val Activity.header: TextView get() = findViewById(R.id.header)
val Fragment.header: TextView get() = requireView().findViewById(R.id.header)
val Activity.progress: ProgressBar get() = findViewById(R.id.progress)
val Fragment.progress: ProgressBar get() = requireView().findViewById(R.id.progress)
/**
 * smartRefreshLayout is the SmartRefreshLayout of the com.scwang smartrefresh library. It is not
 * the TZSwipeRefreshLayout declared as ptrLayout in the appbar layouts, so the two refresh views
 * do not share a type.
 */
val Activity.smartRefreshLayout: SmartRefreshLayout get() = findViewById(R.id.smartRefreshLayout)
val Fragment.smartRefreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.smartRefreshLayout)
/**
 * emptyList is typed as a bare View. Only View members, such as visibility, can be reached without
 * a further cast.
 */
val Activity.emptyList: View get() = findViewById(R.id.emptyList)
val Fragment.emptyList: View get() = requireView().findViewById(R.id.emptyList)
