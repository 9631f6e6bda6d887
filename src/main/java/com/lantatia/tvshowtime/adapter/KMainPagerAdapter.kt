/*
 * Provides the four main tab fragments, built once in init and keyed by PAGES ordinal, so getCount
 * is 4. setPrimaryItem records each newly primary page in a history stack.
 * removeCurrentPageFromHistory pops the top, and getPreviousPagePositionFromHistory then peeks the
 * page shown before. ON_DESTROY clears both the fragments and the history.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.lantatia.tvshowtime.fragment.KDiscoverFragment_
import com.lantatia.tvshowtime.fragment.KMainFragment
import com.lantatia.tvshowtime.fragment.KMoviesFragment_
import com.lantatia.tvshowtime.fragment.KShowsFragment_
import com.lantatia.tvshowtime.fragment.KUserProfileFragment_

import java.util.Stack
import java.util.WeakHashMap

class KMainPagerAdapter(fm: FragmentManager, context: Context?, showsTab: Int, moviesTab: Int) :
    KBasePagerAdapter(fm, context), LifecycleObserver {
    enum class PAGES {
        SHOWS, MOVIES, DISCOVER, PROFILE
    }

    private val fragments = WeakHashMap<Int, KMainFragment>()
    private val mainPagePositionHistory = Stack<Int>()

    init {
        fragments.clear()
        fragments[PAGES.SHOWS.ordinal] = KShowsFragment_.builder().currentPage(showsTab).build()
        fragments[PAGES.MOVIES.ordinal] = KMoviesFragment_.builder().currentPage(moviesTab).build()
        fragments[PAGES.DISCOVER.ordinal] = KDiscoverFragment_.builder().build()
        fragments[PAGES.PROFILE.ordinal] = KUserProfileFragment_.builder().build()
    }

    // Moves the position to the top of the history stack
    private fun updatePagePositionHistory(position: Int) {
        mainPagePositionHistory.remove(position)
        mainPagePositionHistory.push(position)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // A position with no stored fragment yields an empty Fragment.
        return fragments[position] ?: Fragment()
    }

    fun getPreviousPagePositionFromHistory(): Int? {
        val fragment = currentFragment
        fragment?.isVisible
        // The top is the most recently shown page, so it gives the previous page only after the
        // current one has been popped.
        return if (!mainPagePositionHistory.isEmpty()) mainPagePositionHistory.peek() else null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        fragments.clear()
        mainPagePositionHistory.clear()
        super.onDestroy()
    }

    fun removeCurrentPageFromHistory() {
        if (!mainPagePositionHistory.isEmpty()) {
            mainPagePositionHistory.pop()
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        // Acts only when the primary object changes; a fragment that is not a KMainFragment clears
        // currentFragment, but its position is still recorded.
        if (currentFragment != obj) {
            currentFragment = if (obj is KMainFragment) obj else null
            updatePagePositionHistory(position)
        }
        super.setPrimaryItem(container, position, obj)
    }
}
