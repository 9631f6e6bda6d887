/*
 * Email-and-password sign-in form that checks both fields are filled, passes the credentials to
 * EmailSignInViewModel, and turns the returned SignInState into field errors, a toast, or a posted
 * AccountEvent on success. A host callback gets true when a sign-in request starts and false when
 * a state comes back. The forgot-password link opens a dialog wrapping a ForgotPasswordView. Its
 * Recover button checks the email format, disables itself while the view model works, then either
 * closes with a confirmation toast or shows the error and re-enables. initViewModel must run
 * first, since both requests are skipped while viewModel is null.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.afollestad.materialdialogs.DialogAction.POSITIVE
import com.afollestad.materialdialogs.MaterialDialog
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KConnectActivity
import com.lantatia.tvshowtime.event.AccountEvent
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.util.AccessibilityUtils
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.viewmodel.EmailSignInViewModel
import com.lantatia.tvshowtime.viewmodel.EmailSignInViewModel.EmailSignInResult
import com.lantatia.tvshowtime.viewmodel.EmailSignInViewModel.PasswordRecoveryState
import com.lantatia.tvshowtime.viewmodel.EmailSignInViewModel.SignInState
import com.lantatia.tvshowtime.viewmodel.ViewModelHolder
import kotlinx.android.synthetic.main.layout_email_signin.view.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.SystemService
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.layout_email_signin)
open class EmailSignInView : KBaseView, ViewModelHolder {

    @SystemService
    lateinit var imm: InputMethodManager

    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Set only by initViewModel. While it is null, the ?. calls below are skipped and no state
     * callback ever arrives, but the UI changes made before them (progress true, Sending button)
     * still happen.
     */
    private var viewModel: EmailSignInViewModel? = null
    /**
     * Set by the host through setOnSignInProgressChanged. It gets true just before signIn is
     * requested and false at the start of every onSignInState.
     */
    private var onSignInProgress: ((Boolean) -> Unit)? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun initViewModel(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) {
        viewModel = ViewModelProvider(owner, factory).get(EmailSignInViewModel::class.java)
    }

    @AfterViews
    fun initViews() {
        login.setDropDownBackgroundResource(R.color.secondary_card_background_color)
        login.setClearButtonResId(R.drawable.thick_cross)
        email_icon.alpha = 0.5f
        password_icon.alpha = 0.5f
        // Each icon stays at half opacity and becomes fully opaque only while its own field has
        // focus.
        login.onFocusChangeListener = OnFocusChangeListener { _, b -> email_icon.alpha = if (b) 1f else 0.5f }
        password.onFocusChangeListener = OnFocusChangeListener { _, b -> password_icon.alpha = if (b) 1f else 0.5f }
        AccessibilityUtils.initContentDescriptionForAutomation(password)
        // The keyboard action submits when its id is R.id.login or IME_NULL, the value Android
        // reports for a hardware Enter key. Returning true consumes the event, and any other
        // action falls through to the default handling.
        password.setOnEditorActionListener { _, id, _ ->
            if (id == R.id.login || id == EditorInfo.IME_NULL) {
                attemptLogin()
                return@setOnEditorActionListener true
            }
            false
        }
        sign_in_button.setOnClick { attemptLogin() }
        show_password.setOnClick { togglePasswordVisibility() }
        // The dialog's email is prefilled with whatever the login field holds, which may be empty
        // or not an email; recoverPassword validates it later.
        forgot_your_password.setOnClick { forgotPassword(login.text.toString()) }
    }

    /**
     * The AndroidAnnotations-generated subclass runs this on the main thread, so the AccountEvent
     * is always posted from the UI thread.
     */
    @UiThread
    fun loginSuccess(user: RestUser) {
        bus.post(AccountEvent(user))
    }

    fun setOnSignInProgressChanged(callback: (Boolean) -> Unit) {
        onSignInProgress = callback
    }

    private fun attemptLogin() {
        // Reset errors.
        login.error = null
        password.error = null

        // Check for a valid password, if the user entered one.
        var cancel = false
        var focusView: View? = null

        // The password is checked before the login so that, when both are empty, focusView is
        // overwritten by login and focus lands on the earlier field. Example: both blank gives two
        // errors and focus on login.
        if (TextUtils.isEmpty(password.text.toString())) {
            password.error = context.getString(R.string.RequiredFieldError)
            focusView = password
            cancel = true
        }

        // Check for a valid username
        if (TextUtils.isEmpty(login.text.toString())) {
            login.error = context.getString(R.string.RequiredFieldError)
            focusView = login
            cancel = true
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView?.requestFocus()
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            onSignInProgress?.invoke(true)
            // The result comes back to onSignInState through the lambda. app.userId is narrowed
            // with toInt before the call.
            viewModel?.signIn(app.userId.toInt(), login.text.toString(), password.text.toString(), app.restClient) { onSignInState(it) }
            // This is tracked only in the onboarding flow, meaning a KConnectActivity not opened
            // from settings.
            supportActivity.let { activity ->
                if (activity is KConnectActivity && !activity.isFromSettings)
                    trackingHelper.track("onboarding_login_credentials_submitted")
            }
        }
    }

    private fun forgotPassword(defaultEmailAddress: String) {
        val forgotFragment = ForgotPasswordView_.build(context)
        forgotFragment.setEmail(defaultEmailAddress)
        val forgotDialog = MaterialDialog.Builder(context)
            .title(R.string.PasswordForgotten)
            .customView(forgotFragment, true)
            .positiveText(R.string.Recover)
            .negativeText(R.string.Cancel)
            .autoDismiss(false)
            .onPositive { dialog, _ -> recoverPassword(dialog, forgotFragment) }
            .onNegative { dialog, _ -> dialog.dismiss() }
            .build()
        forgotDialog.setOnShowListener {
            // Falls back to baseActivity when supportActivity is null.
            app.sendFA(supportActivity
                ?: baseActivity, "/email/forgot_password")
            imm.showSoftInput(forgotFragment.emailAddress, InputMethodManager.SHOW_IMPLICIT)
        }
        // The keyboard is hidden on every dismissal, whether from Cancel or from a successful
        // recovery.
        forgotDialog.setOnDismissListener { imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS) }
        forgotDialog.show()
        // Focus is requested after show() so the email field in the now-visible dialog gets the
        // cursor.
        forgotFragment.emailAddress.requestFocus()
    }

    /**
     * Only PASSWORD_RECOVERED and ERROR act here. Any other result leaves the positive button in
     * its disabled Sending state.
     */
    private fun onPasswordRecoveryState(forgotDialog: MaterialDialog, forgotFragment: ForgotPasswordView, state: PasswordRecoveryState) {
        when (state.result) {
            EmailSignInResult.PASSWORD_RECOVERED -> {
                passwordRecovered(forgotDialog, forgotFragment.emailAddress)
            }

            EmailSignInResult.ERROR -> {
                passwordRecoveryFailed(state.errorMessage, state.showAsToast, forgotDialog, forgotFragment)
            }

            else -> {
                // required to complete when's branches
            }
        }
    }

    private fun invalidEmail(editText: EditText) {
        editText.apply {
            error = context.getString(R.string.InvalidEmailFormat)
            requestFocus()
        }
    }

    /**
     * The format check runs before any request. An invalid address only sets the field error and
     * focus, and the button stays enabled.
     */
    fun recoverPassword(dialog: MaterialDialog, view: ForgotPasswordView) {
        if (!StringUtils.isEmail(view.emailAddress.text.toString())) {
            invalidEmail(view.emailAddress)
        } else {
            sending(dialog)
            viewModel?.recoverPassword(view.emailAddress.text.toString(), app.restClient) { state -> onPasswordRecoveryState(dialog, view, state) }
        }
    }

    /**
     * The button is relabelled Send, not the Recover label the dialog was built with, and
     * re-enabled so the user can retry.
     */
    private fun resetButton(forgotDialog: MaterialDialog) {
        forgotDialog.apply {
            setActionButton(POSITIVE, R.string.Send)
            getActionButton(POSITIVE).isEnabled = true
        }
    }

    /**
     * With a null message nothing is shown, but the button is still re-enabled. A non-toast
     * message is shown as an error on the email field.
     */
    private fun passwordRecoveryFailed(errorMessage: String?, showAsToast: Boolean, forgotDialog: MaterialDialog, forgotFragment: ForgotPasswordView) {
        errorMessage?.let { message ->
            if (showAsToast)
                TZUtils.showToast(context, message)
            else
                forgotFragment.emailAddress.error = message
        }
        resetButton(forgotDialog)
    }

    private fun passwordRecovered(forgotDialog: MaterialDialog, emailAddress: EditText) {
        forgotDialog.dismiss()
        // The confirmation text includes the address that was submitted, coloured with
        // normal_yellow by TZUtils.toSpanned.
        val text = TZUtils.toSpanned(context, context.getString(R.string.ForgottenPwdSentToMsg, emailAddress.text.toString()), R.color.normal_yellow)
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    /**
     * Disabling the positive button blocks further taps from starting duplicate recovery requests
     * until resetButton or dismissal.
     */
    fun sending(dialog: MaterialDialog) {
        dialog.setActionButton(POSITIVE, R.string.Sending)
        dialog.getActionButton(POSITIVE).isEnabled = false
    }

    private fun togglePasswordVisibility() {
        password.transformationMethod =
            if (password.transformationMethod == PasswordTransformationMethod.getInstance()) {
                show_password.setImageResource(R.drawable.ic_hide_password)
                HideReturnsTransformationMethod.getInstance()
            } else {
                show_password.setImageResource(R.drawable.ic_show_password)
                PasswordTransformationMethod.getInstance()
            }
        // After swapping the transformation method, the cursor is put back at the end of the text.
        password.setSelection(password.text.length)
    }

    fun onSignInState(state: SignInState) {
        // Progress is cleared first, whatever the result, so the host stops its spinner even on
        // unhandled results.
        onSignInProgress?.invoke(false)
        when (state.result) {
            EmailSignInResult.USERNAME_INCORRECT -> {
                login.error = context.getString(R.string.InvalidLoginError)
                login.requestFocus()
                imm.showSoftInput(login, InputMethodManager.SHOW_IMPLICIT)
            }

            EmailSignInResult.PASSWORD_INCORRECT -> {
                password.error = context.getString(R.string.IncorrectPasswordError)
                password.requestFocus()
                imm.showSoftInput(password, InputMethodManager.SHOW_IMPLICIT)
            }

            EmailSignInResult.SIGN_IN_SUCCESS -> {
                // A success state with a null user does nothing: the user is not saved, no event
                // is posted, and the keyboard stays.
                state.user?.let { user ->
                    app.setAndSaveUser(user)
                    loginSuccess(user)
                    imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }

            EmailSignInResult.ERROR -> {
                // An empty error message produces no toast, so the ERROR result can pass silently.
                if (state.errorMessage.isNotEmpty())
                    TZUtils.showToast(context, state.errorMessage)
            }

            else -> {
                // required to complete when's branches
            }
        }
    }
}
