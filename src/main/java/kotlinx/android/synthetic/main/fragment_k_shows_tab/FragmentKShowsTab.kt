// Stand-in for the kotlinx.android.synthetic properties of layout fragment_k_shows_tab that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_k_shows_tab

import android.view.View
import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.TZImageView
import com.lantatia.tvshowtime.widget.TZTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each getter searches on every access, with no caching. The Fragment versions search the root
 * from requireView(), which throws IllegalStateException outside the fragment's view lifetime.
 */
val Activity.emptyCTA: TextView get() = findViewById(R.id.emptyCTA)
val Fragment.emptyCTA: TextView get() = requireView().findViewById(R.id.emptyCTA)
/**
 * emptyCTA, emptyImage, emptyListMessage and emptyListTitle have the same names, ids and types in
 * fragment_main_tab. Both packages cannot be wildcard-imported in one file without ambiguity.
 */
val Activity.emptyImage: TZImageView get() = findViewById(R.id.emptyImage)
val Fragment.emptyImage: TZImageView get() = requireView().findViewById(R.id.emptyImage)
val Activity.emptyListMessage: TZTextView get() = findViewById(R.id.emptyListMessage)
val Fragment.emptyListMessage: TZTextView get() = requireView().findViewById(R.id.emptyListMessage)
val Activity.emptyListTitle: TextView get() = findViewById(R.id.emptyListTitle)
val Fragment.emptyListTitle: TextView get() = requireView().findViewById(R.id.emptyListTitle)
val Activity.episodesList: RecyclerView get() = findViewById(R.id.episodesList)
val Fragment.episodesList: RecyclerView get() = requireView().findViewById(R.id.episodesList)
/**
 * episodesListWrapper has no counterpart in any other layout package here. It is a separate
 * FrameLayout lookup from episodesList, so code that handles one does not reach the other.
 */
val Activity.episodesListWrapper: FrameLayout get() = findViewById(R.id.episodesListWrapper)
val Fragment.episodesListWrapper: FrameLayout get() = requireView().findViewById(R.id.episodesListWrapper)
val Activity.smartRefreshLayout: SmartRefreshLayout get() = findViewById(R.id.smartRefreshLayout)
val Fragment.smartRefreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.smartRefreshLayout)
/**
 * emptyList is declared in several layout packages with the same id and the bare View type. Any of
 * those imports gives the same lookup.
 */
val Activity.emptyList: View get() = findViewById(R.id.emptyList)
val Fragment.emptyList: View get() = requireView().findViewById(R.id.emptyList)
