// Stand-in for the kotlinx.android.synthetic properties of layout dialog_fragment_add_more_shows that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.dialog_fragment_add_more_shows

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lantatia.tvshowtime.R

/**
 * Nothing is cached, so each read calls findViewById again. The Activity overload searches the
 * whole window, and the result is cast to the declared type at the call site. A view of another
 * class under this id therefore throws ClassCastException on read.
 */
val Activity.btAddShows: TextView get() = findViewById(R.id.btAddShows)
/**
 * The Fragment overloads search only the fragment's own root, reached through requireView().
 * requireView() throws IllegalStateException when it is read before the fragment's view is created
 * or after it is destroyed.
 */
val Fragment.btAddShows: TextView get() = requireView().findViewById(R.id.btAddShows)
val Activity.dialog_title: TextView get() = findViewById(R.id.dialog_title)
val Fragment.dialog_title: TextView get() = requireView().findViewById(R.id.dialog_title)
val Activity.followedShowsProgress: ProgressBar get() = findViewById(R.id.followedShowsProgress)
val Fragment.followedShowsProgress: ProgressBar get() = requireView().findViewById(R.id.followedShowsProgress)
val Activity.progressText: TextView get() = findViewById(R.id.progressText)
val Fragment.progressText: TextView get() = requireView().findViewById(R.id.progressText)
val Activity.subtitle: TextView get() = findViewById(R.id.subtitle)
val Fragment.subtitle: TextView get() = requireView().findViewById(R.id.subtitle)
