// Stand-in for the kotlinx.android.synthetic properties of layout fragment_k_episode_detail that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_k_episode_detail

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseTextView_

/**
 * commentsHintText is typed BaseTextView_, so the call site casts to that class. Reading it
 * through the Fragment overload needs a created view, because requireView() throws otherwise.
 */
val Activity.commentsHintText: BaseTextView_ get() = findViewById(R.id.commentsHintText)
val Fragment.commentsHintText: BaseTextView_ get() = requireView().findViewById(R.id.commentsHintText)
/**
 * Every layout package that declares recyclerView looks up the same R.id.recyclerView. They differ
 * only in the declared type, which here is the plain RecyclerView.
 */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
