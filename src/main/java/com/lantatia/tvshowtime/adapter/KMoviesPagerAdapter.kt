/*
 * Supplies the two movie tabs, watch list then upcoming. Each tab is a KMoviesTabFragment_ built
 * with the matching KMoviesAdapter.TYPE and titled from a string resource. initPages must run
 * before the pages list holds anything.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.fragment.KBaseTabFragment
import com.lantatia.tvshowtime.fragment.KMoviesTabFragment_

class KMoviesPagerAdapter(fm: FragmentManager, context: Context?, app: TVShowTimeApplication) : KMainTabPagerAdapter(fm, context, app) {

    fun initPages() {
        // Clearing first keeps repeated calls from adding duplicate tabs.
        pages.clear()
        pages.add(PAGE.WATCH_LIST)
        pages.add(PAGE.UPCOMING)
    }

    override fun instantiatePageToFragment(page: PAGE): KBaseTabFragment {
        return when (page) {
            PAGE.WATCH_LIST -> {
                KMoviesTabFragment_.builder()
                        .type(KMoviesAdapter.TYPE.WATCH_LIST)
                        .build()
            }
            PAGE.UPCOMING -> {
                KMoviesTabFragment_.builder()
                        .type(KMoviesAdapter.TYPE.UPCOMING)
                        .build()
            }
        }
    }

    override fun pageToTitle(page: PAGE): String {
        // With no context the title is an empty string.
        return context?.getString(
                when (page) {
                    PAGE.WATCH_LIST -> R.string.WatchListMovies
                    PAGE.UPCOMING -> R.string.UpcomingMovies
                }
        ) ?: ""
    }
}
