/*
 * Shows a tabbed pager of search results for a custom list, with a toolbar search box whose
 * queries go out as events on the bus. init builds the pager adapter once an activity is attached.
 * initViews then gives the adapter the list passed as an argument, attaches it to the pager, wires
 * the tabs and sets up the search view. Typing runs a search 500 ms after the last keystroke,
 * while submitting searches at once and hides the keyboard, and switching tabs re-sends the
 * current text. search skips any query equal to the last one posted, and tab and search-focus
 * actions are sent to the tracking helper.
 */
package com.lantatia.tvshowtime.fragment

import android.app.SearchManager
import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SearchView

import com.google.android.material.tabs.TabLayout
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KCustomListSearchPagerAdapter
import com.lantatia.tvshowtime.adapter.KSearchPagerAdapter
import com.lantatia.tvshowtime.event.KSearchEvent
import com.lantatia.tvshowtime.firebase.KFirebaseManager
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.tracking.TrackingHelper

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.fragment_edit_custom_list.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.SystemService
import org.greenrobot.eventbus.EventBus

@EFragment(R.layout.fragment_edit_custom_list)
open class KEditCustomListFragment : KBaseAppBarFragment() {

    @FragmentArg
    @JvmField
    final var customList: RestEntitiesCustomList? = null

    @SystemService
    lateinit var imm: InputMethodManager
    /**
     * Set only in init when an activity is attached; initViews and the tab listener use it without
     * a check.
     */
    lateinit var pagerAdapter: KCustomListSearchPagerAdapter
    @EventBusGreenRobot
    lateinit var bus: EventBus
    @Bean
    lateinit var trackingHelper: TrackingHelper
    @Bean
    lateinit var firebaseManager: KFirebaseManager
    /**
     * The query most recently posted to the bus. It starts empty, so an empty query is not posted
     * until some other text has been sent first.
     */
    private var lastQuery = ""
    /**
     * Holds the delayed search last scheduled from typing, so the next keystroke can cancel it
     * before it runs.
     */
    private var pendingSearch: Runnable? = null

    private fun initSearchTabs() {

        tabLayout.setupWithViewPager(pager)
        // This also removes the listener that setupWithViewPager just added, which is why
        // onTabSelected below moves the pager itself.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Tapping the tab that is already selected scrolls that page's list back to the
                // top.
                pagerAdapter.currentFragment?.scrollToTop()
                sendTabSelectedEvent()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val view = toolbarSearchView
                if (view != null) {
                    // Re-sends the current search text when the tab changes; search drops it if it
                    // equals lastQuery, so it is posted only when the text has changed.
                    search(view.query.toString())
                }
                pager.setCurrentItem(tab.position)
                sendTabSelectedEvent()
            }

        })
        // Selects the tab for the pager's current page, so the tab strip and the pager start on
        // the same position.
        tabLayout.getTabAt(pager.currentItem)?.select()

        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            // Set the custom view
            tab?.customView = pagerAdapter.getTabView(i)
        }

    }

    private fun sendTabSelectedEvent() {
        trackingHelper.track(
            "prf-custom_lists_tab_selected",
            eventParam.deepCopy(),
            RestNewUser(app.userId)
        )
    }

    @AfterInject
    fun init() {
        activity?.let {
            pagerAdapter = KCustomListSearchPagerAdapter(it.supportFragmentManager, context)
        }
    }

    @AfterViews
    override fun initViews() {
        super.initViews()
        // The adapter gets the custom list before it is attached to the pager.
        pagerAdapter.initFragments(customList)
        pager.adapter = pagerAdapter
        pager.clearOnPageChangeListeners()
        initSearchTabs()
        // Used below to give the search view the searchable configuration of the hosting
        // activity's component.
        val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // Looks up the framework's magnifier icon by resource name; zero-size layout params hide
        // it inside the search field.
        val searchIconId = resources.getIdentifier("android:id/search_mag_icon", null, null)
        val searchIcon = toolbarSearchView.findViewById<View>(searchIconId) as? ImageView
        searchIcon?.layoutParams = LinearLayout.LayoutParams(0, 0)
        // Removes the toolbar's side insets so the search view can span its full width.
        toolbar.setContentInsetsAbsolute(0, 0)
        val view = toolbarSearchView
        if (view == null) return
        view.visibility = View.VISIBLE
        view.queryHint = getString(R.string.Search)
        // Adds the search action to the keyboard and turns off the extract and fullscreen editing
        // modes, so text stays in the toolbar field even in landscape.
        view.imeOptions = (view.imeOptions or EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_EXTRACT_UI
                or EditorInfo.IME_FLAG_NO_FULLSCREEN)
        view.isSubmitButtonEnabled = false
        view.setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))
        // Keeps the field expanded instead of collapsing it to an icon.
        view.isIconifiedByDefault = false

        view.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {

            override fun onQueryTextChange(query: String?): Boolean {
                if (query != null) {
                    // Debounce: typing "a" then "b" quickly posts a task for "a"; the "b" change
                    // removes it and posts one for "ab", so only "ab" is searched, 500 ms after
                    // the last change.
                    pendingSearch?.let { view.removeCallbacks(it) }
                    val task = Runnable { search(query) }
                    pendingSearch = task
                    view.postDelayed(task, 500)
                }
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                if (query != null) {
                    // A delayed task for this same text may still be pending; when it fires, its
                    // query matches lastQuery and it is skipped.
                    search(query)
                    hideSoftKeyboard()
                }
                return true
            }

        })

        view.setOnQueryTextFocusChangeListener(
            object : View.OnFocusChangeListener {

                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    // Only gaining focus is tracked; losing focus does nothing.
                    if (hasFocus) {
                        trackingHelper.track(
                            "prf-custom_lists_search_selected",
                            eventParam.deepCopy(),
                            RestNewUser(app.userId)
                        )
                    }
                }

            })

    }

    fun hideSoftKeyboard() {
        // Fetches an InputMethodManager from the activity instead of using the injected imm field.
        val imm =
            baseActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(baseActivity?.currentFocus?.windowToken, 0)
    }

    /**
     * Runs on a background thread, so posting the event and updating lastQuery happen off the main
     * thread.
     */
    @Background
    fun search(query: String) {
        if (query == lastQuery) {
            return
        }
        // The page sent is always SHOWS_MOVIES, whichever tab is selected.
        bus.post(KSearchEvent(KSearchPagerAdapter.PAGE.SHOWS_MOVIES, query, false))
        lastQuery = query
    }

}
