/*
 * Shows a pager of show lists whose pages come from KShowsPagerAdapter, and reloads them when
 * event bus messages arrive. init registers on the bus and builds the adapter after injection,
 * before the views exist, so initViews and initAppBar can later bind the pager to it; onDestroy
 * unregisters. Each watch-related event reloads with force while the fragment is resumed,
 * otherwise it only schedules a refresh.
 */
package com.lantatia.tvshowtime.fragment

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KMainTabPagerAdapter
import com.lantatia.tvshowtime.adapter.KShowsPagerAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.event.KNewSeasonWatchedEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.event.KPreviousEpisodesWatchedEvent
import com.lantatia.tvshowtime.event.KShowsTabUnSelectedEvent
import com.lantatia.tvshowtime.event.KShowsWatchListVisibilityChangedEvent
import com.lantatia.tvshowtime.event.ShowEvent
import com.lantatia.tvshowtime.widget.NonSwipeableViewPager
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_main_pager)
open class KShowsFragment : KMainPagerFragment() {
    /**
     * Assigned in init; initAppBar checks isInitialized before using it, while the other members
     * assume it is already set.
     */
    lateinit var adapter: KShowsPagerAdapter

    @AfterInject
    open fun init() {
        bus.register(this)
        adapter = KShowsPagerAdapter(childFragmentManager, context, app)
        // Lets the adapter receive this fragment's lifecycle callbacks.
        lifecycle.addObserver(adapter)
        adapter.initPages()
    }

    override fun initAppBar() {
        super.initAppBar()
        if (this::adapter.isInitialized) {
            mainActivity?.setAppBar(view!!.findViewById<NonSwipeableViewPager>(R.id.pager), adapter)
        }
    }

    @AfterViews
    override fun initViews() {
        view!!.findViewById<NonSwipeableViewPager>(R.id.pager)?.let {
            // The limit equals the page count, so with three pages none are dropped when the user
            // switches tabs.
            it.offscreenPageLimit = adapter.getCount()
            it.adapter = adapter
            // Passing false restores the saved page without a scroll animation.
            it.setCurrentItem(currentPage, false)
        }
        super.initViews()
    }

    @Background
    override fun load(force: Boolean) {
        // @Background runs this off the main thread, so event handlers that run on the main thread
        // can call it.
        adapter.load(force)
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEpisodeEvent(event: KNewEpisodeEvent) {
        // When the fragment is not resumed, the reload is deferred through scheduleRefresh rather
        // than run now.
        if (!isResumed) {
            scheduleRefresh()
        } else {
            load(true)
        }
    }

    override fun onPageSelected(position: Int) {
        val visible = position == KMainTabPagerAdapter.PAGE.WATCH_LIST.ordinal
        // This must be posted before currentPage is overwritten, because it carries the previous
        // tab.
        bus.post(KShowsTabUnSelectedEvent(currentPage))
        bus.post(KShowsWatchListVisibilityChangedEvent(visible))
        currentPage = position
        // If posToPage returns null, no analytics or tracking call is made.
        adapter.posToPage(position)?.let {
            app.sendFA(activity, "/my_shows/%s", it.toString())
            trackingHelper.track("my_shw-tab_selected",
                trackingHelper.buildAPIData(AppObjects.TAB, it.toString(), eventParam.deepCopy()))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onPreviousEpisodesWatchedEvent(event: KPreviousEpisodesWatchedEvent) {
        if (!isResumed) {
            scheduleRefresh()
        } else {
            load(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSeasonWatchedEvent(event: KNewSeasonWatchedEvent) {
        if (!isResumed) {
            scheduleRefresh()
        } else {
            load(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onShowEvent(event: ShowEvent) {
        if (!isResumed) {
            scheduleRefresh()
        } else {
            load(true)
        }
    }

    override fun scrollToTop(): Boolean {
        super.scrollToTop()
        view!!.findViewById<NonSwipeableViewPager>(R.id.pager)?.let { pager ->
            if (!adapter.scrollToTop(pager.currentItem)) {
                if (adapter.count == 0) load(true) else return false
            }
            return true
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onShowEvent(event: KNewShowEvent) {
        if (!isResumed) {
            scheduleRefresh()
        } else {
            load(true)
        }
    }
}
