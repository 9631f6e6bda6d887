// Stand-in for the kotlinx.android.synthetic properties of layout activity_k_get_started that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_k_get_started

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.view.CustomImageSwitcher_

/**
 * altToolbar, btBack, btClose and loading are typed plain View, so callers get only View members
 * and the cast can't fail for them.
 */
val Activity.altToolbar: View get() = findViewById(R.id.altToolbar)
val Fragment.altToolbar: View get() = requireView().findViewById(R.id.altToolbar)
val Activity.btBack: View get() = findViewById(R.id.btBack)
/**
 * requireView ties these reads to the fragment's view lifetime; a callback that runs after
 * onDestroyView throws when it reads them.
 */
val Fragment.btBack: View get() = requireView().findViewById(R.id.btBack)
val Activity.btClose: View get() = findViewById(R.id.btClose)
val Fragment.btClose: View get() = requireView().findViewById(R.id.btClose)
/**
 * btContinue accepts any Button subclass, while btSkip accepts any TextView.
 */
val Activity.btContinue: Button get() = findViewById(R.id.btContinue)
val Fragment.btContinue: Button get() = requireView().findViewById(R.id.btContinue)
val Activity.btSkip: TextView get() = findViewById(R.id.btSkip)
val Fragment.btSkip: TextView get() = requireView().findViewById(R.id.btSkip)
val Activity.collapsingToolbar: CollapsingToolbarLayout get() = findViewById(R.id.collapsingToolbar)
val Fragment.collapsingToolbar: CollapsingToolbarLayout get() = requireView().findViewById(R.id.collapsingToolbar)
val Activity.gsSubtitle: TextView get() = findViewById(R.id.gsSubtitle)
val Fragment.gsSubtitle: TextView get() = requireView().findViewById(R.id.gsSubtitle)
val Activity.gsTitle: TextView get() = findViewById(R.id.gsTitle)
val Fragment.gsTitle: TextView get() = requireView().findViewById(R.id.gsTitle)
val Activity.handleBar: LinearLayout get() = findViewById(R.id.handleBar)
val Fragment.handleBar: LinearLayout get() = requireView().findViewById(R.id.handleBar)
val Activity.imageSwitcher: CustomImageSwitcher_ get() = findViewById(R.id.imageSwitcher)
val Fragment.imageSwitcher: CustomImageSwitcher_ get() = requireView().findViewById(R.id.imageSwitcher)
/**
 * loading is non-null typed: if the layout lacks this ID, the read throws instead of returning
 * null, so an optional view needs its own findViewById call.
 */
val Activity.loading: View get() = findViewById(R.id.loading)
val Fragment.loading: View get() = requireView().findViewById(R.id.loading)
val Activity.spentText: TextView get() = findViewById(R.id.spentText)
val Fragment.spentText: TextView get() = requireView().findViewById(R.id.spentText)
val Activity.stepTitle: TextView get() = findViewById(R.id.stepTitle)
val Fragment.stepTitle: TextView get() = requireView().findViewById(R.id.stepTitle)
/**
 * timeSpent and timeSpentView read different IDs with different types, a TextView and a
 * LinearLayout.
 */
val Activity.timeSpent: TextView get() = findViewById(R.id.timeSpent)
val Fragment.timeSpent: TextView get() = requireView().findViewById(R.id.timeSpent)
/**
 * Each getter is a read-only property with no backing field, so it can't be assigned and adds no
 * state to the activity or fragment.
 */
val Activity.timeSpentView: LinearLayout get() = findViewById(R.id.timeSpentView)
val Fragment.timeSpentView: LinearLayout get() = requireView().findViewById(R.id.timeSpentView)
