/*
 * A sign-up form view that collects an email and a password, and a login name when
 * noUsernameExperimentEnabled is false, then checks them locally and submits them through
 * EmailSignUpViewModel. initViewModel must run before attemptLogin, because until then the submit
 * step is skipped. initViews sets up one text watcher that reports how full the fields are to
 * InputFieldsListener. The view model's answer comes back through onSignUpState, which either
 * saves the user and notifies SignUpListener or marks the field at fault. bind sets both
 * listeners, and the experiment flag decides whether the login field is shown, checked and
 * focused.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.AlphaNumericInputFilter
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.util.AccessibilityUtils
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.viewmodel.EmailSignUpViewModel
import com.lantatia.tvshowtime.viewmodel.EmailSignUpViewModel.SignUpResult
import com.lantatia.tvshowtime.viewmodel.EmailSignUpViewModel.SignUpViewState
import com.lantatia.tvshowtime.viewmodel.ViewModelHolder
import kotlinx.android.synthetic.main.layout_email_signup.view.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.SystemService
import org.androidannotations.annotations.UiThread

/**
 * The annotation inflates the layout that provides the synthetic views login, email, password,
 * login_separator and show_password used throughout this class.
 */
@EViewGroup(R.layout.layout_email_signup)
class EmailSignUpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : KBaseView(context, attrs), ViewModelHolder {

    /**
     * Called on each OK result, after any returned user has been saved on app.
     */
    interface SignUpListener {
        fun signUpSuccess()
    }

    interface InputFieldsListener {
        /**
         * empty is true only when every tracked field is empty, and allFieldsHaveData only when
         * every tracked field has text; with some fields filled both are false.
         */
        fun inputFieldsChanged(empty: Boolean, allFieldsHaveData: Boolean)
    }

    /**
     * Fixed at true, so login stays hidden and is skipped by validation and keyboard focus; the
     * else branches below run only if this value changes.
     */
    private val noUsernameExperimentEnabled: Boolean = true

    /**
     * Null until initViewModel runs.
     */
    private var viewModel: EmailSignUpViewModel? = null

    /**
     * Injected by the annotation processor and used to show and hide the soft keyboard.
     */
    @SystemService
    lateinit var imm: InputMethodManager

    var signUpListener: SignUpListener? = null

    var inputFieldsListener: InputFieldsListener? = null

    override fun initViewModel(
        viewModelStoreOwner: ViewModelStoreOwner,
        viewModelFactory: ViewModelProvider.Factory
    ) {
        // ViewModelProvider returns the same instance for the same store owner, so sign-up state
        // outlives this view being recreated.
        viewModel = ViewModelProvider(viewModelStoreOwner, viewModelFactory).get(
            EmailSignUpViewModel::class.java
        )
    }

    /**
     * Passed as the onSignUpViewState callback to signUp; result values outside the listed cases
     * are ignored.
     */
    private fun onSignUpState(signUpViewState: SignUpViewState) {
        when (signUpViewState.result) {
            SignUpResult.OK -> {
                val user = signUpViewState.user
                // A null user is still treated as success, and the listener and toast still run.
                user?.let { app.setAndSaveUser(user) }

                signUpListener?.signUpSuccess()

                val signUpSuccessVerify = context.getString(R.string.SignUpSuccessVerify)
                log(signUpSuccessVerify)
                imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            SignUpResult.ERROR -> {
                val errorMessage = signUpViewState.errorMessage
                // Empty messages are dropped so that no blank toast appears.
                if (errorMessage.length > 0) {
                    TZUtils.showToast(context, signUpViewState.errorMessage)
                }
            }
            SignUpResult.USERNAME -> {
                login.error = context.getString(R.string.LoginExistsError)
                login.requestFocus()
                imm.showSoftInput(login, InputMethodManager.SHOW_IMPLICIT)
            }
            SignUpResult.USERNAME_FORMAT -> {
                login.error = context.getString(R.string.InvalidUsernameFormat)
                login.requestFocus()
                imm.showSoftInput(login, InputMethodManager.SHOW_IMPLICIT)
            }
            SignUpResult.MAIL -> {
                // The field is made visible before the error and focus are set, so both land on a
                // shown view.
                if (email.visibility == View.GONE) {
                    email.visibility = View.VISIBLE
                }

                email.error = context.getString(R.string.LinkedMailError)
                email.requestFocus()
                imm.showSoftInput(email, InputMethodManager.SHOW_IMPLICIT)
            }
            else -> {
            }
        }
    }

    /**
     * Runs after layout injection, so the synthetic view references are ready.
     */
    @AfterViews
    fun initViews() {
        AccessibilityUtils.initContentDescriptionForAutomation(password)

        if (noUsernameExperimentEnabled) {
            login.visibility = View.GONE
            login_separator.visibility = View.GONE;
        } else {
            login.visibility = View.VISIBLE;
            login_separator.visibility = View.VISIBLE
            login.setText("")
        }

        // Prepends the filter and keeps any filters the layout already set on login.
        login.filters = arrayOf(AlphaNumericInputFilter(), *login.filters)

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                val listener = inputFieldsListener
                listener?.let { listener ->
                    if (noUsernameExperimentEnabled) {
                        val emailValue = email.text
                        val passwordValue = password.text
                        val allEmpty = emailValue.isEmpty() && passwordValue.isEmpty()
                        val allFilled = emailValue.isNotEmpty() && passwordValue.isNotEmpty()
                        listener.inputFieldsChanged(allEmpty, allFilled)
                    } else {
                        val loginValue = login.text
                        if (loginValue != null) {
                            val emailValue = email.text
                            val passwordValue = password.text
                            val allEmpty = loginValue.isEmpty() && emailValue.isEmpty() && passwordValue.isEmpty()
                            val allFilled = loginValue.isNotEmpty() && emailValue.isNotEmpty() && passwordValue.isNotEmpty()
                            listener.inputFieldsChanged(allEmpty, allFilled)
                        }
                    }
                }
            }
            override fun afterTextChanged(editable: Editable) {}
        }

        login.addTextChangedListener(textWatcher)
        email.addTextChangedListener(textWatcher)
        password.addTextChangedListener(textWatcher)

        // Edit mode is the layout preview, where the mail lookup is skipped.
        if (!isInEditMode) {
            val possibleMail = TZUtils.getPossibleMail(context)
            email.setText(possibleMail)
        }

        email.setDropDownBackgroundResource(R.drawable.white_background)
        email.setClearButtonResId(R.drawable.thick_cross)
        // The editor action on password submits the form; returning false leaves the default
        // action handling in place.
        password.setOnEditorActionListener { _, _, _ ->
            attemptLogin()
            false
        }

        val user = app.user
        // A verified stored mail replaces the guessed one set above and locks the field.
        if (user != null && !isInEditMode && user.hasMail() && user.isMailVerified) {
            email.setText(user.mail)
            email.isEnabled = false
            email.visibility = View.VISIBLE
        }
        if (user == null) {
            email.isEnabled = true
            email.visibility = View.VISIBLE
        }

        show_password.setOnClick {
            togglePasswordVisibility()
        }
    }

    /**
     * Colors are applied to login too, even while it is hidden.
     */
    fun changeInputTextColors(
        @ColorRes inputTextColorRes: Int,
        @ColorRes inputHintTextColorRes: Int
    ) {
        val inputTextColor = ContextCompat.getColor(context, inputTextColorRes)
        val inputHintTextColor = ContextCompat.getColor(context, inputHintTextColorRes)
        setInputTextColors(login, inputTextColor, inputHintTextColor)
        setInputTextColors(email, inputTextColor, inputHintTextColor)
        setInputTextColors(password, inputTextColor, inputHintTextColor)
    }

    private fun setInputTextColors(
        input: EditText,
        inputTextColor: Int,
        inputHintTextColor: Int
    ) {
        input.setTextColor(inputTextColor)
        input.setHintTextColor(inputHintTextColor)
    }

    /**
     * Toggles password visibility and updates the show/hide password icon
     */
    private fun togglePasswordVisibility() {
        val newTransformationMethod: TransformationMethod
        // Compared by identity with the shared singleton, so any other transformation method
        // counts as visible and the next click masks the text.
        if (password.transformationMethod == PasswordTransformationMethod.getInstance()) {
            show_password.setImageResource(R.drawable.ic_hide_password)
            //Show password
            newTransformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            show_password.setImageResource(R.drawable.ic_show_password)
            newTransformationMethod = PasswordTransformationMethod.getInstance()
        }
        //Change password transformation method
        password.transformationMethod = newTransformationMethod
        //Set cursor to last enter position
        password.setSelection(password.text.length)
    }

    /**
     * REUSE runs the toast directly when already on the UI thread, instead of posting it.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    fun log(logTxt: String) {
        Toast.makeText(context, logTxt, Toast.LENGTH_LONG).show()
    }

    /**
     * Each failing check overwrites focusView, so focus goes to the last invalid field (password,
     * then email, then login) while every field keeps its own error; for example, an empty email
     * and an empty password give email the format error and focus the password.
     */
    fun attemptLogin() {
        // Reset errors.
        login.error = null
        email.error = null
        password.error = null

        var focusView: View? = null

        var loginText = ""
        if (!noUsernameExperimentEnabled) {
            loginText = login.text.toString()
            if (TextUtils.isEmpty(loginText)) {
                login.error = context.getString(R.string.RequiredFieldError)
                focusView = login
            }
            if (loginText.length < 3) {
                login.error = context.getString(R.string.LoginTooShortError)
                focusView = login
            }
        }
        val emailText = email.text.toString()
        if (TextUtils.isEmpty(emailText)) {
            email.error = context.getString(R.string.RequiredFieldError)
            focusView = email
        }
        // Empty text also fails this pattern, so its message replaces the required-field one.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
            email.error = context.getString(R.string.BadMailFormatErrorMsg)
            focusView = email
        }
        val passwordText = password.text.toString()
        if (TextUtils.isEmpty(passwordText)) {
            password.error = context.getString(R.string.RequiredFieldError)
            focusView = password
        }
        if (focusView == null) {
            // Reached only when no check failed; the result arrives in onSignUpState.
            viewModel?.signUp(
                emailText, passwordText, app.userId, app.restClient,
                onSignUpViewState = ::onSignUpState
            )
        } else {
            focusView.requestFocus()
        }
    }

    fun showKeyboard() {
        if (noUsernameExperimentEnabled) {
            email.requestFocus()
            // The 200 ms delay lets the focus change settle before the keyboard is requested.
            email.postDelayed({ imm.showSoftInput(email, 0) }, 200)
        } else {
            login.requestFocus()
            login.postDelayed({ imm.showSoftInput(email, 0) }, 200)
        }
    }

    fun closeKeyboard() {
        // The login field's token works even while it is hidden, because it belongs to the same
        // window as the other fields.
        imm.hideSoftInputFromWindow(login.windowToken, 0)
    }

    /**
     * Replaces both listeners; the text watcher reads inputFieldsListener on each change, so
     * binding after initViews still takes effect.
     */
    fun bind(listener: SignUpListener, inputFieldsListener: InputFieldsListener) {
        signUpListener = listener
        this.inputFieldsListener = inputFieldsListener
    }
}
