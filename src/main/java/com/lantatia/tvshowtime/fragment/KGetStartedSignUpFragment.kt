/*
 * Runs the sign-up screen, which offers Facebook, Twitter, an inline email form, and a Google
 * prompt that points the user to email instead. Facebook and Twitter login results, and email form
 * success and field changes, come back through the listener callbacks this fragment implements.
 * The successful email, Facebook and Twitter callbacks each end in sendAccountCreatedEvents. The
 * social helpers are attached in onStart and detached in onStop, so their callbacks only arrive
 * while the screen is started. onPause and onResume toggle a paused flag, so an account-created
 * event reported while paused is held and sent on resume.
 */
package com.lantatia.tvshowtime.fragment

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.AppConstants
import com.lantatia.tvshowtime.event.NewUserCreatedEvent
import com.lantatia.tvshowtime.helper.FacebookUtil
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.helper.TwitterUtil
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.view.EmailSignUpView
import com.lantatia.tvshowtime.view.EmailSignUpView_
import com.lantatia.tvshowtime.widget.BaseButton_
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.OptionsItem
import org.androidannotations.annotations.OptionsMenu
import org.androidannotations.annotations.OptionsMenuItem
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@EFragment(R.layout.fragment_get_started_sign_up)
@OptionsMenu(R.menu.get_started_signup)
open class KGetStartedSignUpFragment : KSignupSocialConnectFragment(), FacebookUtil.OnLoginListener, TwitterUtil.OnLoginListener, EmailSignUpView.SignUpListener, EmailSignUpView.InputFieldsListener {
    @Bean
    lateinit var fbUtil: FacebookUtil

    @Bean
    lateinit var twUtil: TwitterUtil

    @EventBusGreenRobot
    lateinit var bus: EventBus

    @OptionsMenuItem
    lateinit var menuContinue: MenuItem

    @OptionsMenuItem
    lateinit var menuSkip: MenuItem

    /**
     * Set in onPause and cleared in onResume; sendAccountCreatedEvents reads it to decide whether
     * to track now or defer.
     */
    private var isPaused: Boolean = false

    // Account creation reported while paused, sent again on resume
    private var accountCreatedMethod: String? = null

    /**
     * Only set when the host context implements OnSignupListener, so Skip does nothing to
     * navigation under any other host.
     */
    private var mListener: OnSignupListener? = null

    interface OnSignupListener {
        fun onNextStep()

        fun onLaterStep()
    }

    @AfterInject
    fun init() {
        setScreenName("/tutorial/signup")
    }

    @AfterViews
    fun initViews() {
        applyVisibility()
        initToolbar()
        TZUtils.linkify(
            requireContext(),
            requireView().findViewById<BaseTextView_>(R.id.privacyTextAndLinks),
            R.color.white,
        )
        UiUtils.fixTouchableArea(
            requireView().findViewById<BaseTextView_>(R.id.btEmailSignUp),
            requireView().findViewById<BaseConstraintLayout_>(R.id.signupSocial),
        )
        // The fragment is passed as both listeners, so the view's success and field-change reports
        // arrive in signUpSuccess and inputFieldsChanged.
        requireView().findViewById<EmailSignUpView_>(R.id.emailSignup).bind(this, this)

        requireView().findViewById<BaseTextView_>(R.id.signupHint).setOnClick {
            MaterialDialog.Builder(requireContext())
                .title(this@KGetStartedSignUpFragment.getString(R.string.FacebookSignUp))
                .content(this@KGetStartedSignUpFragment.getString(R.string.FacebookSignUpHint))
                .positiveText(this@KGetStartedSignUpFragment.getString(R.string.OK))
                .show()
        }

        // The tag's data getter returns a fresh deep copy of eventParam on every read, so whoever
        // consumes the tag can add properties without changing the shared parameters.
        requireView().findViewById<BaseButton_>(R.id.btFacebookLogin).setTag(object : TrackingHelper.TrackingData() {
            override val action: String
                get() = "onboarding_facebook_selected"

            override val data: JsonObject?
                get() = this@KGetStartedSignUpFragment.eventParam.deepCopy()
        })
        requireView().findViewById<BaseButton_>(R.id.btTwitterLogin).setTag(object : TrackingHelper.TrackingData() {
            override val action: String
                get() = "onboarding_twitter_selected"

            override val data: JsonObject?
                get() = this@KGetStartedSignUpFragment.eventParam.deepCopy()
        })
    }

    @UiThread
    override fun loading() {
        super.loading()
        // The base class is always updated, but the local indicator is only touched while the
        // fragment is resumed.
        if (isResumed) {
            loading?.visibility = View.VISIBLE
        }
    }

    @UiThread
    override fun loaded() {
        super.loaded()
        if (isResumed) {
            loading?.visibility = View.GONE
        }
    }

    override fun initToolbar() {
        setTitle("")
        updateToolbarTransparency(true)
        updateToolbarIcon(R.drawable.down_arrow)
        updateToolbarVisibility(View.VISIBLE)
    }

    @Click
    fun btFacebookLogin() {
        fbUtil.connect(this, AppConstants.FB_EXTENDED_READ_PERMISSIONS)
    }

    @Click
    fun btTwitterLogin() {
        twUtil.connect(activity, "registration")
    }

    @Click
    fun btGoogleLogin() {
        displayGoogleRegistrationDialog()
    }

    @Click
    fun btGoogleLoginRed() {
        displayGoogleRegistrationDialog()
    }

    @Click
    fun useYourEmail() {
        signUpWithEmail()
    }

    /**
     * Google sign-up is never started here. The dialog only offers the email form, and the Google
     * selection is tracked as soon as the dialog is shown, whichever button the user then picks.
     */
    private fun displayGoogleRegistrationDialog() {
        MaterialDialog.Builder(requireContext())
            .title(getString(R.string.SignUpWithGoogleTitle))
            .content(getString(R.string.SignUpWithGoogleDescription))
            .positiveText(getString(R.string.SignUpWithEmail))
            .negativeText(getString(R.string.Dismiss))
            .onPositive { _, _ -> signUpWithEmail() }
            .show()
        trackingHelper.track(
            "onboarding_google_selected",
            eventParam.deepCopy(),
        )
    }

    override fun signUpSuccess() {
        app.isLogged = true
        app.initBrazeUser(app.getUserId())
        sendAccountCreatedEvents("email")
    }

    /**
     * Skip is hidden once the fields change. Continue appears as soon as the form is not empty and
     * is enabled only when every field has data; for example, empty=false with
     * allFieldsHaveData=false shows a disabled Continue.
     */
    @UiThread
    override fun inputFieldsChanged(empty: Boolean, allFieldsHaveData: Boolean) {
        menuSkip.isVisible = false
        menuContinue.isVisible = !empty
        menuContinue.isEnabled = allFieldsHaveData
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menuSkip.isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    @OptionsItem
    fun menuContinue() {
        // Submitting through the menu goes through the email view's own attemptLogin, so its
        // checks and its call to signUpSuccess stay in one place.
        requireView().findViewById<EmailSignUpView_>(R.id.emailSignup).attemptLogin()
    }

    @OptionsItem
    fun menuSkip() {
        mListener?.onLaterStep()
        app.initBrazeUser(app.getUserId())
    }

    override fun onBackPressed(): Boolean {
        // An open email form consumes Back by closing, and only a closed form lets the base class
        // handle it.
        return if (signUpFormVisible) {
            closeEmailSignUpForm()
            true
        } else {
            super.onBackPressed()
        }
    }

    /**
     * While paused, the method is only stored, and a second call before resume overwrites the
     * first. Otherwise a copy of eventParam gets authorization_method, such as "facebook", and is
     * tracked along with the current user id.
     */
    private fun sendAccountCreatedEvents(method: String?) {
        if (isPaused) {
            accountCreatedMethod = method
        } else {
            val eventParams = eventParam.deepCopy()
            eventParams.addProperty("authorization_method", method)
            trackingHelper.track(
                "onboarding_account_created",
                eventParams,
                RestNewUser(app.getUserId()),
            )
        }
    }

    @UiThread
    override fun fbConnecting() {
        // The button and its line stay disabled until fbFailure re-enables them.
        requireView().findViewById<BaseButton_>(R.id.btFacebookLogin).isEnabled = false
        requireView().findViewById<View>(R.id.fbLine).isEnabled = false
        loading()
    }

    @UiThread
    override fun fbLoginSuccess(user: RestUser) {
        loaded()
        app.initBrazeUser(app.getUserId())
        sendAccountCreatedEvents("facebook")
    }

    @UiThread
    override fun fbFailure(message: String) {
        // A failure that arrives when the screen is not resumed is dropped, with no toast and no
        // re-enabling.
        if (!isResumed) {
            return
        }
        requireView().findViewById<BaseButton_>(R.id.btFacebookLogin).isEnabled = true
        requireView().findViewById<View>(R.id.fbLine).isEnabled = true
        loaded()
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    @UiThread
    override fun fbLogoutSuccess() {
        loaded()
    }

    @UiThread
    override fun fbDisconnecting() {
        loading()
    }

    @UiThread
    override fun twFailure(message: String) {
        if (!isResumed) {
            return
        }
        loaded()
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    @UiThread
    override fun twConnecting() {
        loading()
    }

    @UiThread
    override fun twLoginSuccess(user: RestUser) {
        loaded()
        app.initBrazeUser(app.getUserId())
        sendAccountCreatedEvents("twitter")
    }

    @UiThread
    override fun twDisconnecting() {
        loading()
    }

    @UiThread
    override fun twLogoutSuccess() {
        loaded()
    }

    /**
     * The attach here is paired with the detach in onStop. The opened event is tracked on every
     * start, including a return from the background.
     */
    override fun onStart() {
        super.onStart()
        twUtil.attach(this)
        fbUtil.attach(this)
        trackingHelper.track(
            "onboarding_registration_screen_opened",
            eventParam.deepCopy(),
            RestNewUser(app.getUserId()),
        )
    }

    @Subscribe
    fun onNewUserCreatedEvent(event: NewUserCreatedEvent) {
        // A null user means creation failed, so an alert is shown. Otherwise the loading state
        // that onResume shows while a user is being created is cleared.
        if (event.user == null) {
            app.noUserAlert(activity)
            return
        }
        loaded()
    }

    override fun onStop() {
        super.onStop()
        fbUtil.detach(this)
        twUtil.detach(this)
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        // A deferred event is sent once and then cleared so a later resume does not repeat it.
        if (!StringUtils.isNullOrEmpty(accountCreatedMethod)) {
            sendAccountCreatedEvents(accountCreatedMethod)
            accountCreatedMethod = null
        }
        // A user id of 0 is treated as no user yet. If creation is still in progress, loading is
        // shown until onNewUserCreatedEvent arrives; otherwise the user is alerted at once.
        if (app.getUserId() == 0) {
            if (app.isCreatingUser) {
                loading()
            } else {
                app.noUserAlert(activity)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnSignupListener) {
            mListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding the result lets fbUtil finish its login flow, which then reports through the
        // fb callbacks.
        fbUtil.onActivityResult(requestCode, resultCode, data)
    }
}
