/*
 * Hosts the signed-in home screen: a ViewPager of the main pages that only the bottom navigation
 * bar and back history can move, plus a shared app bar that each page fills with tabs, a
 * horizontal list or a custom view. onCreate sets up tabs, navigation, launcher shortcuts, startup
 * overlays and popups, and starts a background fetch of the unread notification count that drives
 * a badge on the profile item. load() first routes a Twitter OAuth callback, a pending intent URI
 * or a tracked deeplink, then builds the pager once and selects the requested or saved page.
 * Event-bus subscribers keep the badge, banner, app bar list scroll and entity popup in sync, and
 * currentPage mirrors the pager position set through selectPage.
 */
package com.lantatia.tvshowtime.activity

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.MessageButton
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.InAppMessageCloser
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import com.facebook.applinks.AppLinkData
import com.flipboard.bottomsheet.BottomSheetLayout
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.lantatia.tvshowtime.KPopupPriorityEnum
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KBaseTabPagerAdapter
import com.lantatia.tvshowtime.adapter.KMainPagerAdapter
import com.lantatia.tvshowtime.dialog.KDarkModeAnnouncementDialogBuilder_
import com.lantatia.tvshowtime.dialog.KDowntimeAlertDialogBuilder_
import com.lantatia.tvshowtime.dialog.KMoviesAnnouncementDialogBuilder_
import com.lantatia.tvshowtime.event.AccountEvent
import com.lantatia.tvshowtime.event.FriendEvent
import com.lantatia.tvshowtime.event.KDisplayMoviesEvent
import com.lantatia.tvshowtime.event.KEntityPopupEvent
import com.lantatia.tvshowtime.event.KFirebaseRemoteConfigFetchedEvent
import com.lantatia.tvshowtime.event.KNotificationDismissedEvent
import com.lantatia.tvshowtime.event.KNotificationEvent
import com.lantatia.tvshowtime.event.KNotificationsFetchedEvent
import com.lantatia.tvshowtime.event.KNotificationsReadEvent
import com.lantatia.tvshowtime.event.KShowsWatchListVisibilityChangedEvent
import com.lantatia.tvshowtime.event.KSyncMainAppBarScrollEvent
import com.lantatia.tvshowtime.event.ProfileEvent
import com.lantatia.tvshowtime.firebase.KFirebaseManager
import com.lantatia.tvshowtime.fragment.KMainPagerFragment
import com.lantatia.tvshowtime.helper.CacheHelper
import com.lantatia.tvshowtime.helper.CtaHelper
import com.lantatia.tvshowtime.helper.FacebookUtil
import com.lantatia.tvshowtime.helper.FollowUtil
import com.lantatia.tvshowtime.helper.KEntityPopupMenuHelper
import com.lantatia.tvshowtime.helper.KEntityPopupMenuListenerHelper
import com.lantatia.tvshowtime.helper.OnboardingHelper
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.helper.TwitterUtil
import com.lantatia.tvshowtime.helper.UserHelper
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestUnreadNotifications
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.util.CacheDependency
import com.lantatia.tvshowtime.util.FontUtil
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_k_main.*
import me.leolin.shortcutbadger.ShortcutBadger
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.OptionsItem
import org.androidannotations.annotations.OptionsMenu
import org.androidannotations.annotations.OptionsMenuItem
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.springframework.http.HttpStatus
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

@EActivity
@OptionsMenu(R.menu.main)
class KMainActivity : KBaseActivity(), TVShowTimeApplication.OnUserChangeListener,
    IBottomSheetActivity, KEntityPopupMenuListenerHelper.OnMenuItemActionsListener<KMainActivity>,
    FollowUtil.OnFollowListener {
    /**
     * Set at construction, so both flags hold before any lifecycle callback inherited from
     * KBaseActivity runs.
     */
    init {
        dayNightStatusBar = true
        dayNightNavigationBar = true
    }

    /**
     * Shows the one-time tooltip over the discover navigation item in displayDiscoverTooltip.
     */
    @Bean
    lateinit var onboardingHelper: OnboardingHelper

    /**
     * Shows or hides the add-more-shows banner inside the standard bottom sheet.
     */
    @Bean
    lateinit var ctaHelper: CtaHelper

    /**
     * Debug menu items bound from R.menu.main; initDebugMenus sets their visibility and check
     * state from the application's dev settings.
     */
    @OptionsMenuItem
    lateinit var menuDebug: MenuItem
    @OptionsMenuItem
    lateinit var menuAnalyticsDebugging: MenuItem
    @OptionsMenuItem
    lateinit var menuFlutter: MenuItem

    @OptionsMenuItem
    lateinit var menuDarkMode: MenuItem
    @OptionsMenuItem
    lateinit var menuFirebaseConfig: MenuItem
    /**
     * Holds the three environment choices menuProd, menuPreprod and menuStaging; only its
     * visibility follows dev settings.
     */
    @OptionsMenuItem
    lateinit var menuApi: MenuItem
    @OptionsMenuItem
    lateinit var menuProd: MenuItem
    @OptionsMenuItem
    lateinit var menuPreprod: MenuItem
    @OptionsMenuItem
    lateinit var menuStaging: MenuItem
    @OptionsMenuItem
    lateinit var menuForceWTW: MenuItem

    /**
     * Page index to open, taking precedence over the application's saved last fragment in loadUri;
     * null means restore the saved one.
     */
    @Extra
    @JvmField
    final var page: Int? = null
    /**
     * Last successful unread-notification response from fetchUnread, kept across instance state
     * saves.
     */
    @InstanceState
    @JvmField
    final var run: RestUnreadNotifications? = null

    /**
     * Non-null only while a badge is shown; updateProfileBadge sets it back to null when hiding.
     */
    var profileBadge: Badge? = null

    /**
     * Opened once in loadUri and then cleared; being instance state, the cleared value is what a
     * recreated activity restores, so the URI is not opened twice.
     */
    @Extra
    @JvmField
    @InstanceState
    final var intentData: Uri? = null


    /**
     * Created on the first loadUri by initAdapterAndPager; onBackPressed checks isInitialized
     * because it can run before that.
     */
    lateinit var adapter: KMainPagerAdapter
    /**
     * Builds the cache headers set before the unread-count request in fetchUnread.
     */
    @Bean
    lateinit var msUtils: KMicroServicesUtils

    /**
     * The single snackbar shown for the current page, swapped by displayCurrentFragmentSnackbar.
     */
    private var snackbar: Snackbar? = null

    @Bean
    lateinit var fbUtil: FacebookUtil

    @Bean
    lateinit var twUtil: TwitterUtil

    @Bean
    lateinit var prefsHelper: PrefsHelper

    @Bean
    lateinit var userHelper: UserHelper

    /**
     * Starts at -1 so that the first loadUri with any page index of 0 or more takes the
     * page-switch branch instead of reloading the current page.
     */
    var currentPage = -1
    /**
     * Set to true by the in-app message listener just before a message is displayed.
     */
    private var inAppMessageDisplayed: Boolean = false

    @Bean
    lateinit var cacheHelper: CacheHelper

    @Bean
    lateinit var firebaseManager: KFirebaseManager

    /**
     * Initial sub-tab index handed to KMainPagerAdapter together with showsTab when the pager is
     * built.
     */
    @Extra
    @JvmField
    final var moviesTab = 0
    @Extra
    @JvmField
    final var showsTab = 0
    /**
     * Set up in init with this activity as both host and listener and the "my-shows" label, and
     * released in onDestroy.
     */
    @Bean
    lateinit var entityPopup: KEntityPopupMenuHelper<KMainActivity>

    /**
     * Horizontal layout manager of the app bar list, created only by initTabs when logged in;
     * every use goes through a safe call so a null value is tolerated.
     */
    private var lm: LinearLayoutManager? = null

    /////////////////////////////////////////////////////   AFTER VIEW   /////////////////////////////////////////////////////

    @AfterInject
    fun init() {
        // Runs after bean injection and before views exist; the social helpers become lifecycle
        // observers so they follow this activity's lifecycle states.
        lifecycle.addObserver(fbUtil)
        lifecycle.addObserver(twUtil)
        this.entityPopup.init(this, this, "my-shows")
    }

    @AfterViews
    fun initToolbar() {
        // The toolbar, and with it the debug options menu, appears only when dev settings are
        // enabled; otherwise it stays as the layout declares it.
        if (app.isDevSettingsEnabled) {
            toolbar.visibility = View.VISIBLE
            setSupportActionBar(toolbar)
        }
    }

    /**
     * Uses the intent that started the activity; onNewIntent does not replace it here, so later
     * loads read the original data.
     */
    override fun load() {
        loadUri(intent.data)
    }

    @UiThread
    fun loadUri(uri: Uri?) {
        // An explicit page extra wins; without one the application's last saved fragment index is
        // used.
        val selectFragment = page ?: app.lastFragment
        // Twitter OAuth callback: a non-blank "denied" parameter means the user refused and a
        // failure is reported; otherwise the "oauth_verifier" value is handed to doConnect.
        if (uri != null && uri.toString().startsWith("oauth://com.lantatia.tvshowtime.oauth.twitter")) {
            val denied = uri.getQueryParameter("denied")
            if (denied?.isNotBlank() == true) {
                twUtil.notifyFailure(getString(R.string.TwitterConnectFailed))
            } else {
                val token = uri.getQueryParameter("oauth_verifier")
                twUtil.doConnect(this, token, false, false)
            }
        } else if (this.intentData != null) {
            startActivity(Intent(Intent.ACTION_VIEW, this.intentData))
            this.intentData = null
        } else if (app.trackingData != null
            && app.trackingData.hasTrackingData()
            && app.trackingData.trackingData.deeplink != null
        ) {
            // The tracked deeplink is cleared before starting the activity, so it fires at most
            // once even when startActivity throws; any failure is printed and sent to Crashlytics
            // instead of crashing.
            try {
                val deeplink = app.trackingData.trackingData.deeplink
                app.trackingData.trackingData.clearDeeplink()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
            } catch (remoteException: Exception) {
                remoteException.printStackTrace()
                trackingHelper.sendFirebaseCrashlyticsErrorLog(remoteException)
            }
        }

        // The pager is built on the first load only; later loads reuse the same adapter.
        if (!this::adapter.isInitialized) {
            initAdapterAndPager()
        }
        // Switching goes through the navigation bar: setting its selected item runs the listener
        // from initBottomNavigation, which calls selectPage. Page 0 also sets its title here,
        // because the pager already sits on item 0 and onPageSelected does not fire for it.
        if (selectFragment != currentPage) {
            selectBottomNavigationTab(selectFragment)
            if (selectFragment == 0) {
                updateTitle(selectFragment)
            }
        } else {
            // Asking for the page already shown only makes that page reload with load(false).
            val main = adapter.currentFragment
            if (main is KMainPagerFragment) {
                main.load(false)
            }
        }
    }

    /**
     * Records the position both here and on the application, so a later loadUri without a page
     * extra restores it; the pager jumps without a smooth scroll.
     */
    private fun selectPage(item: Int) {
        currentPage = item
        app.saveFragment(item)
        pager?.setCurrentItem(item, false)
    }

    private fun selectBottomNavigationTab(item: Int) {
        // Setting the selected item id triggers the navigation listener, which does the actual
        // page switch.
        bottomNavigation.selectedItemId = getBottomNavigationItemId(item)
    }

    /**
     * Indices outside the four known pages fall back to the application name.
     */
    private fun updateTitle(item: Int) {
        title = when (item) {
            KMainPagerAdapter.PAGES.SHOWS.ordinal -> getString(R.string.ShowsTabTitle)
            KMainPagerAdapter.PAGES.MOVIES.ordinal -> getString(R.string.MoviesTabTitle)
            KMainPagerAdapter.PAGES.DISCOVER.ordinal -> getString(R.string.DiscoverTabTitle)
            KMainPagerAdapter.PAGES.PROFILE.ordinal -> getString(R.string.ProfileTabTitle)
            else -> app.appName
        }
    }


    /////////////////////////////////////////////////////   OPTION ITEMS   /////////////////////////////////////////////////////

    @OptionsItem(R.id.menuFlutterTest)
    fun menuFlutterTestSelected() {
        // Debug entries that open Flutter screens by route name.
        KFlutterActivity_.intent(this).route("/test/screen").start()
    }

    @OptionsItem(R.id.menuFlutterWelcome)
    fun menuFlutterWelcomeSelected() {
        KFlutterActivity_.intent(this).route("/welcome").start()
    }

    @OptionsItem(R.id.menuFlutterDevSettings)
    fun menuFlutterDevSettingsSelected() {
        KFlutterActivity_.intent(this).route("/dev").start()
    }

    @OptionsItem(R.id.menuFlutterMemeComposer)
    fun menuFlutterMemeComposerSelected() {
        // A fixed movie id is passed to the meme composer route as a key=value parameter string.
        val movieId = "050ea6f8-fb27-46d3-b78b-4da4b6b76783"
        val params = "movieId=$movieId"
        KFlutterActivity_.intent(this).route("/composer/meme").params(params).start()
    }

    /**
     * Checks this item and switches the application to that API environment; the preprod and
     * staging handlers below do the same for their environments.
     */
    @OptionsItem
    fun menuProd() {
        menuProd.isChecked = true
        app.setProdApi()
    }

    @OptionsItem
    fun menuPreprod() {
        menuPreprod.isChecked = true
        app.setPreprodApi()
    }

    @OptionsItem
    fun menuStaging() {
        menuStaging.isChecked = true
        app.setStagingApi()
    }

    @OptionsItem(R.id.menuDebug)
    fun menuDebugSelected() {
        // Reads the old check state, flips the item and stores the inverse as the debug flag.
        val debug = menuDebug.isChecked
        menuDebug.isChecked = !debug
        app.setDebug(!debug)
    }

    @OptionsItem
    fun menuAnalyticsDebugging() {
        // The toggle handlers below all flip the item's check state first and then pass the new
        // state to the application or dark mode helper.
        val analyticsDebugging = menuAnalyticsDebugging.isChecked
        menuAnalyticsDebugging.isChecked = !analyticsDebugging
        app.setAnalyticsDebuggingEnabled(menuAnalyticsDebugging.isChecked)
    }

    @OptionsItem
    fun menuDarkMode() {
        val darkMode = menuDarkMode.isChecked
        menuDarkMode.isChecked = !darkMode
        darkModeHelper.updateManualDarkMode(menuDarkMode.isChecked)
    }

    @OptionsItem
    fun menuForceWTW() {
        val forceWTW = menuForceWTW.isChecked
        menuForceWTW.isChecked = !forceWTW
        app.setForceWTW(menuForceWTW.isChecked)
    }

    /**
     * Returns without changes while the menu items are not bound yet. menuDebug is hidden even
     * when dev settings are on, and each environment item is only ever checked here, never
     * unchecked.
     */
    private fun initDebugMenus(isEnabled: Boolean) {
        if (::menuDebug.isInitialized) {
            menuFlutter.isVisible = isEnabled
            menuAnalyticsDebugging.isChecked = app.isAnalyticsDebuggingEnabled
            menuAnalyticsDebugging.isVisible = isEnabled
            menuDebug.isChecked = app.isDebug
            menuDebug.isVisible = false
            menuApi.isVisible = isEnabled
            if (app.isStagingApi) {
                menuStaging.isChecked = true
            }
            if (app.isPreprodApi) {
                menuPreprod.isChecked = true
            }
            if (app.isProdApi) {
                menuProd.isChecked = true
            }
            menuDarkMode.isVisible = isEnabled
            menuDarkMode.isChecked = darkModeHelper.isAppUIDark()
            menuFirebaseConfig.isVisible = isEnabled
            menuForceWTW.isVisible = isEnabled
            menuForceWTW.isChecked = app.shouldForceWTW()
        }
    }

    /////////////////////////////////////////////////////   LIFECYCLE   /////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme and the app-open update come before super.onCreate, so the theme is in place
        // when the base class and layout inflate.
        setTheme(R.style.MainTheme)
        app.updateAppOpen()
        super.onCreate(savedInstanceState)
        app.setStopGettingTrackingData(true)
        setContentView(R.layout.activity_k_main)
        // Registered before the login check; it does nothing unless a user is already present.
        listenForInAppMessage()

        // Everything that needs a user runs only when logged in: initTabs before any page can call
        // setAppBar with a list adapter, then navigation, shortcuts, tooltip, overlay or popups,
        // and the unread fetch.
        if (app.isLogged) {
            initTabs()
            app.user?.let { initBottomNavigation(it) }
            initShortcuts()
            displayDiscoverTooltip()
            initOverlay()
            fetchUnread()
        }
        // The downtime alert is checked whether or not a user is logged in.
        checkDownTimeAlert()
    }

    override fun onResume() {
        super.onResume()
        // Each resume resets the stored notification count and updates the launcher icon badge
        // with it.
        app.setNotificationsCount(0)
        ShortcutBadger.applyCount(app, app.notificationsCount())
        // Paired with app.detach in onPause, so this listener is attached only between resume and
        // pause.
        app.attach(this)
    }

    override fun onNewIntent(intent: Intent?) {
        // A signed-out user on a screen that needs login is sent to welcome and this activity
        // finishes instead of handling the intent.
        if (needsToBeLogged && !app.isLogged) {
            activityHelper.openWelcome(this)
            finish()
        } else {
            super.onNewIntent(intent)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Any exception while setting up the debug menus is swallowed and true is returned, so the
        // menu is still displayed.
        return try {
            initDebugMenus(app.isDevSettingsEnabled)
            super.onCreateOptionsMenu(menu)
        } catch (e: Exception) {
            true
        }
    }

    override fun onDestroy() {
        // Drops the snackbar reference, flushes pending API events, releases the popup helper and
        // detaches the adapter from the pager before the base class tears down.
        snackbar = null
        app.flushAPIEvents()
        entityPopup.onDestroy()
        pager?.adapter = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        app.detach(this)
    }

    /////////////////////////////////////////////////////   CONTENT BLOCK   /////////////////////////////////////////////////////

    private fun initAdapterAndPager() {
        // The offscreen limit equals the page count, so every page stays alive and switching never
        // recreates a fragment; swiping is off, so only navigation and back history move the
        // pager.
        adapter = KMainPagerAdapter(supportFragmentManager, this, showsTab, moviesTab)
        lifecycle.addObserver(adapter)
        pager?.isSwipeEnabled = false
        pager?.offscreenPageLimit = adapter.count
        pager?.adapter = adapter
        pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(p0: Int) {
                // Keeps the activity title in step with the pager for every page after the first
                // selection.
                updateTitle(p0)
            }
        })
    }

    /**
     * Expands or collapses the shared app bar, optionally animated; does nothing if the layout
     * view is absent.
     */
    fun expendAppBar(expand: Boolean, animate: Boolean) {
        appBarLayout?.setExpanded(expand, animate)
    }

    fun getAppBarRecyclerView(): RecyclerView {
        return appBarRecyclerView
    }

    /**
     * Implements IBottomSheetActivity with the layout's bottom sheet view.
     */
    override fun getBottomSheet(): BottomSheetLayout? {
        return bottomSheetLayout
    }

    @Subscribe
    fun onProfileEvent(event: ProfileEvent) {
        // Events without a user are ignored.
        userHelper.recoverUserParameters(event.user ?: return)
    }

    override fun onUserChanging() {

    }

    /**
     * While onboarding is unfinished and the user follows no shows, exactly one onboarding screen
     * opens and the method returns: the Netflix importer if enabled and started but not finished,
     * else age gating if pending, else the add-shows step. A present user otherwise gets popups,
     * the banner check and navigation; a null user is logged out and main is reopened.
     */
    override fun onUserChanged(user: RestUser?) {
        if (!prefsHelper.isOnboardingCompleted) {
            if (user != null && user.hasShows() == 0) {
                if (firebaseManager.displayNetflixImporter == true && prefsHelper.netflixImportStarted && !prefsHelper.netflixImportCompleted) {
                    activityHelper.openNetflixImporter(this)
                } else if (!prefsHelper.ageGatingCompleted) {
                    activityHelper.openAgeGating(this)
                } else {
                    KGetStartedActivity_.intent(this).mStep(KGetStartedActivity.STEP.ADD_SHOWS).finishSetup(true)
                        .start()
                }
                return
            }
        }
        if (user != null) {
            initPopup()
            if (shouldInitializeAddMoreShowsBanner()) {
                initializeAddMoreShowsBanner("banner", "", "", "")
            }
            initBottomNavigation(user)
        } else {
            app.setLogged(false)
            activityHelper.openMain(this)
        }
    }

    override fun onUserFailed() {

    }

    /////////////////////////////////////////////////////   SHOWS BANNER   /////////////////////////////////////////////////////

    private fun initializeAddMoreShowsBanner(bannerType: String?, title: String, desc: String, cta: String) {
        // The banner is shown only while the shows watch list is visible and hidden otherwise;
        // title, desc and cta are passed through unchanged.
        val helper = ctaHelper
        val v = standardBottomSheet
        if (watchListIsVisible) {
            helper.displayAddMoreShowsBanner(this, this, v, title, desc, cta)
        } else {
            helper.hideBannerIfShowing(this, v)
        }
    }

    private fun shouldInitializeAddMoreShowsBanner(): Boolean {
        return true
    }

    /**
     * False until the first visibility event, so a banner check before that event hides the
     * banner.
     */
    private var watchListIsVisible = false

    @Subscribe
    fun onShowsWatchListVisibilityChange(event: KShowsWatchListVisibilityChangedEvent) {
        // Every visibility change re-evaluates the banner at once.
        watchListIsVisible = event.isVisible
        if (shouldInitializeAddMoreShowsBanner()) {
            initializeAddMoreShowsBanner("banner", "", "", "")
        }
    }

    /////////////////////////////////////////////////////   NOTIFICATIONS   /////////////////////////////////////////////////////

    @Subscribe
    fun onNotificationEvent(event: KNotificationEvent) {
        // Each new notification raises the count; a badge is built only when none is showing, so
        // an existing badge is not rebuilt.
        unreadCount++
        if (profileBadge == null) {
            updateProfileBadge(unreadCount > 0)
        }
    }

    @Subscribe
    fun onNotificationsReadEvent(event: KNotificationsReadEvent) {
        // Marking notifications read clears both the count and the badge.
        unreadCount = 0
        updateProfileBadge(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationDismissed(event: KNotificationDismissedEvent) {
        // Runs on the main thread; the badge hides once the count reaches zero or below.
        unreadCount--
        if (unreadCount <= 0) {
            updateProfileBadge(false)
        }
    }

    /////////////////////////////////////////////////////   APP BAR   /////////////////////////////////////////////////////

    fun setAppBar(viewPager: ViewPager?, adapter: KBaseTabPagerAdapter?) {
        // Each setAppBar variant fills one kind of app bar content and passes null for the rest,
        // so every call replaces all three: tabs, list and custom view.
        updateAppBar(viewPager, adapter, null, null)
    }

    fun hideAppBar() {
        updateAppBar(null, null, null, null)
    }

    fun setAppBar(appBarAdapter: KBaseAdapter<*, *>?) {
        updateAppBar(null, null, appBarAdapter, null)
    }

    fun setAppBar(customView: ViewGroup?) {
        updateAppBar(null, null, null, customView)
    }

    fun setAppBarElevation(elevation: Float) {
        appBarLayout.elevation = elevation
    }

    /**
     * Handles the three parts in order: tabs, the horizontal list and the custom view container.
     * The tab layout's scroll flags are changed in place on its current layout params.
     */
    private fun updateAppBar(
        viewPager: ViewPager?,
        adapter: KBaseTabPagerAdapter?,
        appBarAdapter: KBaseAdapter<*, *>?,
        customView: ViewGroup?
    ) {
        (tabLayout.layoutParams as AppBarLayout.LayoutParams).run {
            // Without a pager the tabs are hidden and emptied, and zero scroll flags stop the tab
            // row from scrolling with content.
            if (viewPager == null) {
                scrollFlags = 0
                tabLayout.visibility = View.GONE
                tabLayout.removeAllTabs()
                tabLayout.clearOnTabSelectedListeners()
            } else {
                // Scroll, enter-always and snap make the tab row leave on scroll down, come back
                // on any scroll up and never stop half visible.
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                tabLayout.visibility = View.VISIBLE
                tabLayout.removeAllTabs()
                // setupWithViewPager adds its own tab listener; clearing listeners afterwards
                // removes it, so only the listener below switches pages, always without a smooth
                // scroll.
                tabLayout.setupWithViewPager(viewPager)
                tabLayout.clearOnTabSelectedListeners()
                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab) {
                        // Tapping the selected tab again scrolls that page's current fragment to
                        // the top.
                        adapter?.currentFragment?.scrollToTop()
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {

                    }

                    override fun onTabSelected(tab: TabLayout.Tab) {
                        val count = viewPager.adapter?.count ?: 0
                        // Ignores tabs beyond the pager's page count and taps on the page already
                        // shown.
                        if (tab.position < count && viewPager.currentItem != tab.position) {
                            viewPager.setCurrentItem(tab.position, false)
                        }
                    }
                })
                // Runs after setupWithViewPager created the tabs; with a null adapter the default
                // tab views stay.
                for (i in 0 until tabLayout.tabCount) {
                    tabLayout.getTabAt(i)?.customView = adapter?.getTabView(i)
                }
            }
        }
        // A page sets the app bar as the pager measures it, after the app bar was measured and
        // before it is laid out, so the app bar and its new tabs are measured again next frame.
        tabLayout.post { tabLayout.requestLayout(); for (i in 0 until tabLayout.tabCount) tabLayout.getTabAt(i)?.view?.requestLayout() }

        // Replaces the list adapter and clears old scroll listeners, so only one pagination
        // listener is active at a time.
        appBarRecyclerView.adapter = appBarAdapter
        appBarRecyclerView.clearOnScrollListeners()
        if (appBarAdapter != null) {
            appBarRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val lastVisibleItemPosition = lm?.findLastVisibleItemPosition() ?: 0
                    // Loads the next page once the last visible item is within six of the end:
                    // with 30 items the threshold is 24. With no layout manager, 0 is always at
                    // least -6, so every scroll asks for a page while hasMore holds.
                    val totalItemCount = (lm?.itemCount ?: 0) - 6
                    if (appBarAdapter.hasMore && lastVisibleItemPosition >= totalItemCount) {
                        appBarAdapter.loadNextPage()
                    }
                }
            })
        }
        // The previous custom view is always removed, so a null customView leaves the container
        // empty.
        appBarViewLayout.removeAllViews()
        if (customView != null) {
            appBarViewLayout.addView(customView)
        }
    }

    /**
     * The layout manager is kept in lm for pagination and scroll sync; item spacing is added
     * before the first item, after the last and around the listed view types.
     */
    private fun initTabs() {
        lm = LinearLayoutManagerWrapper(this, RecyclerView.HORIZONTAL, false)
        appBarRecyclerView.layoutManager = lm
        val decoration = ItemDecorations.horizontal(this)
            .first(R.drawable.item_decoration_big_horizontal_spacing)
            .type(3, R.drawable.item_decoration_big_horizontal_spacing)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_ADD_FRIENDS, R.drawable.item_decoration_big_horizontal_spacing)
            .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_PLACEHOLDER, R.drawable.item_decoration_big_horizontal_spacing)
            .last(R.drawable.item_decoration_big_horizontal_spacing)
            .create()
        appBarRecyclerView.addItemDecoration(decoration)
    }

    /////////////////////////////////////////////////////   BOTTOM NAVIGATION   /////////////////////////////////////////////////////

    private fun initBottomNavigation(user: RestUser) {
        // Fixed-width items without animation and with 10 sp text. Calling this again, as
        // onUserChanged and onAccountEvent do, replaces the previous listener.
        bottomNavigation.enableAnimation(false)
        bottomNavigation.enableShiftingMode(false)
        bottomNavigation.setTextSize(10F)
        bottomNavigation.setTypeface(FontUtil.get(this, "ProximaNova-Sbold"))
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            val position = getItemIndex(item.itemId)
            // Reselecting the current item tells the page it was selected again and scrolls it to
            // the top.
            if (currentPage == position) {
                (adapter.currentFragment as? KMainPagerFragment)?.onPageSelected(position)
                adapter.currentFragment?.scrollToTop()
            } else {
                // Switching pages first hides a fully expanded bottom sheet, then moves the pager,
                // reports the matching launcher shortcut and reloads the new page.
                val b = BottomSheetBehavior.from(standardBottomSheet)
                if (b.state == BottomSheetBehavior.STATE_EXPANDED) {
                    b.state = BottomSheetBehavior.STATE_HIDDEN
                }
                selectPage(position)
                updateShortcuts(position)
                (adapter.currentFragment as? KMainPagerFragment)?.load(false)
            }
            // Returning true lets the navigation bar show the item as selected.
            true
        }
    }


    /**
     * Maps a navigation item id to its page ordinal; unknown ids fall back to the shows page.
     */
    private fun getItemIndex(item: Int): Int {
        return when (item) {
            R.id.showsItem -> KMainPagerAdapter.PAGES.SHOWS.ordinal
            R.id.moviesItem -> KMainPagerAdapter.PAGES.MOVIES.ordinal
            R.id.discoverItem -> KMainPagerAdapter.PAGES.DISCOVER.ordinal
            R.id.profileItem -> KMainPagerAdapter.PAGES.PROFILE.ordinal
            else -> KMainPagerAdapter.PAGES.SHOWS.ordinal
        }
    }


    /**
     * Reverse of getItemIndex; any index that is not movies, discover or profile maps to the shows
     * item.
     */
    private fun getBottomNavigationItemId(item: Int): Int {
        return when (item) {
            KMainPagerAdapter.PAGES.MOVIES.ordinal -> R.id.moviesItem
            KMainPagerAdapter.PAGES.DISCOVER.ordinal -> R.id.discoverItem
            KMainPagerAdapter.PAGES.PROFILE.ordinal -> R.id.profileItem
            else -> R.id.showsItem
        }
    }

    /**
     * The page ordinal of the profile item is used as the position of its view in the navigation
     * bar. Hiding uses no animation and resets the field to null.
     */
    fun updateProfileBadge(hasNewNotifications: Boolean) {
        profileBadge = if (hasNewNotifications) buildBadge(R.color.cinnabar, Gravity.END or Gravity.TOP).apply {
            bindTarget(bottomNavigation.getBottomNavigationItemView(getItemIndex(R.id.profileItem)))
        } else {
            profileBadge?.hide(false)
            null
        }
    }

    /////////////////////////////////////////////////////   SHORTCUTS   /////////////////////////////////////////////////////


    private fun initShortcuts() {
        // Dynamic shortcuts need API 25 or later; the list assigned at the end replaces any
        // previous dynamic shortcuts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            getSystemService(ShortcutManager::class.java)?.run {
                val agendaIntent = Intent(Intent.ACTION_VIEW, Uri.parse("tvst://shows/upcoming"))
                agendaIntent.component = ComponentName(this@KMainActivity, KDeepLinkRouterActivity_::class.java)
                val agenda = ShortcutInfo.Builder(this@KMainActivity, "agenda")
                    .setShortLabel(resources.getString(R.string.UpcomingShows))
                    .setLongLabel(resources.getString(R.string.UpcomingShows))
                    .setIcon(Icon.createWithResource(this@KMainActivity, R.drawable.ic_agenda_shortcut))
                    .setIntent(agendaIntent)
                    .build()

                val toWatchIntent = Intent(Intent.ACTION_VIEW, Uri.parse("tvst://shows/watchlist"))
                toWatchIntent.component = ComponentName(this@KMainActivity, KDeepLinkRouterActivity_::class.java)
                val toWatch = ShortcutInfo.Builder(this@KMainActivity, "towatch")
                    .setShortLabel(resources.getString(R.string.WatchListShows))
                    .setLongLabel(resources.getString(R.string.WatchListShows))
                    .setIcon(Icon.createWithResource(this@KMainActivity, R.drawable.ic_to_watch_shortcut))
                    .setIntent(toWatchIntent)
                    .build()

                val discoverIntent = Intent(Intent.ACTION_VIEW, Uri.parse("tvst://discover"))
                discoverIntent.component = ComponentName(this@KMainActivity, KDeepLinkRouterActivity_::class.java)
                val discover = ShortcutInfo.Builder(this@KMainActivity, "discover")
                    .setShortLabel(resources.getString(R.string.DiscoverTabTitle))
                    .setLongLabel(resources.getString(R.string.DiscoverTabTitle))
                    .setIcon(Icon.createWithResource(this@KMainActivity, R.drawable.ic_discover_shortcut))
                    .setIntent(discoverIntent)
                    .build()

                val profileIntent = Intent(Intent.ACTION_VIEW, Uri.parse("tvst://profile"))
                profileIntent.component = ComponentName(this@KMainActivity, KDeepLinkRouterActivity_::class.java)
                val profile = ShortcutInfo.Builder(this@KMainActivity, "profile")
                    .setShortLabel(resources.getString(R.string.ProfileTabTitle))
                    .setLongLabel(resources.getString(R.string.ProfileTabTitle))
                    .setIcon(Icon.createWithResource(this@KMainActivity, R.drawable.ic_profile_shortcut))
                    .setIntent(profileIntent)
                    .build()

                dynamicShortcuts = listOf(agenda, toWatch, discover, profile)
            }

        }
    }

    /**
     * Reports a shortcut as used for positions 0 to 3 only; any other position reports nothing.
     */
    private fun updateShortcuts(position: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            getSystemService(ShortcutManager::class.java)?.apply {
                when (position) {
                    0 -> reportShortcutUsed("agenda")
                    1 -> reportShortcutUsed("towatch")
                    2 -> reportShortcutUsed("discover")
                    3 -> reportShortcutUsed("profile")
                }
            }
        }
    }

    /////////////////////////////////////////////////////   IN APP MESSAGING   /////////////////////////////////////////////////////


    private fun listenForInAppMessage() {
        // Only users flagged as tracked get the custom listener; it shows every message
        // immediately and returns false from both click callbacks, so Braze keeps its default
        // click handling.
        app.user?.let { user ->
            if (user.isTrackedOnAppBoy == true) {
                BrazeInAppMessageManager.getInstance()
                    .setCustomInAppMessageManagerListener(object : IInAppMessageManagerListener {
                        override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
                            inAppMessageDisplayed = true
                            return InAppMessageOperation.DISPLAY_NOW
                        }

                        override fun beforeInAppMessageViewOpened(
                            view: View,
                            inAppMessage: IInAppMessage
                        ) {
                        }

                        override fun afterInAppMessageViewOpened(
                            view: View,
                            inAppMessage: IInAppMessage
                        ) {
                        }

                        override fun beforeInAppMessageViewClosed(
                            view: View,
                            inAppMessage: IInAppMessage
                        ) {
                        }

                        override fun afterInAppMessageViewClosed(inAppMessage: IInAppMessage) {}
                        override fun onInAppMessageClicked(
                            inAppMessage: IInAppMessage,
                            inAppMessageCloser: InAppMessageCloser?
                        ): Boolean {
                            return false
                        }

                        override fun onInAppMessageButtonClicked(
                            inAppMessage: IInAppMessage,
                            buttonClicked: MessageButton,
                            inAppMessageCloser: InAppMessageCloser?
                        ): Boolean {
                            return false
                        }

                        override fun onInAppMessageDismissed(inAppMessage: IInAppMessage) {}
                    })
            }
        }
    }

    /////////////////////////////////////////////////////   PICKERS AND SNACKBARS   /////////////////////////////////////////////////////


    fun displayCurrentFragmentSnackbar(currentSnackbar: Snackbar?) {
        // The same instance passed twice does nothing; a new one dismisses the old and shows; null
        // only dismisses the old one.
        if (currentSnackbar != snackbar) {
            snackbar?.dismiss()
            snackbar = currentSnackbar
            snackbar?.show()
        }
    }

    /////////////////////////////////////////////////////   MISC   /////////////////////////////////////////////////////

    fun displayDiscoverTooltip() {
        // Delayed by one second so the navigation item views exist; if the discover view is still
        // missing no tooltip shows, and the two keys record seen and closed states.
        bottomNavigation.postDelayed({
            val discoverMenuItem = bottomNavigation.findViewById<View>(R.id.discoverItem)
            if (discoverMenuItem != null) {
                onboardingHelper.displayOnboardingTooltipIfNecessary(
                    discoverMenuItem,
                    OnboardingHelper.OnboardingTooltipType.discoverTabTooltip,
                    "discover_tool_tip_seen",
                    "discover_tool_tip_closed"
                )
            }
        }, 1000L)
    }

    /**
     * Only the styles scheduled, maintenance and downtime are shown, any other style is ignored. A
     * scheduled alert shows only when its version is newer than the read one: read 3 and alert 3
     * returns, alert 4 saves 4 and shows. Maintenance and downtime alerts show on each call,
     * whatever the version.
     */
    private fun checkDownTimeAlert() {
        val alert = firebaseManager.downtimeAlert
        if (alert != null) {
            val alertVersion = alert.version
            val alertStyle = alert.style
            val readVersion = app.downtimeAlertVersion
            if (alertStyle == "scheduled" || alertStyle == "maintenance" || alertStyle == "downtime") {
                if (alertStyle == "scheduled") {
                    if (readVersion >= alertVersion) {
                        return
                    }
                }
                // The version is stored before the dialog shows, so a scheduled alert of that
                // version will not appear again.
                app.setDowntimeAlertVersion(alertVersion)
                val builder = KDowntimeAlertDialogBuilder_.getInstance_(this).bind(alert).build()
                builder.show()
            }
        }
    }

    @Subscribe
    fun onDisplayMoviesEvent(event: KDisplayMoviesEvent) {
        // Goes through the navigation bar so the page switch, shortcut report and reload all run
        // as for a tap.
        selectBottomNavigationTab(KMainPagerAdapter.PAGES.MOVIES.ordinal)
    }

    /**
     * The popup and follow callbacks below are no-ops, except error, which passes the exception to
     * networkError.
     */
    override fun onAddToListMenuClicked(entity: RestEntity) {
        // do nothing
    }

    override fun onShareMenuChosen(entity: RestEntity, packageName: String, activityName: String?) {
        // do nothing
    }

    override fun onShareMenuClicked(entity: RestEntity) {
        // do nothing
    }

    override fun cancel(show: RestNewTvShow) {
        // do nothing
    }

    override fun error(show: RestNewTvShow, e: Exception) =
        networkError(e)


    override fun confirmShowArchived(show: RestNewTvShow) {
        // do nothing
    }

    override fun confirmShowFollowed(show: RestNewTvShow) {
        // do nothing
    }

    override fun confirmShowForLater(show: RestNewTvShow) {
        // do nothing
    }

    override fun updateShowFollowed(show: RestNewTvShow) {
        // do nothing
    }

    override fun onAddedToFavorite(entity: RestEntity) {
        // do nothing
    }

    /**
     * Lets the popup helper reach this activity with its concrete type.
     */
    override fun getActivity(): KMainActivity {
        return this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the Facebook helper after the base class has handled them.
        fbUtil.onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe
    fun onFriendEvent(event: FriendEvent) {
        // Any friend change refreshes the cached list of followed users.
        cacheHelper.cacheFollowedUsers()
    }

    /**
     * Guards initPopup so that it shows at most one popup at a time.
     */
    private var mPopupDisplayed = false

    private fun initPopup() {
        // Only one failure dialog is open at a time: the first failed network shows it and the
        // loop stops. Dismissing resets the flag so it can show again on a later user change. When
        // nothing failed, the announcement the popup priorities pick (if any) shows, the flag
        // stays set and later calls do nothing.
        if (!mPopupDisplayed && app.user != null) {
            val autoShareStatus = app.user?.autoShareStatus
            if (autoShareStatus?.isNotEmpty() == true) {
                autoShareStatus.forEach { entry ->
                    if (entry.hasFailed()) {
                        mPopupDisplayed = true
                        MaterialDialog.Builder(this).title(R.string.AutoShareFailedAlertTitle)
                            .content(
                                getString(
                                    R.string.AutoShareFailedAlertDescription,
                                    StringUtils.changeFirstLetterCase(entry.network, true)
                                )
                            )
                            .positiveText(R.string.ReAuthorize)
                            .negativeText(R.string.Deactivate)
                            .onPositive { _, _ ->
                                if (entry.network == "twitter") {
                                    // Re-authorizing and deactivating act only for Twitter; for
                                    // any other network both buttons simply close the dialog.
                                    twUtil.connect(this, "main")
                                }
                            }
                            .onNegative { _, _ ->
                                if (entry.network == "twitter") {
                                    twUtil.setAutoTweet(false, null)
                                }
                            }
                            .dismissListener { mPopupDisplayed = false }.show()
                        return
                    }
                }
            }

            if (app.isPopupRequired(KPopupPriorityEnum.DARK_MODE_ANNOUNCEMENT)) {
                // The announcement preference is written before the dialog shows, so it appears
                // once even if the dialog is never closed.
                app.sharedPref.edit().need_to_announce_dark_mode().put(false).apply()
                KDarkModeAnnouncementDialogBuilder_.getInstance_(this).build().show()
            } else if (app.isPopupRequired(KPopupPriorityEnum.MOVIES_ANNOUNCEMENT)) {
                app.sharedPref.edit().movies_announcement_shown().put(true).apply()
                KMoviesAnnouncementDialogBuilder_.getInstance_(this).build().show()
            }
            mPopupDisplayed = true
        }
    }

    /**
     * A startup URL not opened before is saved as opened first and then shown in a web view for
     * result code 7, with popups deferred; an already opened URL, a missing URL or no user goes
     * straight to initPopup. The deferred link check runs in every case.
     */
    private fun initOverlay() {
        (app.user?.startupOpenUrl?.let { startupUrl ->
            if (!app.isStartupUrlOpened(startupUrl)) {
                app.saveOpenedStartupUrl(startupUrl)
                KWebViewActivity_.intent(this)
                    .url(startupUrl)
                    .startForResult(7)
            } else {
                initPopup()
                Unit
            }
        } ?: run {
            initPopup()
        })
        initDeferredLink()
    }

    private fun initDeferredLink() {
        // The flag is saved only when a link actually arrives, so a null result leaves the fetch
        // to repeat on a later create.
        if (!app.isDeferredAppLinkRetrieved) {
            AppLinkData.fetchDeferredAppLinkData(this) {
                if (it != null) {
                    app.saveDeferredAppLinkRetrieved(true)
                    startActivity(Intent(Intent.ACTION_VIEW, it.targetUri))
                }
            }
        }
    }

    @Subscribe
    fun onSyncMainAppBarScrollEvent(event: KSyncMainAppBarScrollEvent) {
        // Keeps the app bar list at the same item and offset as another list that posted the
        // event.
        lm?.scrollToPositionWithOffset(event.position, event.offset)
    }

    @Subscribe
    fun onAccountEvent(event: AccountEvent) {
        // Rebuilds the navigation bar for an updated account; events without a user are ignored.
        initBottomNavigation(event.user ?: return)
    }

    @Subscribe
    fun onFirebaseRemoteConfigFetchedEvent(event: KFirebaseRemoteConfigFetchedEvent) {
        // A failed fetch leaves the earlier downtime check as it was.
        if(event.success) {
            checkDownTimeAlert()
        }
    }

    @Subscribe
    fun onEntityPopupEvent(event: KEntityPopupEvent) {
        // Popup events arriving while not resumed are dropped instead of queued.
        if (!mResumed) {
            return
        }
        entityPopup.onEntityPopupEvent(this, appBarLayout, bottomNavigation, event)

    }

    /**
     * Clears the dim the popup helper put over the screen.
     */
    override fun onDismiss() {
        entityPopup.clearDim(this)
    }

    /**
     * Runs on a background thread; 86400000 ms is one day of maximum cache, and the cache key ties
     * the response to notification data. Only an OK response is stored and handed to the UI
     * thread; any exception is just printed.
     */
    @Background
    fun fetchUnread() {
        try {
            // Set cache headers.
            val maxCache = msUtils.buildMaxCache(app.userId.toInt(), 86400000L)
            msUtils.setMaxCacheHeader(maxCache)
            val cacheKeys = msUtils.buildCacheKeys(listOf(CacheDependency.NOTIFICATION))
            msUtils.setCacheKeyHeader(cacheKeys)
            val client = app.restClient
            val result =
                client.getNbUnreadNotifications(app.userId.toInt(), prefsHelper.notifLastReadDate)
            if (result.statusCode === HttpStatus.OK) {
                run = result.body
                updateUnread(run)
            }
        } catch (remoteException: Exception) {
            remoteException.printStackTrace()
        }
    }

    @UiThread
    fun updateUnread(run: RestUnreadNotifications?) {
        // A null response leaves the count and badge as they are; otherwise both are set and other
        // subscribers get the new total.
        if (run == null) {
            return
        }
        unreadCount = run.totalUnread
        updateProfileBadge(unreadCount > 0)
        bus.post(KNotificationsFetchedEvent(unreadCount))
    }

    /**
     * Shared by the background fetch and the notification events; it is not clamped, so dismissals
     * can push it below zero.
     */
    var unreadCount: Int = 0


    override fun onBackPressed() {
        // Back pops the current page from the adapter's history and selects the previous one
        // through the navigation bar; with no previous page, or before the pager exists, the
        // default back handling runs.
        if (this::adapter.isInitialized) {
            adapter.removeCurrentPageFromHistory()
            adapter.getPreviousPagePositionFromHistory()?.let { position ->
                bottomNavigation.currentItem = position
            } ?: run {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }


    /**
     * The badge is an empty dot offset horizontally by a third of one navigation slot and 4 dp
     * vertically. With a 1080 px screen and four pages the horizontal offset is 1080 / 4 / 3 = 90
     * px, in integer division.
     */
    private fun buildBadge(@ColorRes colorRes: Int, gravity: Int): Badge {
        val quarterValue = UiUtils.getScreenWidth() / KMainPagerAdapter.PAGES.values().size / 3
        val value = UiUtils.dpToPx(this, 4)
        return QBadgeView(this)
            .setBadgeText("")
            .setShowShadow(false)
            .setBadgePadding(4f, true)
            .setBadgeBackgroundColor(ContextCompat.getColor(this, colorRes))
            .setBadgeGravity(gravity)
            .setGravityOffset(quarterValue.toFloat(), value.toFloat(), false)
    }
}
