/*
 * Backs a ViewPager of main tabs: each position maps through the pages list to a PAGE, which the
 * subclass turns into a tab fragment via instantiatePageToFragment and into a title via
 * pageToTitle. Fragments are built lazily in getItem and kept in a per-page cache that scrollToTop
 * uses to reach live fragments. On the observed ON_DESTROY event it clears its lists and cache.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.PagerAdapter

import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.fragment.KBaseTabFragment
import com.lantatia.tvshowtime.fragment.KMainTabFragment

import java.util.Locale
import java.util.WeakHashMap

abstract class KMainTabPagerAdapter(
    fm: FragmentManager,
    context: Context?,
    val app: TVShowTimeApplication
) : KBaseTabPagerAdapter(fm, context), LifecycleObserver {

    private var previousPages = arrayListOf<KMainTabPagerAdapter.PAGE>()

    /**
     * Order of this list is the tab order; its size is getCount and posToPage indexes into it.
     */
    val pages = arrayListOf<KMainTabPagerAdapter.PAGE>()

    /**
     * Keyed by PAGE so repeated getItem calls for the same tab return the fragment already built.
     */
    private val fragmentsCache = WeakHashMap<KMainTabPagerAdapter.PAGE, KBaseTabFragment>()

    var isLoading = false

    var isLoaded = false

    override fun getCount(): Int {
        return pages.size
    }

    override fun getItem(position: Int): Fragment {
        // An out-of-range position yields an empty placeholder Fragment instead of an exception,
        // since posToPage uses getOrNull.
        val page: KMainTabPagerAdapter.PAGE = posToPage(position) ?: return Fragment()
        if (fragmentsCache.contains(page))
            return fragmentsCache.getValue(page)
        val fragment = instantiatePageToFragment(page)
        fragmentsCache[page] = fragment
        return fragment
    }

    override fun getItemPosition(obj: Any): Int {
        val notFound = if (obj is KMainTabFragment) PagerAdapter.POSITION_UNCHANGED else PagerAdapter.POSITION_NONE
        var index = 0
        previousPages.forEach {
            if (it == obj) {
                return index
            }
            index++
        }
        return notFound
    }

    override fun getPageTitle(position: Int): CharSequence {
        val page: KMainTabPagerAdapter.PAGE? = posToPage(position)
        return if (page != null) pageToTitle(page) else ""
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        previousPages.clear()
        pages.clear()
        fragmentsCache.clear()
        super.onDestroy()
    }

    abstract fun instantiatePageToFragment(page: KMainTabPagerAdapter.PAGE): KBaseTabFragment

    fun posToPage(pos: Int): KMainTabPagerAdapter.PAGE? {
        return pages.getOrNull(pos)
    }

    abstract fun pageToTitle(page: KMainTabPagerAdapter.PAGE): String

    override fun scrollToTop() {
        fragmentsCache.values.forEach { it.scrollToTop() }
    }

    /**
     * Returns false for an out-of-range position or when that page's fragment has not been built
     * yet; e.g. position 1 with only WATCH_LIST in pages gives false.
     */
    override fun scrollToTop(position: Int): Boolean {
        if (position < 0 || position >= pages.size)
            return false
        val page: KMainTabPagerAdapter.PAGE? = posToPage(position)
        return fragmentsCache[page]?.scrollToTop() ?: false
    }

    enum class PAGE {
        WATCH_LIST, UPCOMING;

        /**
         * Lower-cases with a fixed locale, so WATCH_LIST becomes "watch_list" on every device
         * whatever its language setting.
         */
        override fun toString(): String {
            return super.toString().toLowerCase(Locale.US)
        }
    }
}
