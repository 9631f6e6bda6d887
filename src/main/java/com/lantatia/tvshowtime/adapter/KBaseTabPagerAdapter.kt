/*
 * Serves pager pages and tab headers from fragments stored under their position index. The page
 * count, the page fragments, the titles and the tab views are all read from the same map.
 * onDestroy empties the map, and the scroll calls are passed on to whichever fragments are still
 * stored.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lantatia.tvshowtime.fragment.KBaseTabFragment
import com.lantatia.tvshowtime.view.KTabItemView_
import java.util.WeakHashMap

abstract class KBaseTabPagerAdapter(fm: FragmentManager, context: Context?) : KBasePagerAdapter(fm, context) {
    var fragments = WeakHashMap<Int, KBaseTabFragment>()

    override fun getCount(): Int {
        // The page count is the number of fragments stored, so the keys are expected to run from 0
        // up to size minus one.
        return fragments.size
    }

    open override fun getItem(position: Int): Fragment {
        // A position with no stored fragment gets a new empty Fragment instead of null.
        return fragments.get(position) ?: Fragment()
    }

    open override fun getPageTitle(position: Int): CharSequence {
        // The title is "" when there is no context or no fragment at that position.
        return context?.let{ctx -> fragments.get(position)?.getTitle(ctx)} ?: ""
    }

    fun getTabView(position: Int): View {
        val tab = KTabItemView_.build(context)
        // The tab label comes from getPageTitle, so a missing fragment gives an empty tab label.
        tab.bind(getPageTitle(position).toString())
        return tab
    }

    override fun onDestroy() {
        fragments.clear()
        super.onDestroy()
    }

    open fun scrollToTop() {
        for(it in fragments.values)
            it.scrollToTop()
    }

    open fun scrollToTop(position: Int): Boolean {
        // Returns false when no fragment is stored at the position.
        return fragments.get(position)?.scrollToTop() ?: false
    }
}
