/*
 * Runs the sign-in screen: Twitter, Facebook and email login all drive one shared loading overlay,
 * and the signed-in user is routed onward. The activity listens to the application between
 * onResume and onPause, and to the two social-login helpers between onStart and onStop. The
 * helpers report progress through the tw* and fb* callbacks, which show or hide the overlay. The
 * final result arrives in onUserChanged, which opens the main screen or the get-started flow.
 * Twitter's OAuth redirect comes back as intent data handled in load, and Facebook results come
 * back through onActivityResult.
 */
package com.lantatia.tvshowtime.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.pnikosis.materialishprogress.ProgressWheel
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.constant.AppConstants
import com.lantatia.tvshowtime.event.NewUserCreatedEvent
import com.lantatia.tvshowtime.helper.ActivityHelper
import com.lantatia.tvshowtime.helper.FacebookUtil
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.helper.TwitterUtil
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.view.EmailSignInView_
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.InterceptTouchRelativeLayout
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@EActivity(R.layout.activity_connect)
open class KConnectActivity : TZSupportActivity(), TVShowTimeApplication.OnUserChangeListener,
        TwitterUtil.OnLoginListener, FacebookUtil.OnLoginListener {

    /**
     * Comes in as an extra and survives recreation; passed unchanged to whichever screen
     * onUserChanged opens.
     */
    @JvmField
    @Extra
    @InstanceState
    final var intentData: Uri? = null

    /**
     * Only chooses which completion event and parameters are tracked in onUserChanged.
     */
    @JvmField
    @Extra
    @InstanceState
    final var isFromSettings: Boolean = false

    @Bean
    lateinit var activityHelper: ActivityHelper
    @Bean
    lateinit var twUtil: TwitterUtil
    @Bean
    lateinit var fbUtil: FacebookUtil
    @Bean
    lateinit var prefsHelper: PrefsHelper
    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Runs after bean injection, before any views are bound.
     */
    @AfterInject
    fun init() {
        setScreenName("/tutorial/signin")
        app.setStopGettingTrackingData(true)
    }

    @AfterViews
    fun initViews() {
        findViewById<BaseTextView_>(R.id.twitter_text).setText(R.string.LoginWithTwitterBtn)
        findViewById<BaseTextView_>(R.id.facebook_text).setText(R.string.LoginWithFacebookBtn)
        val emailSignInView = findViewById<EmailSignInView_>(R.id.emailSignInView)
        // The email view builds its ViewModel from its own application, and its progress callback
        // drives the same overlay as the social logins.
        emailSignInView.initViewModel(this, ViewModelProvider.AndroidViewModelFactory.getInstance(emailSignInView.app))
        emailSignInView.setOnSignInProgressChanged { if (it) loading() else loaded() }
        // The tag's data getter returns a new deep copy of eventParam on each read, so a reader
        // that changes it leaves the shared parameters untouched.
        findViewById<BaseConstraintLayout_>(R.id.btFacebookLogin).tag = object : TrackingHelper.TrackingData() {
            override val data: JsonObject
                get() = eventParam.deepCopy()

            override val action: String
                get() = "onboarding_login_facebook_selected"
        }
        findViewById<BaseConstraintLayout_>(R.id.btTwitterLogin).tag = object : TrackingHelper.TrackingData() {
            override val data: JsonObject
                get() = eventParam.deepCopy()

            override val action: String
                get() = "onboarding_login_twitter_selected"
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        // Sets alpha to 1 so the title is fully opaque whatever alpha it had before.
        toolbarTitle.alpha = 1f
        toolbarTitle.setText(R.string.SignInTitle)
        toolbar.setNavigationIcon(R.drawable.ic_chevron_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out)
    }

    override fun onResume() {
        super.onResume()
        app.attach(this)
        // A userId of 0 means no current user. If creation is in progress, the overlay stays up
        // until onNewUserCreatedEvent; otherwise the alert is shown. A null userId matches neither
        // branch.
        if (app.userId?.toInt() == 0) {
            if (app.isCreatingUser) loading()
            else app.noUserAlert(this)
        }
    }

    override fun onPause() {
        super.onPause()
        app.detach(this)
        // Hides the overlay on pause; onResume shows it again only while a user is still being
        // created.
        loaded()
    }

    override fun onStart() {
        super.onStart()
        fbUtil.attach(this)
        twUtil.attach(this)
        trackingHelper.track("onboarding_login_screen_opened")
    }

    override fun onStop() {
        super.onStop()
        fbUtil.detach(this)
        twUtil.detach(this)
    }

    @Click
    fun btFacebookLogin() {
        fbUtil.connect(this, AppConstants.FB_READ_PERMISSIONS, true, false)
    }

    @Click
    fun btTwitterLogin() {
        twUtil.connect(this, "login")
    }

    // Handles the Twitter OAuth callback delivered through the intent data
    override fun load() {
        val data = intent.data
        // Only redirects with this prefix are treated as Twitter callbacks. A non-empty denied
        // parameter means the user refused; otherwise oauth_verifier, which may be null, goes to
        // doConnect.
        if (data != null && data.toString().startsWith("oauth://com.lantatia.tvshowtime.oauth.twitter")) {
            val denied = data.getQueryParameter("denied")
            if (!StringUtils.isNullOrEmpty(denied)) {
                twUtil.notifyFailure(getString(R.string.TwitterConnectFailed))
            } else {
                val token = data.getQueryParameter("oauth_verifier")
                twUtil.doConnect(this, token, true, false)
            }
        }
    }

    override fun onUserChanging() {
        loading()
    }

    override fun onUserChanged(user: RestUser?) {
        // The Braze user is set up for every non-null user before the routing decision.
        user?.let { app.initBrazeUser(it.id) }
        if (user == null) {
            loaded()
        } else {
            // A positive count means the user already has shows and goes straight to the main
            // screen. The overlay stays visible while navigating away.
            if (user.hasShows().toInt() > 0) {
                loading()
                activityHelper.openMain(this, intentData)
                prefsHelper.isOnboardingCompleted = true
                if (isFromSettings)
                    // The settings path tracks with null parameters and the id from app.userId;
                    // the onboarding path uses a copy of eventParam and user.id.
                    trackingHelper.track("settings-login_completed", null, RestNewUser(app.userId.toInt()))
                else
                    trackingHelper.track("onboarding_login_completed", eventParam.deepCopy(), RestNewUser(user.id))
            } else {
                loading()
                // CLEAR_TASK with NEW_TASK replaces the whole back stack, so back cannot return
                // here. NO_ANIMATION suppresses the default transition in favour of the push-down
                // options.
                KGetStartedActivity_.intent(this)
                        .intentData(intentData)
                        .mStep(KGetStartedActivity.STEP.ADD_SHOWS)
                        .flags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        .withOptions(ActivityOptionsCompat.makeCustomAnimation(this, R.anim.push_down_in, R.anim.push_down_out).toBundle()).start()
            }
        }
    }

    override fun onUserFailed() {
        loaded()
    }

    @Subscribe
    fun onNewUserCreatedEvent(event: NewUserCreatedEvent) {
        // A null user in the event shows the no-user alert and leaves the overlay as it was;
        // otherwise the overlay set by onResume is hidden.
        if (event.user == null) app.noUserAlert(this)
        else loaded()
    }

    @UiThread
    fun loading() {
        findViewById<ProgressWheel>(R.id.loading).visibility = View.VISIBLE
        findViewById<InterceptTouchRelativeLayout>(R.id.loadingView).visibility = View.VISIBLE
    }

    @UiThread
    fun loaded() {
        findViewById<ProgressWheel>(R.id.loading).visibility = View.GONE
        findViewById<InterceptTouchRelativeLayout>(R.id.loadingView).visibility = View.GONE
    }

    override fun twConnecting() {
        loading()
    }

    override fun twDisconnecting() {
        loading()
    }

    override fun twFailure(message: String) {
        loaded()
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only hides the overlay; navigation waits for onUserChanged.
     */
    override fun twLoginSuccess(user: RestUser) {
        loaded()
    }

    override fun twLogoutSuccess() {
        loaded()
    }

    override fun fbConnecting() {
        // Disables the button so repeated taps cannot start a second connect. In this class only
        // fbFailure enables it again.
        findViewById<BaseConstraintLayout_>(R.id.btFacebookLogin).isEnabled = false
        loading()
    }

    override fun fbDisconnecting() {
        loading()
    }

    override fun fbFailure(message: String) {
        findViewById<BaseConstraintLayout_>(R.id.btFacebookLogin).isEnabled = true
        loaded()
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun fbLoginSuccess(user: RestUser) {
        loaded()
    }

    override fun fbLogoutSuccess() {
        loaded()
    }

    override fun homeSelected() {
        // Toolbar navigation goes through onBackPressed, so it gets the same exit animation.
        onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result so the Facebook helper can finish its login flow.
        fbUtil.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The push-down exit animation mirrors the push-up entry set in onCreate.
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out)
    }

}
