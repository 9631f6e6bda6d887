/*
 * Movies screen whose pager shows tabs from KMoviesPagerAdapter. The adapter is built after
 * injection, observes the fragment lifecycle, and is attached to the pager once views exist.
 * Selecting a tab stores it and sends analytics and tracking events, while load does nothing here.
 */
package com.lantatia.tvshowtime.fragment

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KMoviesPagerAdapter
import com.lantatia.tvshowtime.constant.AppObjects

import kotlinx.android.synthetic.main.fragment_main_pager.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_main_pager)
open class KMoviesFragment: KMainPagerFragment() {
    
    open lateinit var adapter: KMoviesPagerAdapter

    @AfterInject
    open fun init() {
        adapter = KMoviesPagerAdapter(childFragmentManager, context, app)
        lifecycle.addObserver(adapter)
        adapter.initPages()
    }

    override fun initAppBar() {
        super.initAppBar()
        // Skips setAppBar while the adapter is unset, instead of throwing on access.
        if (this::adapter.isInitialized)
            mainActivity?.setAppBar(pager, adapter)
    }

    @AfterViews
    override fun initViews() {
        pager?.apply {
            // Keeps the page for every tab in memory.
            offscreenPageLimit = this@KMoviesFragment.adapter.count
            adapter = this@KMoviesFragment.adapter
            setCurrentItem(currentPage, false)
        }
        super.initViews()
    }

    override fun load(force: Boolean) {
    }
    
    override fun onPageSelected(position: Int) {
        currentPage = position
        // posToPage may return null, and then no event is sent.
        val page = adapter.posToPage(position)
        if (page != null) {
            app.sendFA(activity, "/my_movies/%s", page.toString())
            trackingHelper.track("my_mv-tab_selected", trackingHelper.buildAPIData(AppObjects.TAB, page.toString(), eventParam.deepCopy()))
        }
    }

    override fun scrollToTop(): Boolean {
        super.scrollToTop()
        // Returns true if the adapter scrolled the current page, or if the adapter is empty and a
        // forced load was started. Returns false if pages exist but none scrolled, or if pager is
        // null.
        return pager?.run {
            if (!this@KMoviesFragment.adapter.scrollToTop(currentItem)) {
                if (this@KMoviesFragment.adapter.count != 0) {
                    return false
                }
                load(true)
            }
            true
        } ?: false
    }

}
