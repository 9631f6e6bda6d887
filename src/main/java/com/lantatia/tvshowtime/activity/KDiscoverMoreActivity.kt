/*
 * Hosts a tab pager of discover-more pages, configured by the launch extras isLocalContent, page
 * and filters, which are also saved and restored with instance state. init builds the pager
 * adapter from those extras after injection, and initViews then wires the tabs, attaches the
 * adapter and opens the requested page. Event-bus handlers on the main thread hide a show's
 * progress banner through CtaHelper. showUndo and hideUndo manage one undo snackbar anchored on
 * the bottom sheet layout.
 */
package com.lantatia.tvshowtime.activity

import android.view.View
import androidx.core.content.ContextCompat
import com.flipboard.bottomsheet.BottomSheetLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter.PAGE
import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.event.KPreviousEpisodesWatchedEvent
import com.lantatia.tvshowtime.helper.CtaHelper
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.model.RestNewUser
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_k_tab_pager_layout.*
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EActivity(R.layout.activity_k_tab_pager_layout)
open class KDiscoverMoreActivity : KBaseAppBarActivity(),
    IBottomSheetActivity {

    @Bean
    lateinit var ctaHelper: CtaHelper
    /**
     * When true, the title switches to the popular-in-your-country text and the tab strip is
     * hidden.
     */
    @Extra
    @InstanceState
    @JvmField
    final var isLocalContent = false
    /**
     * Selects the tab opened first; its ordinal is used directly as the pager position.
     */
    @Extra
    @InstanceState
    @JvmField
    final var page: PAGE? = null
    @Extra
    @InstanceState
    @JvmField
    final var filters: MutableList<RestEntitiesSectionFilter> = mutableListOf()
    /**
     * Holds only the most recent undo snackbar, so hideUndo dismisses the latest one shown.
     */
    private var undoSnackbar: Snackbar? = null

    /**
     * Assigned in init, so it must not be read before injection completes.
     */
    lateinit var pagerAdapter: KDiscoverMorePagerAdapter

    @AfterInject
    fun init() {
        pageTitle = getString(if (isLocalContent) R.string.DiscoverPopularInYourCountry else R.string.DiscoverMore)
        pagerAdapter = KDiscoverMorePagerAdapter(
            supportFragmentManager,
            this,
            filters,
            page
        )
        pagerAdapter.initFragments(isLocalContent)
    }

    @AfterViews
    fun initViews() {
        lockSliding(true)
        // The tabs are still bound to the pager when hidden, so paging and tracking keep working.
        tabLayout.visibility = if (isLocalContent) View.GONE else View.VISIBLE
        tabLayout.setupWithViewPager(pager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // posToPage may return null, in which case no analytics screen is sent but the
                // tracking event below still fires.
                pagerAdapter.posToPage(tab.position)?.let {
                    app.sendFA(
                        this@KDiscoverMoreActivity,
                        "/discover/more/%s",
                        it.toString()
                    )
                }
                sendTabSelectedEvent(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Reselecting a tab scrolls the current page back to the top and tracks the tab
                // again.
                pagerAdapter.currentFragment?.scrollToTop()
                sendTabSelectedEvent(tab.position)
            }
        })
        pager.isSwipeEnabled = false
        pagerAdapter.initFragments(isLocalContent)
        // Keeping every page off-screen stops switching tabs from destroying and rebuilding the
        // fragments.
        pager.offscreenPageLimit = pagerAdapter.count
        pager.adapter = pagerAdapter
        // The tabs exist only once the pager has its adapter.
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            tab?.customView = pagerAdapter.getTabView(i)
        }
        // With page null this opens position 0; false skips the scroll animation.
        pager.setCurrentItem(page?.ordinal ?: 0, false)
    }

    override fun onDestroy() {
        // Clearing the reference turns any later hideUndo call into a no-op.
        undoSnackbar = null
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeEvent(event: KNewEpisodeEvent) {
        val show = event.show
        // Only an episode that is now watched hides the banner, while an unwatched one leaves it
        // shown.
        if (event.episode.is_watched) {
            ctaHelper.hideShowProgressBannerIfShowing(
                this,
                show
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreviousEpisodesWatchedEvent(event: KPreviousEpisodesWatchedEvent) {
        val show = event.show
        ctaHelper.hideShowProgressBannerIfShowing(
            this,
            show
        )
    }

    /**
     * The UiThread annotation lets callers on background threads show the snackbar safely.
     */
    @UiThread
    fun showUndo(callback: () -> Unit) {
        // Each call replaces the stored snackbar, and the Undo action just runs the caller's
        // callback.
        undoSnackbar = Snackbar.make(
            bottomSheetLayout,
            R.string.RemovedFromRecommendations, Snackbar.LENGTH_LONG
        )
            .setBackgroundTint(ContextCompat.getColor(this, R.color.brightBlue))
            .setTextColor(ContextCompat.getColor(this, R.color.white))
            .setAction(R.string.Undo) { callback.invoke() }
            .setActionTextColor(ContextCompat.getColor(this, R.color.white))
        undoSnackbar?.show()
    }

    @UiThread
    fun hideUndo() {
        undoSnackbar?.dismiss()
    }

    private fun sendTabSelectedEvent(position: Int) {
        // Tracking is sent only when a user is signed in.
        app.user?.let {
            // Copying keeps the shared event parameters free of the per-tab name.
            val params = eventParam.deepCopy()
            // A null page from posToPage is sent as the text "null".
            params.addProperty("tab_name", pagerAdapter.posToPage(position).toString())
            trackingHelper.track("dsc-tab_selected", params, RestNewUser(it.id))
        }
    }

    override fun getSlideDirection(): SlideDirection = SlideDirection.DOWN

    override fun getBottomSheet(): BottomSheetLayout? = bottomSheetLayout

    override fun load() {
    }
}
