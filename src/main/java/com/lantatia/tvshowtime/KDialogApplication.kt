/*
 * Shows app-wide sign-up, sign-up-success and save-email dialogs over whichever activity is
 * current, except on setup and account screens. Requests arrive through the EventBus subscribers
 * and public display methods, while Facebook and Twitter login results come through the listener
 * callbacks registered in onCreate. A non-null signUpDialogHandler marks a pending sign-up flow. A
 * login success or a close event reads that flow's activity, shows the success dialog and then
 * clears the handler. isPopupRequired decides which popup may be shown, using the order of
 * KPopupPriorityEnum.
 */
package com.lantatia.tvshowtime

import android.app.Activity
import android.view.WindowManager
import androidx.multidex.MultiDexApplication
import com.afollestad.materialdialogs.MaterialDialog
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.activity.CreateAccountActivity
import com.lantatia.tvshowtime.activity.EmailSignupActivity
import com.lantatia.tvshowtime.activity.KAboutActivity
import com.lantatia.tvshowtime.activity.KConnectActivity
import com.lantatia.tvshowtime.activity.KFlutterAuthActivity
import com.lantatia.tvshowtime.activity.KGetStartedActivity
import com.lantatia.tvshowtime.activity.KSearchActivity
import com.lantatia.tvshowtime.activity.SettingsActivity
import com.lantatia.tvshowtime.activity.SetupSearchActivity
import com.lantatia.tvshowtime.constant.AppConstants
import com.lantatia.tvshowtime.dialog.KSaveEmailDialogBuilder_
import com.lantatia.tvshowtime.dialog.KSignUpDialogBuilder_
import com.lantatia.tvshowtime.dialog.KSignUpSuccessDialogBuilder_
import com.lantatia.tvshowtime.event.AccountEvent
import com.lantatia.tvshowtime.event.KDialogSaveEmailSuccessEvent
import com.lantatia.tvshowtime.event.KDialogSignUpCloseEvent
import com.lantatia.tvshowtime.event.KDialogSignUpRequestEvent
import com.lantatia.tvshowtime.helper.FacebookUtil
import com.lantatia.tvshowtime.helper.TwitterUtil
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import java.lang.ref.WeakReference
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EApplication
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EApplication
abstract class KDialogApplication : MultiDexApplication(),
    FacebookUtil.OnLoginListener,
    TwitterUtil.OnLoginListener,
    PopupRequirements {

    @Bean
    lateinit var fbUtil: FacebookUtil
    @Bean
    lateinit var twUtil: TwitterUtil
    @Bean
    lateinit var trackingHelper: TrackingHelper
    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Sign-up dialog paired with the activity it was shown on, held weakly so the pair does not
     * keep that activity alive. Non-null means a sign-up flow is pending, which the login
     * callbacks and close events check.
     */
    private var signUpDialogHandler: Pair<MaterialDialog, WeakReference<Activity>>? = null
    private var saveEmailDialog: MaterialDialog? = null

    /**
     * Set by the last sign-up request, and picks which tracking event showSignUpSuccessDialog
     * sends.
     */
    private var isFromFbCta = false
    /**
     * Message resource for the success dialog, copied from the last KDialogSignUpRequestEvent; it
     * stays 0 until one arrives.
     */
    private var lastSignUpSuccessMessageResId: Int = 0

    /**
     * Latches to true the first time isPopupRequired returns true, after which that method returns
     * false for every priority.
     */
    private var dialogDisplayWasAllowed = false

    override fun onCreate() {
        super.onCreate()
        // Registers this application as the login listener, so fbLoginSuccess and twLoginSuccess
        // are called back.
        twUtil.attach(this)
        fbUtil.attach(this)
    }

    /**
     * Supplied by the subclass. When it is null, each display method returns without showing
     * anything.
     */
    abstract val currentActivity: Activity?

    private val isSetupScreen: Boolean
        get() {
            val activity = currentActivity
            // Popups are suppressed while any of these setup, search, settings or account screens
            // is in front.
            return (activity is KConnectActivity
                    || activity is KGetStartedActivity
                    || activity is SetupSearchActivity
                    || activity is KSearchActivity
                    || activity is SettingsActivity
                    || activity is CreateAccountActivity
                    || activity is EmailSignupActivity
                    || activity is KAboutActivity
                    || activity is KFlutterAuthActivity)
        }

    @UiThread
    override fun fbLoginSuccess(user: RestUser) {
        // Acts only while a sign-up dialog is pending. The handler is reset to null once that
        // dialog is closed.
        signUpDialogHandler?.let {
            // sign up popup
            bus.post(AccountEvent(user))
            dismissSignUpDialog()
            signUpDialogHandler = null
            showSignUpSuccessDialog(it.second.get())
        }

    }

    @UiThread
    fun displaySaveEmailDialog() {
        val activity = currentActivity ?: return
        if (isSetupScreen) {
            return
        }
        // Prevents stacking a second save-email dialog. The field keeps the last dialog even after
        // it closes, so only isShowing tells whether it is still open.
        if (saveEmailDialog?.isShowing == true) {
            return
        }

        saveEmailDialog = KSaveEmailDialogBuilder_.getInstance_(activity).build(
                getString(R.string.GlobalPopupSaveEmailTitleText),
                getString(R.string.GlobalPopupSaveEmailText),
                getString(R.string.GlobalPopupSaveEmailPlaceholderText),
                R.drawable.homer
        ).apply {
            // Dismissal is tracked as declined only while this listener is attached;
            // onDialogSaveEmailSuccessEvent removes it before closing the dialog.
            setOnDismissListener {
                trackingHelper.track("global_email_popup_dismissed")
            }
            show()
            // Resizes the dialog window when the soft keyboard opens, so the email field stays in
            // view.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

    }

    @UiThread
    fun displaySignUpDialog() {
        val activity = currentActivity ?: return
        if (isSetupScreen) {
            return
        }
        if (signUpDialogHandler?.first?.isShowing == true) {
            return
        }

        signUpDialogHandler = KSignUpDialogBuilder_.getInstance_(activity).build().apply {
            trackingHelper.track("global_signup_popup_shown")
            // Dismissal by the user both tracks the event and ends the flow by nulling the
            // handler, so later login successes are ignored.
            setOnDismissListener {
                trackingHelper.track("global_signup_popup_dismissed")
                signUpDialogHandler = null
            }
            show()
        } to WeakReference(activity)
    }

    @UiThread
    fun dismissSignUpDialog() {
        signUpDialogHandler?.let {
            val dialog = it.first
            // Removing the listener keeps this programmatic close from being tracked as a user
            // dismissal. It also leaves signUpDialogHandler set, so callers can still read its
            // activity before clearing it.
            dialog.setOnDismissListener(null)
            dialog.dismiss()
        }

    }

    @UiThread
    fun showSignUpSuccessDialog(activity: Activity?) {
        if (isFromFbCta) {
            trackingHelper.track("dsc-connect_fb_fb_connected")
        } else {
            trackingHelper.track("global_signup_popup_account_created")
        }

        // Falls back to the current activity when the weak reference has been cleared. With
        // neither available, tracking still happens but no dialog is shown.
        val targetActivity = activity ?: currentActivity ?: return
        KSignUpSuccessDialogBuilder_.getInstance_(targetActivity).buildWithMessage(lastSignUpSuccessMessageResId).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onDialogSaveEmailSuccessEvent(event: KDialogSaveEmailSuccessEvent) {
        // Only events flagged global close the app-wide dialog; other events are ignored here.
        if (event.isGlobal) {
            trackingHelper.track("global_email_popup_email_submitted")
            saveEmailDialog?.let {
                it.setOnDismissListener(null)
                it.dismiss()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onDialogSignUpCloseEvent(event: KDialogSignUpCloseEvent) {
        if (event.showSuccessDialog) {
            dismissSignUpDialog()
            // Order matters here. dismissSignUpDialog keeps the handler, so its activity is read
            // on this line before the handler is nulled.
            showSignUpSuccessDialog(signUpDialogHandler?.second?.get())
            signUpDialogHandler = null
        } else {
            // A plain dismiss fires the attached listener, which tracks the dismissal and clears
            // the handler.
            signUpDialogHandler?.first?.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onDialogSignUpRequestEvent(event: KDialogSignUpRequestEvent) {
        // Stored before the activity check, so the success dialog shown after a later login uses
        // these values even when no activity is current now.
        lastSignUpSuccessMessageResId = event.messageResId
        isFromFbCta = event.isFromFbCta
        val activity = currentActivity ?: return
        if (event.requestFacebook) {
            fbUtil.connectWithoutRetry(activity, AppConstants.FB_EXTENDED_READ_PERMISSIONS)
        }
        if (event.requestTwitter) {
            twUtil.connect(activity, "main")
        }
    }

    @UiThread
    override fun twLoginSuccess(user: RestUser) {
        // Same flow as fbLoginSuccess, acting only while a sign-up dialog is pending.
        signUpDialogHandler?.let {
            // sign up popup
            bus.post(AccountEvent(user))
            dismissSignUpDialog()
            signUpDialogHandler = null
            showSignUpSuccessDialog(it.second.get())
        }

    }

    /**
     * Logout, progress and failure callbacks have no dialog effect. A failed login leaves the
     * sign-up dialog and its handler as they were.
     */
    @UiThread
    override fun fbLogoutSuccess() {

    }

    @UiThread
    override fun fbConnecting() {

    }

    @UiThread
    override fun fbDisconnecting() {

    }

    @UiThread
    override fun fbFailure(message: String) {

    }

    @UiThread
    override fun twLogoutSuccess() {

    }

    @UiThread
    override fun twConnecting() {

    }

    @UiThread
    override fun twDisconnecting() {

    }

    @UiThread
    override fun twFailure(message: String) {

    }

    fun isPopupRequired(popupPriority: KPopupPriorityEnum): Boolean {
        // Once any popup has been allowed, no later call allows another one for the life of this
        // application object.
        if (dialogDisplayWasAllowed) {
            return false
        }

        // only blockers ranked before the requested popup can prevent it
        val blockersInaction = KPopupPriorityEnum.values()
            .takeWhile { it != popupPriority }
            .none { it.isBlocker && it.isRequired.get(this) }
        // For example, a request for EMAIL_DIALOG checks SIGN_UP_DIALOG and FB_CTA. FB_CTA is not
        // a blocker, so only a required sign-up dialog blocks it. If nothing blocks it and
        // isEmailDialogRequired is true, the result is true and dialogDisplayWasAllowed latches.
        return (blockersInaction && popupPriority.isRequired.get(this))
            .also { dialogDisplayWasAllowed = it }
    }

}
