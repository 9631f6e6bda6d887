/*
 * Shows the user's show collections as tabs in a pager and fills every tab from one network
 * request. The adapter is created in init() after injection, and initViews() later wires it into
 * the pager. Fetching runs through load(force) to the background load(), then to updateAdapter()
 * on the UI thread; failures go to loaded() and networkError. Tab changes post EventBus events and
 * send analytics. Show, season and episode events trigger an immediate forced reload when the
 * fragment is visible, and a scheduled refresh otherwise.
 */
package com.lantatia.tvshowtime.fragment

import android.os.Build
import androidx.viewpager.widget.ViewPager
import com.sbrukhanda.fragmentviewpager.FragmentViewPager
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeObjects
import com.lantatia.tvshowtime.adapter.KMyShowsPagerAdapter
import com.lantatia.tvshowtime.event.KMyShowsTabUnSelectedEvent
import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.event.KNewSeasonWatchedEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.event.KPreviousEpisodesWatchedEvent
import com.lantatia.tvshowtime.event.KWatchListVisibilityChangedEvent
import com.lantatia.tvshowtime.event.ShowEvent
import com.lantatia.tvshowtime.model.RestShowsSection
import com.lantatia.tvshowtime.tracking.TrackingHelper
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_my_shows)
open class KMyShowsFragment : KMainFragment(),
        ViewPager.OnPageChangeListener {

    /**
     * Index of the selected tab. It is read from the fragment arguments, kept across instance
     * state restore, and overwritten by onPageSelected and selectPage.
     */
    @InstanceState
    @JvmField
    @FragmentArg
    final var currentPage: Int = 0

    @EventBusGreenRobot
    lateinit var bus: EventBus
    @Bean
    lateinit var trackingHelper: TrackingHelper
    /**
     * True from the start of a fetch until loaded() or onPause clears it, so a second load() call
     * returns early instead of starting an overlapping request.
     */
    private var mLoading: Boolean = false
    /**
     * Set by loaded() after a fetch succeeds or fails, so load(false) later skips the network and
     * just reports loaded.
     */
    private var mLoaded: Boolean = false
    lateinit var adapter: KMyShowsPagerAdapter

    @AfterInject
    fun init() {
        // The adapter must exist before initViews runs, because initViews reads adapter.count for
        // the offscreen limit.
        adapter =
                KMyShowsPagerAdapter(
                    childFragmentManager,
                    getContext(),
                    app
                )
        lifecycle.addObserver(adapter)
    }

    @AfterViews
    protected fun initViews() {
        view!!.findViewById<FragmentViewPager>(R.id.pager)?.setPagingEnabled(false)
        // Setting the offscreen limit to the page count keeps every tab fragment attached once it
        // has been created.
        view!!.findViewById<FragmentViewPager>(R.id.pager)?.offscreenPageLimit = adapter.count
        view!!.findViewById<FragmentViewPager>(R.id.pager)?.adapter = adapter
        view!!.findViewById<FragmentViewPager>(R.id.pager)?.addOnPageChangeListener(this)

        // The tabs are first set up from an empty section list, and updateAdapter supplies the
        // fetched sections later.
        adapter.initFragments(ArrayList())
        view!!.findViewById<FragmentViewPager>(R.id.pager)?.setCurrentItem(currentPage, false)
        // ViewPager fires onPageSelected only when the item changes, so moving from 0 to 0 fires
        // nothing and the first tab is selected by hand.
        if (currentPage == 0)
            onPageSelected(currentPage)
    }

    /**
     * For example, if mLoaded is true and force is false, the fragment just reports loaded; any
     * other combination starts a fetch.
     */
    override fun load(force: Boolean) {
        if (mLoaded && !force)
            loaded()
        else
            load()
    }

    @org.androidannotations.annotations.Background
    fun load() {
        if (mLoading)
            return
        mLoading = true

        // The loading indicator is shown only when no tabs exist yet; with tabs present, the
        // refresh happens without it.
        if (adapter.count == 0) {
            loading()
        }

        try {
            val allSections = app.restClient.getMyShows(RestShowsSection.buildFieldsForAllCollections())
            updateAdapter(allSections)
        } catch (e: Exception) {
            // A failure still goes through loaded(), so mLoading is cleared and a later load can
            // retry.
            loaded()
            baseActivity?.networkError(e)
            e.printStackTrace()
        }

    }

    /**
     * Posted to the UI thread because load() calls it from a background thread, and the adapter's
     * fragments must be changed on the main thread.
     */
    @org.androidannotations.annotations.UiThread
    fun updateAdapter(allSections: List<RestShowsSection>) {
        loaded()
        adapter.updateFragments(allSections)
    }

    /**
     * REUSE runs the call directly when already on the UI thread and posts it otherwise, so the
     * call from the background load() is safe for views.
     */
    @org.androidannotations.annotations.UiThread(propagation = org.androidannotations.annotations.UiThread.Propagation.REUSE)
    override fun loading() {
        super.loading()
    }

    @org.androidannotations.annotations.UiThread
    override fun loaded() {
        mLoading = false
        mLoaded = true
        // Clearing mRefresh means onFragmentVisible's load(mRefresh) will not force another fetch
        // until a refresh is requested again.
        mRefresh = false
        super.loaded()
    }

    fun currentPosToTabName() : String? {
        val page = adapter.posToPage(currentPage)
        // Returns null when the adapter maps the current position to no page.
        return if (page != null) "my_shows:" + page.toString() else null
    }

    override fun onFragmentInvisible() {
        super.onFragmentInvisible()
    }

    override fun onPageSelected(position: Int) {
        // Selections made while the fragment is hidden are ignored, so no events or analytics are
        // sent for them.
        if (!userVisibleHint)
            return

        // The unselected event carries the old currentPage, so it must be posted before
        // currentPage is overwritten.
        bus.post(KMyShowsTabUnSelectedEvent(currentPosition = currentPage))
        bus.post(KWatchListVisibilityChangedEvent(visible = position == KMyShowsPagerAdapter.PAGE.WATCH_LIST.ordinal))
        currentPage = position
        val page = adapter.posToPage(position)
        if (page != null) {
            val tabName = "my_shows:" + page.toString()
            app.sendFA(activity, "/my_shows/%s", page.toString())
            app.sendOpenedPageEvent(tabName)
            trackingHelper.sendApptimizeEvent("my_shw-tab_selected")
            trackingHelper.sendAPIEvent("my_shw-tab_selected", TVShowTimeObjects.TAB, tabName);
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * The current tab gets the first chance to scroll to the top. If there are no tabs, a forced
     * reload runs instead. Returns true when either action was taken.
     */
    override fun scrollToTop(): Boolean {
        super.scrollToTop()
        val pager = view!!.findViewById<FragmentViewPager>(R.id.pager)
        if (pager != null) {
            if (adapter.scrollToTop(pager.currentItem))
                return true
            if (adapter.count == 0) {
                load(true)
                return true
            }
        }
        return false
    }

    private fun initAppBar() {
        // setUserVisibleHint can run before injection or view creation, so the adapter and view
        // are checked before the pager is handed to the app bar.
        if (this::adapter.isInitialized && view != null) {
            mainActivity?.setAppBar(view!!.findViewById<FragmentViewPager>(R.id.pager))
        }
        updateToolbar(1)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            initAppBar()
        }
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        if (!userVisibleHint)
            return

        initAppBar()

        // Re-sends the selection for the first tab, because returning to it does not change the
        // pager item and so fires no page callback.
        if (currentPage == 0) {
            val pager = view!!.findViewById<FragmentViewPager>(R.id.pager)
            if (pager != null)
                onPageSelected(pager.currentItem)
        }

        load(mRefresh)
    }

    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= 21)
            view!!.findViewById<FragmentViewPager>(R.id.pager)?.stopNestedScroll()
        // Clearing the flag here keeps an interrupted fetch from blocking the load that follows
        // when the fragment becomes visible again.
        mLoading = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view!!.findViewById<FragmentViewPager>(R.id.pager)?.adapter = null
    }

    fun selectPage(page: Int) {
        // The field is set before setCurrentItem. If the pager is already on that page, no
        // onPageSelected follows to set it.
        currentPage = page
        view!!.findViewById<FragmentViewPager>(R.id.pager)?.setCurrentItem(page, false)
    }

    /**
     * The event handlers below all behave the same way: a forced reload now if the fragment is
     * visible, otherwise scheduleRefresh().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowEvent(event: ShowEvent) {
        if (!isFragmentVisible) {
            scheduleRefresh()
        } else {
            load(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowEvent(event: KNewShowEvent) {
        if (!isFragmentVisible) {
            scheduleRefresh()
        } else {
            load(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeasonWatchedEvent(event: KNewSeasonWatchedEvent) {
        if (!isFragmentVisible) {
            scheduleRefresh()
        } else {
            load(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreviousEpisodesWatchedEvent(event: KPreviousEpisodesWatchedEvent) {
        if (!isFragmentVisible) {
            scheduleRefresh()
        } else {
            load(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeEvent(event: KNewEpisodeEvent) {
        if (!isFragmentVisible) {
            scheduleRefresh()
        } else {
            load(true)
        }
    }
}
