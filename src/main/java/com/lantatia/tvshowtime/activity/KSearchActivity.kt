/*
 * Runs a tabbed search screen: intent extras choose which tabs show and which page opens, a pager
 * adapter builds the result fragments, and a toolbar SearchView turns typing into searches. Each
 * search trims the query, stores it, and posts a KSearchEvent on the bus for the page under the
 * selected tab, or for the users page when users_only is set. Switching tabs re-posts the stored
 * query. Typing is debounced by 500 ms through one pending Runnable. load() either runs a query
 * from an ACTION_SEARCH intent or finishes a Twitter OAuth callback carried in the intent data.
 */
package com.lantatia.tvshowtime.activity

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.flipboard.bottomsheet.BottomSheetLayout
import com.google.android.material.tabs.TabLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KSearchPagerAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.constant.KSetupEntities
import com.lantatia.tvshowtime.event.KSearchEvent
import com.lantatia.tvshowtime.helper.TwitterUtil
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.widget.NonSwipeableViewPager

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.SystemService

@EActivity(R.layout.activity_k_tab_pager_layout)
open class KSearchActivity : KBaseAppBarActivity(), IBottomSheetActivity {
    @SystemService
    lateinit var imm: InputMethodManager

    /**
     * When non-null, it is passed to initFragments and hides the tab row.
     */
    @Extra
    @JvmField
    @InstanceState
    final var type: KSetupEntities.TYPE? = null

    /**
     * When true, the tab row is hidden and every search targets PAGE.USERS, whichever tab is
     * selected.
     */
    @Extra
    @JvmField
    @InstanceState
    final var users_only = false

    /**
     * Its ordinal picks the opening pager item, and null opens item 0; for example, a page with
     * ordinal 2 opens the third tab.
     */
    @Extra
    @JvmField
    @InstanceState
    final var page: KSearchPagerAdapter.PAGE? = null

    @Extra
    @JvmField
    @InstanceState
    final var initiallySelectedIds = ArrayList<String>()
    lateinit var pagerAdapter: KSearchPagerAdapter
    /**
     * Last trimmed query, replayed when the tab changes. It stays null until the first search, so
     * switching tabs before that posts nothing.
     */
    private var query: String? = null
    /**
     * Debounced search not yet run, kept so the next keystroke can cancel it.
     */
    private var pendingSearch: Runnable? = null
    @Bean
    lateinit var twitterUtil: TwitterUtil

    /**
     * Looked up on every access, so callers must allow for null.
     */
    private val searchView: SearchView?
        get() = findViewById(R.id.toolbarSearchView)

    /**
     * Acts only when the intent data starts with the Twitter OAuth scheme. A non-empty "denied"
     * parameter reports failure to twitterUtil and in a toast; otherwise the oauth_verifier is
     * handed to doConnect. An intent without data returns at once.
     */
    private fun handleTwitterCallback() {
        val dataUri = intent?.data ?: return
        val uriStr = dataUri.toString()
        if (uriStr.startsWith("oauth://com.lantatia.tvshowtime.oauth.twitter")) {
            val denied = dataUri.getQueryParameter("denied")
            if (!StringUtils.isNullOrEmpty(denied)) {
                twitterUtil.notifyFailure(getString(R.string.TwitterConnectFailed))
                Toast.makeText(this@KSearchActivity, getString(R.string.TwitterConnectFailed), Toast.LENGTH_SHORT).show()
            } else {
                val verifier = dataUri.getQueryParameter("oauth_verifier")
                twitterUtil.doConnect(this@KSearchActivity, verifier, false, true)
            }
        }
    }

    init {
        dayNightStatusBar = true
    }

    /**
     * Runs once the extras are injected, so type, initiallySelectedIds and users_only hold their
     * values; the adapter must exist before initViews reads it.
     */
    @AfterInject
    fun init() {
        screenName = "/search"
        pagerAdapter = KSearchPagerAdapter(supportFragmentManager, this)
        pagerAdapter.initFragments(type, initiallySelectedIds, users_only)
    }

    @AfterViews
    fun initViews() {
        val viewPager = findViewById<NonSwipeableViewPager>(R.id.pager)
        // A limit equal to the page count keeps every page's fragment alive across tab switches.
        viewPager.offscreenPageLimit = pagerAdapter.count
        viewPager.isSwipeEnabled = false
        viewPager.adapter = pagerAdapter
        viewPager.clearOnPageChangeListeners()
        // Set before setupWithViewPager, so the tab row opens on the requested page.
        viewPager.currentItem = page?.ordinal ?: 0
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.setupWithViewPager(viewPager)
        // Keeps selectedTabPosition, which search() reads, in step with the pager's opening item.
        tabLayout.getTabAt(viewPager.currentItem)?.select()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Re-runs the stored query for the new tab without forcing a load; fromSearchView
                // is true, so the SearchView text is left as it is.
                query?.let {
                    search(it, true, false)
                }
                sendTabSelectedEvent(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                pagerAdapter.currentFragment?.scrollToTop()
                sendTabSelectedEvent(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
        (0 until tabLayout.tabCount).forEach {
            tabLayout.getTabAt(it)?.customView = pagerAdapter.getTabView(it)
        }
        // The tab row is shown only when no type is given and users_only is false.
        val tabsHidden = type != null || users_only
        findViewById<TabLayout>(R.id.tabLayout).visibility = if (tabsHidden) View.GONE else View.VISIBLE
    }

    override fun load() {
        when {
            // fromSearchView is false here, so the query is copied into the SearchView, and
            // loading is forced.
            Intent.ACTION_SEARCH == intent.action -> {
                intent.getStringExtra(SearchManager.QUERY)?.let {
                    search(it, false, true)
                }
            }
            else -> {
                handleTwitterCallback()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val manager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // Framework views are looked up by name; the safe casts and ?. calls skip the styling when
        // a view is missing or of another type.
        val magId = resources.getIdentifier("android:id/search_mag_icon", null, null)
        val submitAreaId = resources.getIdentifier("android:id/submit_area", null, null)
        // Throws if the layout has no toolbarSearchView.
        val submitAreaLayout = searchView!!.findViewById<View>(submitAreaId) as? LinearLayout
        val mag = searchView!!.findViewById<View>(magId) as? ImageView

        // hide the search icon and the submit area background
        mag?.layoutParams = LinearLayout.LayoutParams(0, 0)
        submitAreaLayout?.setBackgroundColor(Color.TRANSPARENT)
        // let the search view use the whole toolbar width
        findViewById<Toolbar>(R.id.toolbar).setContentInsetsAbsolute(0, 0)

        searchView?.run {
            visibility = View.VISIBLE
            queryHint = getString(R.string.Search)
            // Adds the search action and keeps the keyboard from switching to a fullscreen edit
            // mode.
            imeOptions = imeOptions or EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
            isSubmitButtonEnabled = false
            isIconifiedByDefault = false
            setSearchableInfo(manager.getSearchableInfo(componentName))
            onActionViewExpanded()
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Each change cancels the pending run and schedules a new one 500 ms later on
                    // the SearchView, so "abc" typed quickly gives one search for "abc".
                    newText?.let { queryStr ->
                        pendingSearch?.let { removeCallbacks(it) }
                        val task = Runnable { search(queryStr, true, true) }
                        pendingSearch = task
                        postDelayed(task, 500)
                    }
                    return true
                }

                // A submit searches at once and hides the keyboard, clearing focus.
                override fun onQueryTextSubmit(queryStr: String?): Boolean {
                    queryStr?.let {
                        search(it, true, true)
                        hideKeyboard(true)
                    }
                    return true
                }
            })
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard but leaves focus on the SearchView.
        hideKeyboard(false)
    }

    private fun hideKeyboard(clearFocus: Boolean) {
        searchView?.run {
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            if (clearFocus) this.clearFocus()
        }
    }

    /**
     * Trims first, so " lost " is stored and posted as "lost".
     */
    private fun search(query: String, fromSearchView: Boolean, forceLoading: Boolean) {
        val trimmedQuery = query.trim()
        this.query = trimmedQuery
        if (!fromSearchView) {
            searchView?.setQuery(trimmedQuery, false)
        }
        if (users_only) {
            bus.post(KSearchEvent(KSearchPagerAdapter.PAGE.USERS, trimmedQuery, forceLoading))
        } else {
            // posToPage maps the selected tab to a page; when it gives null, no event is posted.
            val position = findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition
            pagerAdapter.posToPage(position)?.let {
                bus.post(KSearchEvent(it, trimmedQuery, forceLoading))
            }
        }
    }

    /**
     * Tracks the tab selection, using the page name for the position as the tab value.
     */
    private fun sendTabSelectedEvent(position: Int) {
        trackingHelper.track("dsc_landing-search_tab_selected",
                trackingHelper.buildAPIData(AppObjects.TAB,
                        pagerAdapter.posToPage(position).toString()))
    }

    override fun getBottomSheet(): BottomSheetLayout? {
        return findViewById(R.id.bottomSheetLayout)
    }
}
