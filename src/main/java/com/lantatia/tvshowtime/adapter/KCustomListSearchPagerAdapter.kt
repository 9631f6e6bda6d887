/*
 * Builds a two-tab pager of search fragments for one custom list. initFragments stores the list
 * and fills the page order. getCount, getItem and getPageTitle then map each position to a PAGE
 * through that order. Each tab's fragment is built on first request and kept at its position in
 * the inherited fragments collection, so later requests reuse it. Until initFragments runs, the
 * pager reports zero pages.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.fragment.KSearchCustomListEntitiesFragment
import com.lantatia.tvshowtime.fragment.KSearchCustomListEntitiesFragment_
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import java.util.Locale

class KCustomListSearchPagerAdapter(fm: FragmentManager, context: Context?) : KBaseTabPagerAdapter(fm, context), LifecycleObserver {

    private var customList: RestEntitiesCustomList? = null
    private val pages = ArrayList<PAGE>()

    enum class PAGE {
        MY_SHOWS,
        MY_MOVIES;

        override fun toString(): String {
            // Lowercasing with Locale.US gives the same text under any device locale; MY_SHOWS
            // becomes "my_shows".
            return super.toString().lowercase(Locale.US)
        }
    }

    private fun instantiatePageToFragment(page: PAGE): KSearchCustomListEntitiesFragment {
        return KSearchCustomListEntitiesFragment_.builder().type(page).customList(customList).build()
    }

    private fun pageToTitle(page: PAGE): String {
        return context?.getString(when (page) {
            PAGE.MY_SHOWS -> R.string.MyShowsSectionTitle
            PAGE.MY_MOVIES -> R.string.MyMoviesSectionTitle
        }) ?: ""
    }

    private fun posToPage(pos: Int): PAGE? {
        // A position outside the page list gives null, so getItem returns a blank Fragment and
        // getPageTitle an empty title.
        return pages.getOrNull(pos)
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun getItem(position: Int): Fragment {
        val page = posToPage(position)
        if (page != null) {
            // A fragment already held for this position is reused; otherwise one is built with the
            // current customList and stored.
            if (fragments.size > position && fragments[position] != null) {
                return fragments[position] ?: Fragment()
            } else {
                val frag = instantiatePageToFragment(page)
                fragments[position] = frag
                return frag
            }
        } else {
            return Fragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        val page = posToPage(position)
        return if (page != null) pageToTitle(page) else ""
    }

    fun initFragments(customList: RestEntitiesCustomList?) {
        this.customList = customList
        // Clearing first keeps repeated calls from adding duplicate tabs, so the count stays at
        // two.
        pages.clear()
        pages.add(PAGE.MY_SHOWS)
        pages.add(PAGE.MY_MOVIES)
    }
}
