// Stand-in for the kotlinx.android.synthetic properties of layout activity_k_show (view receivers) that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_k_show.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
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
 * These use the same IDs and types as the Activity and Fragment getters for activity_k_show, but
 * with a View receiver. The search covers only that view and its descendants, so it works on an
 * inflated copy of the layout that isn't attached to an activity.
 */
val View.appBarLayout: AppBarLayout get() = findViewById(R.id.appBarLayout)
val View.banner: ImageView get() = findViewById(R.id.banner)
val View.bottomSheetLayout: BottomSheetLayout get() = findViewById(R.id.bottomSheetLayout)
val View.btAction: BaseButton_ get() = findViewById(R.id.btAction)
val View.btActionText: BaseTextView_ get() = findViewById(R.id.btActionText)
val View.entityDetails: BaseTextView_ get() = findViewById(R.id.entityDetails)
val View.entityName: BaseTextView_ get() = findViewById(R.id.entityName)
val View.entityProgress: FrameLayout get() = findViewById(R.id.entityProgress)
/**
 * A receiver outside this layout still compiles; the read then throws if no descendant carries the
 * ID.
 */
val View.entityProgressBar: MaterialProgressBar get() = findViewById(R.id.entityProgressBar)
val View.errorText: BaseTextView_ get() = findViewById(R.id.errorText)
val View.fanart: ImageView get() = findViewById(R.id.fanart)
val View.pager: NonSwipeableViewPager get() = findViewById(R.id.pager)
val View.poster: ImageView get() = findViewById(R.id.poster)
val View.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
/**
 * findViewById returns the first match it finds, so if several inflated children share an ID, the
 * getter returns only one of them.
 */
val View.viewKonfetti: KonfettiView get() = findViewById(R.id.viewKonfetti)
