// Stand-in for the kotlinx.android.synthetic properties of layout activity_k_show that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_k_show

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.flipboard.bottomsheet.BottomSheetLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.BaseButton_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.NonSwipeableViewPager
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import nl.dionsegijn.konfetti.KonfettiView

/**
 * Every getter searches from its receiver on each read: an Activity searches its whole window, a
 * Fragment only its own view through requireView.
 */
val Activity.appBarLayout: AppBarLayout get() = findViewById(R.id.appBarLayout)
val Fragment.appBarLayout: AppBarLayout get() = requireView().findViewById(R.id.appBarLayout)
val Activity.banner: ImageView get() = findViewById(R.id.banner)
val Fragment.banner: ImageView get() = requireView().findViewById(R.id.banner)
val Activity.bottomSheetLayout: BottomSheetLayout get() = findViewById(R.id.bottomSheetLayout)
val Fragment.bottomSheetLayout: BottomSheetLayout get() = requireView().findViewById(R.id.bottomSheetLayout)
/**
 * btAction and btActionText are separate IDs typed BaseButton_ and BaseTextView_; each read is
 * checked only against its own declared class.
 */
val Activity.btAction: BaseButton_ get() = findViewById(R.id.btAction)
val Fragment.btAction: BaseButton_ get() = requireView().findViewById(R.id.btAction)
val Activity.btActionText: BaseTextView_ get() = findViewById(R.id.btActionText)
val Fragment.btActionText: BaseTextView_ get() = requireView().findViewById(R.id.btActionText)
val Activity.entityDetails: BaseTextView_ get() = findViewById(R.id.entityDetails)
val Fragment.entityDetails: BaseTextView_ get() = requireView().findViewById(R.id.entityDetails)
val Activity.entityName: BaseTextView_ get() = findViewById(R.id.entityName)
val Fragment.entityName: BaseTextView_ get() = requireView().findViewById(R.id.entityName)
/**
 * entityProgress is read as a FrameLayout and entityProgressBar as a MaterialProgressBar; they are
 * distinct IDs, so one can't stand in for the other.
 */
val Activity.entityProgress: FrameLayout get() = findViewById(R.id.entityProgress)
val Fragment.entityProgress: FrameLayout get() = requireView().findViewById(R.id.entityProgress)
val Activity.entityProgressBar: MaterialProgressBar get() = findViewById(R.id.entityProgressBar)
val Fragment.entityProgressBar: MaterialProgressBar get() = requireView().findViewById(R.id.entityProgressBar)
/**
 * errorText is non-null typed: if the layout lacks it, the read throws, so an error path can't
 * test for its absence through this getter.
 */
val Activity.errorText: BaseTextView_ get() = findViewById(R.id.errorText)
val Fragment.errorText: BaseTextView_ get() = requireView().findViewById(R.id.errorText)
val Activity.fanart: ImageView get() = findViewById(R.id.fanart)
val Fragment.fanart: ImageView get() = requireView().findViewById(R.id.fanart)
/**
 * pager is a NonSwipeableViewPager here, as in the main and tab pager layouts, so the same
 * imported name may come from any of those three packages.
 */
val Activity.pager: NonSwipeableViewPager get() = findViewById(R.id.pager)
val Fragment.pager: NonSwipeableViewPager get() = requireView().findViewById(R.id.pager)
val Activity.poster: ImageView get() = findViewById(R.id.poster)
val Fragment.poster: ImageView get() = requireView().findViewById(R.id.poster)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Fragment.tabLayout: TabLayout get() = requireView().findViewById(R.id.tabLayout)
/**
 * Like the other getters, this read does no setup; it returns whatever KonfettiView the layout
 * inflated under this ID.
 */
val Activity.viewKonfetti: KonfettiView get() = findViewById(R.id.viewKonfetti)
val Fragment.viewKonfetti: KonfettiView get() = requireView().findViewById(R.id.viewKonfetti)
