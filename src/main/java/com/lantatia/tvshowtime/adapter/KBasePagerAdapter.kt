/*
 * A fragment pager that resumes only the current page. It records the page the pager marks as
 * primary in currentFragment, and onDestroy drops it.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lantatia.tvshowtime.fragment.KBaseFragment

abstract class KBasePagerAdapter(fm: FragmentManager, val context: Context?) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var currentFragment: KBaseFragment? = null

    open fun onDestroy() {
        currentFragment = null
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // A primary object that is not a KBaseFragment sets currentFragment to null.
        if (currentFragment !== `object`) {
            currentFragment = `object` as? KBaseFragment
        }
        super.setPrimaryItem(container, position, `object`)
    }

}
