// Stand-in for the kotlinx.android.synthetic properties of layout fragment_edit_custom_list that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_edit_custom_list

import android.app.Activity
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lantatia.tvshowtime.R

/**
 * pager is a plain androidx ViewPager here, but a NonSwipeableViewPager in fragment_main_pager.
 * The two pager properties share a name and an id but not a type.
 */
val Activity.pager: ViewPager get() = findViewById(R.id.pager)
val Fragment.pager: ViewPager get() = requireView().findViewById(R.id.pager)
/**
 * tabLayout and pager are independent lookups, and nothing here links the tabs to the pages. That
 * link, for example TabLayout.setupWithViewPager, has to be made by the code that reads them.
 */
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Fragment.tabLayout: TabLayout get() = requireView().findViewById(R.id.tabLayout)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Activity.toolbarSearchView: SearchView get() = findViewById(R.id.toolbarSearchView)
val Fragment.toolbarSearchView: SearchView get() = requireView().findViewById(R.id.toolbarSearchView)
