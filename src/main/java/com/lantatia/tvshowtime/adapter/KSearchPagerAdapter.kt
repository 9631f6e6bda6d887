/*
 * Builds the tabs of the search screen: one search-tab fragment per page, titled from string
 * resources. initFragments must run first. It rebuilds pages and fragments together so that a tab
 * position maps to the same page in both, and posToPage and getPageTitle read that mapping.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.KSetupEntities
import com.lantatia.tvshowtime.fragment.KBaseTabFragment
import com.lantatia.tvshowtime.fragment.KSearchTabFragment_
import java.util.Locale

class KSearchPagerAdapter(fm: FragmentManager, context: Context?) : KBaseTabPagerAdapter(fm, context), LifecycleObserver {

    enum class PAGE {
        SHOWS_MOVIES, USERS;

        override fun toString(): String {
            // Locale.US keeps the lowercase form the same in every device locale, giving
            // shows_movies and users.
            return super.toString().lowercase(Locale.US)
        }
    }

    var type: KSetupEntities.TYPE? = null
    private val pages = ArrayList<PAGE>()
    var initiallySelectedIds = ArrayList<String>()

    fun initFragments(type: KSetupEntities.TYPE?, initiallySelectedIds: ArrayList<String>, users_only: Boolean = false) {
        pages.clear()
        fragments.clear()
        this.type = type
        this.initiallySelectedIds = initiallySelectedIds
        // users_only gives a single users tab; otherwise shows and movies come first and a users
        // tab is added only when no type was given.
        if (users_only) {
            val usersPage = PAGE.USERS
            pages.add(usersPage)
            fragments[0] = instantiatePageToFragment(usersPage)
        } else {
            val showsMoviesPage = PAGE.SHOWS_MOVIES
            pages.add(showsMoviesPage)
            fragments[0] = instantiatePageToFragment(showsMoviesPage)
            if (type == null) {
                val usersPage = PAGE.USERS
                pages.add(usersPage)
                fragments[1] = instantiatePageToFragment(usersPage)
            }
        }
        notifyDataSetChanged()
    }

    private fun instantiatePageToFragment(page: PAGE): KBaseTabFragment {
        return when (page)  {
            PAGE.SHOWS_MOVIES -> KSearchTabFragment_.builder().page(page).type(type).initiallySelectedIds(initiallySelectedIds).build()
            // The users tab gets only its page, without type or selected ids.
            PAGE.USERS -> KSearchTabFragment_.builder().page(page).build()
        }
    }

    private fun pageToTitle(page: PAGE): String {
        // Falls back to an empty title when no context was given.
        return context?.getString(
                when (page) {
                    PAGE.SHOWS_MOVIES -> R.string.SearchShowsAndMoviesTabTitle
                    PAGE.USERS -> R.string.SearchUserTabTitle
                }).orEmpty()
    }

    override fun getPageTitle(position: Int): CharSequence {
        // An out-of-range position yields an empty title rather than an error, since posToPage
        // returns null there.
        return posToPage(position)?.let { pageToTitle(it) }.orEmpty()
    }

    fun posToPage(pos: Int) = pages.getOrNull(pos)
}
