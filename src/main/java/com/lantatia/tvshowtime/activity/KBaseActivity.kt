/*
 * Sets up a base screen that, when needsToBeLogged is true, opens the welcome screen for a user
 * with no login and closes itself. It also turns incoming intents (notification taps, deep links,
 * app links) into a session log and then into the subclass's load(). onCreate restores Bridge
 * state and runs the login check; only when that check passes does it colour the system bars and
 * handle the launch intent. onNewIntent repeats the intent handling for later intents. mResumed is
 * set in onResume and cleared in onPause, and networkError reads it. The loadFragment overloads
 * swap content inside R.id.fragment_layout.
 */
package com.lantatia.tvshowtime.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.annotation.AnimRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import bolts.AppLinks
import com.google.gson.JsonObject
import com.livefront.bridge.Bridge
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.dialog.KBaseDialogFragment
import com.lantatia.tvshowtime.event.KDarkModeChangedEvent
import com.lantatia.tvshowtime.fragment.KBaseFragment
import com.lantatia.tvshowtime.helper.ActivityHelper
import com.lantatia.tvshowtime.helper.DarkModeHelper
import com.lantatia.tvshowtime.helper.LangHelper
import com.lantatia.tvshowtime.rest.PostUserSession
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.UiUtils
import kotlin.jvm.JvmField
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.UiThread
import org.androidannotations.annotations.ViewById
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EActivity
abstract class KBaseActivity  : AppCompatActivity()   {

    @Bean
    open lateinit var activityHelper: ActivityHelper
    @Bean
    open lateinit var trackingHelper: TrackingHelper
    @Bean
    open lateinit var langHelper: LangHelper
    @Bean
    open lateinit var darkModeHelper: DarkModeHelper

    @App
    open lateinit var app:TVShowTimeApplication
    @EventBusGreenRobot
    open lateinit var bus: EventBus
    @ViewById(R.id.loadingView)
    open lateinit var loadingView:View
    @JvmField
    @InstanceState
    final var screenName: String? = null

    @JvmField
    @InstanceState
    final var autoTrack = true

    /**
     * When true and app.isLogged() is false, onCreate opens the welcome screen and finishes
     * without ever calling load(); setting it false lets the screen open with no login.
     */
    var needsToBeLogged = true

    /**
     * True only between onResume and onPause; networkError checks it so no error UI is shown over
     * a paused screen.
     */
    open var mResumed = false

    /**
     * Both flags are read only by handleSystemBarsColors inside onCreate, so they must be set
     * before onCreate runs, as KBaseAppBarActivity does in its init block.
     */
    var dayNightStatusBar = false
    var dayNightNavigationBar = false

    @UiThread
    open fun loaded() {
        // Layouts without R.id.loadingView leave the lateinit unset, and reading it would throw,
        // so the visibility change is skipped.
        if (::loadingView.isInitialized) {
            loadingView.visibility = View.GONE
        }
    }

    @UiThread
    open fun loading() {
        if (::loadingView.isInitialized) {
            loadingView.visibility = View.VISIBLE
        }
    }

    @UiThread
    open fun networkError(e: Exception? = null, onRefresh:(()->Unit)? = null){
        if(!mResumed) {
            return
        }
        UiUtils.networkError(this, getString(R.string.NetworkError), onRefresh)
    }

    /**
     * Called by handleIntent once the intent is processed, except when an app link target is
     * forwarded to another activity instead.
     */
    abstract fun load()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (resources.getBoolean(R.bool.portrait_app_only)){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Restored before the login check, so the saved state is already in place whichever branch
        // runs.
        Bridge.restoreInstanceState(this, savedInstanceState)
        if(needsToBeLogged && !app.isLogged()){
            activityHelper.openWelcome(this)
            // Finishing right after openWelcome means neither handleSystemBarsColors nor load()
            // runs for a user with no login.
            finish()
        } else {
            handleSystemBarsColors()
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent matters because handleIntent reads getIntent() for the app
        // link lookup; without it, that lookup would see the original launch intent.
        super.setIntent(intent)
        handleIntent(intent)
    }

    open fun handleIntent(intent: Intent?){
        val data = intent?.getData()
        if(intent != null && data!=null ) {
            val userId = app.userId
            val platform = getString(R.string.platform)
            var source = data.getQueryParameter("source")
            var isFromNotification = false
            var notificationId:String? = null
            // Source precedence runs as follows: the "source" query parameter, then a
            // notification_id extra as "notification-<id>", then utm_source, then "deeplink". For
            // example, a link carrying only utm_source=mail with no extra gives "mail".
            if(source==null){
                if(intent.getStringExtra("notification_id")!=null) {
                    notificationId = intent.getStringExtra("notification_id")
                    source = "notification-$notificationId"
                    isFromNotification = true
                }else{
                    source = data.getQueryParameter("utm_source")
                }
                if(source==null){
                    source = "deeplink"
                }
            }
            val deeplink = data.toString()
            val medium = data.getQueryParameter("utm_medium")
            val campaign = data.getQueryParameter("utm_campaign")
            val content = data.getQueryParameter("utm_content")
            // Log the session only when no activity of the app is running yet
            if(app.currentActivity==null){
                // Removing the prefix recovers the raw notification id, so "notification-42" is
                // sent as "42".
                if(isFromNotification && source!!.startsWith("notification-")){
                    app.sendEvent(AppObjects.NOTIFICATION, source.replace("notification-", ""), "Opened notification")
                }
                sendUserSessionToBackend(userId, platform, source, deeplink, medium, campaign, content)
            }
            // Retrieve the App Link target from the intent
            val appLinkData = AppLinks.getTargetUrlFromInboundIntent(this, getIntent())
            // When a target URL exists, it is opened with a VIEW intent and load() is skipped;
            // this activity is not finished here.
            if(appLinkData!=null) {
                startActivity(
                    Intent(Intent.ACTION_VIEW, appLinkData)
                )
            }else {
                load()
            }
        } else {
            // With no intent or no data URI, nothing is logged and content loads directly.
            load()
        }
    }

    @Background
    open fun sendUserSessionToBackend(userId:Int, platform: String?, source: String?, deeplink: String?, medium: String?, campaign: String?, content: String?){
        try {
            app.restClient.logUserSession(userId, PostUserSession(platform, source, deeplink, medium, campaign, content))
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bridge.clear(this)
    }

    override fun onPause() {
        mResumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mResumed = true
        // Tracking fires on every resume, so coming back to the screen counts again.
        if(autoTrack){
            screenName?.apply {
                app.sendFA(this@KBaseActivity, this)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Bridge.saveInstanceState(this, outState)
    }

    open fun setSubtitle(subtitle: CharSequence?) {
        supportActionBar?.subtitle = subtitle
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        supportActionBar?.title = title
        // Clearing the subtitle stops a subtitle from the previous title from staying on screen.
        supportActionBar?.subtitle = null
    }

    open fun displayDialogFragment(fragment: KBaseDialogFragment, tag:String){
        fragment.show(supportFragmentManager, tag)
    }

    /**
     * Returns a new empty object on each access unless a subclass overrides it.
     */
    open val eventParam: JsonObject
        get() = JsonObject()

    open fun handleSystemBarsColors(){
        if(dayNightStatusBar)
            UiUtils.handleStatusBarColors(this, darkModeHelper.isAppUIDark())
        if(dayNightNavigationBar)
            UiUtils.handleNavigationBarColors(this, darkModeHelper.isAppUIDark())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onDarkModeChangedEvent(event: KDarkModeChangedEvent) {
        recreate()
    }

    /**
     * replace() drops whatever fragment is in R.id.fragment_layout, and the back stack entry has
     * no name. commit() only schedules the transaction, and calling it after state is saved throws
     * IllegalStateException.
     */
    open fun loadFragment(fragment: KBaseFragment, add_to_backstack: Boolean, with_animation: Boolean, @AnimRes enter: Int, @AnimRes exit: Int, @AnimRes popEnter: Int, @AnimRes popExit: Int){
        val ft = supportFragmentManager.beginTransaction()
        if(with_animation)
            ft.setCustomAnimations(enter, exit, popEnter, popExit)
        ft.replace(R.id.fragment_layout, fragment)
        if(add_to_backstack)
            ft.addToBackStack(null)
        ft.commit()
    }

    open fun loadFragment(fragment: KBaseFragment, add_to_backstack: Boolean, with_animation: Boolean){
        loadFragment(fragment, add_to_backstack, with_animation, R.anim.slide_in_end, R.anim.slide_out_start, R.anim.slide_in_start, R.anim.slide_out_end)
    }
    open fun loadFragment(fragment: KBaseFragment, add_to_backstack: Boolean) {
        // Animation is tied to the back stack flag, so only fragments that can be popped slide in.
        loadFragment(fragment, add_to_backstack, add_to_backstack, R.anim.slide_in_end, R.anim.slide_out_start, R.anim.slide_in_start, R.anim.slide_out_end)
    }
    /**
     * Accepts any Fragment and uses no animation and no back stack entry.
     */
    open fun loadFragment(fragment: Fragment) {
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_layout, fragment)
                .commit()
    }

}
