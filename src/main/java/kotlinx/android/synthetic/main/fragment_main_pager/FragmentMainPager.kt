// Stand-in for the kotlinx.android.synthetic properties of layout fragment_main_pager that the code uses.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_main_pager

import android.app.Activity
import androidx.fragment.app.Fragment
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.NonSwipeableViewPager

val Activity.pager: NonSwipeableViewPager get() = findViewById(R.id.pager)
val Fragment.pager: NonSwipeableViewPager get() = requireView().findViewById(R.id.pager)
