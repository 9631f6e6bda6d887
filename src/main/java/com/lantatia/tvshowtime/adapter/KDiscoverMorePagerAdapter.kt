/*
 * Pager adapter with a shows tab and, unless the content is local, a movies tab, where each tab
 * builds a discover fragment from its page. The pages list starts empty, so getCount returns 0
 * until initFragments fills it and calls notifyDataSetChanged. getPageTitle and getItem both turn
 * a position into a page through posToPage. For a position outside pages they fall back to an
 * empty title or a blank Fragment.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.fragment.KBaseFilterableFragment
import com.lantatia.tvshowtime.fragment.KDiscoverMoreFragment_
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import java.util.Locale

class KDiscoverMorePagerAdapter(
    fm: FragmentManager,
    context: Context?,
    val filters: List<RestEntitiesSectionFilter>,
    val filteredPage: PAGE? = null
) : KBaseTabPagerAdapter(fm, context), LifecycleObserver {

    private val pages = ArrayList<PAGE>()
    /**
     * Set by initFragments and read whenever a fragment is built, where it marks the content as
     * local and also hides the filters bar.
     */
    private var isLocalContent = false

    enum class PAGE {
        SHOWS, MOVIES;

        /**
         * Lowercases with Locale.US, so SHOWS always becomes "shows" whatever the device locale.
         */
        override fun toString(): String {
            return super.toString().toLowerCase(Locale.US)
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return posToPage(position)?.run {
            pageToTitle(this)
        } ?: ""
    }

    private fun pageToTitle(page: PAGE): String {
        // Falls back to an empty title when context is null.
        return context?.getString(when(page) {
            PAGE.SHOWS -> R.string.Shows
            PAGE.MOVIES -> R.string.Movies
        }) ?: ""
    }

    /**
     * A tab gets the constructor's filters only when it equals filteredPage. With filteredPage
     * MOVIES, the shows tab starts with an empty list. With a null filteredPage, both tabs get
     * empty lists.
     */
    private fun instantiatePageToFragment(page: PAGE): KBaseFilterableFragment {
        return when(page) {
            PAGE.SHOWS -> {
                KDiscoverMoreFragment_.builder()
                    .run {
                        filters(if (filteredPage == PAGE.SHOWS) filters else arrayListOf())
                        isLocalContent(isLocalContent)
                        withFiltersBar(!isLocalContent)
                        page(page)
                        build()
                    }
            }
            PAGE.MOVIES -> {
                KDiscoverMoreFragment_.builder()
                    .run {
                        filters(if (filteredPage == PAGE.MOVIES) filters else arrayListOf())
                        isLocalContent(isLocalContent)
                        withFiltersBar(!isLocalContent)
                        page(page)
                        build()
                    }
            }
        }
    }

    // =============================================================================================
    // Section  : getters/setters/Utils
    // =============================================================================================
    override fun getCount() = pages.size

    override fun getItem(position: Int): Fragment {
        return posToPage(position)?.run { instantiatePageToFragment(this) } ?: Fragment()
    }

    /**
     * Returns null for positions outside pages, e.g. position 1 when only SHOWS is present.
     */
    fun posToPage(pos: Int) = pages.getOrNull(pos)

    fun initFragments(isLocalContent: Boolean) {
        this.isLocalContent = isLocalContent
        // Clearing first keeps repeated calls from adding the same pages twice.
        pages.clear()
        pages.add(PAGE.SHOWS)
        // Local content gives only SHOWS; otherwise the order is SHOWS, then MOVIES.
        if (!isLocalContent) pages.add(PAGE.MOVIES)
        notifyDataSetChanged()
    }

}
