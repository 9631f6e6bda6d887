/*
 * Base for main-screen fragments that host a ViewPager. It turns off swiping, listens for page
 * changes and skips reloading once data is loaded. On resume it rebuilds the app bar, replays
 * onPageSelected for the current item and calls load(mRefresh). On pause it stops nested scrolling
 * and marks loading as finished. Subclasses supply load(force) and the page callbacks.
 */
package com.lantatia.tvshowtime.fragment

import androidx.viewpager.widget.ViewPager

import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.tracking.TrackingHelper

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.fragment_main_pager.*

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus

@EFragment
abstract class KMainPagerFragment: KMainFragment(), ViewPager.OnPageChangeListener {

    /**
     * Passed in as a fragment argument and saved with instance state, so the selected tab survives
     * recreation.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    final var currentPage = 0

    @Bean
    lateinit var trackingHelper: TrackingHelper

    open var mLoaded = false
    open var mLoading = false

    @EventBusGreenRobot
    lateinit var bus: EventBus

    open fun initAppBar() {
        updateToolbar(1)
    }

    /**
     * Receives only manualForce from the two-argument load. With autoForce alone, the loaded
     * shortcut is skipped but false is passed here.
     */
    abstract fun load(force: Boolean = false)

    open fun initViews() {
        pager?.run {
            isSwipeEnabled = false
            addOnPageChangeListener(this@KMainPagerFragment)
        }
    }

    /**
     * For example, mLoaded true, autoForce true and manualForce false gives load(false).
     */
    override fun load(autoForce: Boolean, manualForce: Boolean) {
        // Already loaded data is reused unless a reload is forced
        if (mLoaded && !autoForce && !manualForce) {
            loaded()
            return
        }
        load(manualForce)
    }

    /**
     * Resets the flags before the superclass runs, and runs on the UI thread even when called from
     * a background load.
     */
    @UiThread
    override fun loaded() {
        mLoading = false
        mLoaded = true
        mRefresh = false
        super.loaded()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subclasses attach the adapter again in initViews when a new view is built.
        pager?.adapter = null
    }

    override fun onPause() {
        super.onPause()
        pager?.stopNestedScroll()
        // Clears mLoading and sets mLoaded even if a load was still running when the fragment
        // paused.
        loaded()
    }

    override fun onResume() {
        super.onResume()
        initAppBar()
        pager?.run {
            // Replays the selection so currentPage and per-tab tracking are refreshed on each
            // resume.
            onPageSelected(currentItem)
        }
        load(mRefresh)
    }

}
