// Stand-in for the kotlinx.android.synthetic properties of layout activity_k_main that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_k_main

import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.flipboard.bottomsheet.BottomSheetLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.NonSwipeableViewPager

/**
 * appBarLayout, bottomSheetLayout, tabLayout and toolbar reuse names from other layout packages;
 * the import decides which declaration resolves, though each reads the same R.id constant.
 */
val Activity.appBarLayout: AppBarLayout get() = findViewById(R.id.appBarLayout)
val Fragment.appBarLayout: AppBarLayout get() = requireView().findViewById(R.id.appBarLayout)
/**
 * appBarRecyclerView is read as the AndroidX RecyclerView; nothing here configures it, so the
 * caller sets its adapter and layout manager.
 */
val Activity.appBarRecyclerView: RecyclerView get() = findViewById(R.id.appBarRecyclerView)
val Fragment.appBarRecyclerView: RecyclerView get() = requireView().findViewById(R.id.appBarRecyclerView)
val Activity.appBarViewLayout: FrameLayout get() = findViewById(R.id.appBarViewLayout)
val Fragment.appBarViewLayout: FrameLayout get() = requireView().findViewById(R.id.appBarViewLayout)
/**
 * The cast checks for BottomNavigationViewEx itself, so a plain BottomNavigationView under this ID
 * would throw ClassCastException.
 */
val Activity.bottomNavigation: BottomNavigationViewEx get() = findViewById(R.id.bottomNavigation)
val Fragment.bottomNavigation: BottomNavigationViewEx get() = requireView().findViewById(R.id.bottomNavigation)
val Activity.bottomSheetLayout: BottomSheetLayout get() = findViewById(R.id.bottomSheetLayout)
val Fragment.bottomSheetLayout: BottomSheetLayout get() = requireView().findViewById(R.id.bottomSheetLayout)
/**
 * pager is typed NonSwipeableViewPager here, so calls on it resolve against that class and not
 * ViewPager2.
 */
val Activity.pager: NonSwipeableViewPager get() = findViewById(R.id.pager)
val Fragment.pager: NonSwipeableViewPager get() = requireView().findViewById(R.id.pager)
val Activity.standardBottomSheet: FrameLayout get() = findViewById(R.id.standardBottomSheet)
val Fragment.standardBottomSheet: FrameLayout get() = requireView().findViewById(R.id.standardBottomSheet)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
/**
 * For fragments the search starts at the fragment's own root view, so these getters find only
 * views inside the fragment's layout, not the activity's tabs or toolbar.
 */
val Fragment.tabLayout: TabLayout get() = requireView().findViewById(R.id.tabLayout)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
