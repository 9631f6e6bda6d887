// Stand-in for the kotlinx.android.synthetic properties of layout activity_k_tab_pager_layout that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_k_tab_pager_layout

import android.app.Activity
import androidx.fragment.app.Fragment
import com.flipboard.bottomsheet.BottomSheetLayout
import com.google.android.material.tabs.TabLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.NonSwipeableViewPager

/**
 * There are three IDs here, each with an Activity getter and a Fragment getter; reading any of
 * them from a fragment without a view throws from requireView.
 */
val Activity.bottomSheetLayout: BottomSheetLayout get() = findViewById(R.id.bottomSheetLayout)
val Fragment.bottomSheetLayout: BottomSheetLayout get() = requireView().findViewById(R.id.bottomSheetLayout)
val Activity.pager: NonSwipeableViewPager get() = findViewById(R.id.pager)
val Fragment.pager: NonSwipeableViewPager get() = requireView().findViewById(R.id.pager)
/**
 * tabLayout and pager are looked up independently; pairing the tabs with the pager is left to the
 * caller.
 */
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Fragment.tabLayout: TabLayout get() = requireView().findViewById(R.id.tabLayout)
