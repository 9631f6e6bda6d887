/*
 * Provides an abstract sign-up form view that validates a login, email and password, then
 * registers the account through a background AsyncTask and turns the server reply into field
 * errors. initViews runs after view injection: it reads the experiment flag that hides the login
 * field, attaches one TextWatcher to all three inputs and prefills the email. attemptLogin
 * validates, copies the field values into mLogin, mMail and mPassword, and starts UserSignupTask.
 * The task's doInBackground sends those copies, and its onPostExecute either reports success to
 * SignUpListener or focuses the field that failed. Listeners are attached through bind, and both
 * are null-checked before use.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.greenhalolabs.emailautocompletetextview.EmailAutoCompleteTextView;
import com.lantatia.tvshowtime.ApptimizeVariables;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.AlphaNumericInputFilter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostUser;
import com.lantatia.tvshowtime.util.AccessibilityUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup
public abstract class EmailSignupBaseView extends TZView {
    /**
     * Outcome of a sign-up request as classified by doInBackground; onPostExecute turns each into
     * UI feedback, and ERROR shows nothing there.
     */
    enum RESULT {
        OK, USERNAME, USERNAME_FORMAT, MAIL, ERROR
    }

    public interface SignUpListener {
        void signUpSuccess();
    }

    public interface InputFieldsListener {
        /**
         * allEmpty and allFilled cover only the visible fields: in the no-username mode the login
         * field is left out of both.
         */
        void inputFieldsChanged(boolean allEmpty, boolean allFilled);
    }

    // UI references.
    @ViewById(R.id.login)
    EditText mLoginView;
    @ViewById(com.facebook.ads.R.id.email)
    EmailAutoCompleteTextView mMailView;
    @ViewById(R.id.password)
    EditText mPasswordView;
    @ViewById(R.id.signup_form)
    View mSignupFormView;
    // Running sign-up task, if any.
    private UserSignupTask mAuthTask = null;
    /**
     * Copy of the inputs taken by attemptLogin; the background task sends these rather than
     * reading the views. initViews also writes mLogin back into the login field.
     */
    private String mLogin;
    private String mMail;
    private String mPassword;
    public SignUpListener signUpListener;
    public InputFieldsListener inputFieldsListener;
    /**
     * Set in initViews; decides whether the login field is hidden, skipped by validation and left
     * out of both the watcher and showKeyboard.
     */
    private boolean no_username_experiment_enabled = false;

    @SystemService
    InputMethodManager imm;

    public EmailSignupBaseView(Context context) {
        super(context);
    }

    public EmailSignupBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needed for the success and input-state callbacks to reach a caller; either listener may be
     * null and is then skipped.
     */
    public void bind(SignUpListener signListener,
            InputFieldsListener inputListener) {
        this.signUpListener = signListener;
        this.inputFieldsListener = inputListener;
    }

    /**
     * Sets up the login, mail and password fields.
     */
    @AfterViews
    void initViews() {
        AccessibilityUtils.Companion
                .initContentDescriptionForAutomation(mPasswordView);

        no_username_experiment_enabled = ApptimizeVariables.onboarding_registration_no_username
                .value();
        // With the experiment on, the login field is GONE and never validated, though attemptLogin
        // still copies its content into mLogin, which is sent in PostUser.
        if (no_username_experiment_enabled) {
            mLoginView.setVisibility(GONE);
        } else {
            mLoginView.setVisibility(VISIBLE);
            mLoginView.setText(mLogin);
        }

        // Rebuilds the filter array with AlphaNumericInputFilter at index 0, so it runs before any
        // filters declared on the view, since TextView applies filters in array order.
        ArrayList<InputFilter> list = new ArrayList<InputFilter>(
                Arrays.asList(mLoginView.getFilters()));
        // Adding a new filter that matches our desired pattern
        list.add(0, new AlphaNumericInputFilter());
        // Adding the list of old filters back
        InputFilter[] arrayFilter = new InputFilter[list.size()];
        arrayFilter = list.toArray(arrayFilter);

        mLoginView.setFilters(arrayFilter);

        textWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                    int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                    int arg3) {
                if (inputFieldsListener != null) {
                    if (no_username_experiment_enabled) {
                        inputFieldsListener.inputFieldsChanged(
                                mMailView.getText().length() == 0
                                        && mPasswordView.getText().length() == 0,
                                mMailView.getText().length() > 0 &&
                                        mPasswordView.getText().length() > 0);
                    } else {
                        inputFieldsListener
                                .inputFieldsChanged(
                                        mLoginView.getText().length() == 0
                                                && mMailView.getText()
                                                        .length() == 0
                                                && mPasswordView.getText()
                                                        .length() == 0,
                                        mLoginView.getText().length() > 0
                                                && mMailView.getText()
                                                        .length() > 0
                                                && mPasswordView.getText()
                                                        .length() > 0);
                    }
                }
            }
        };

        mLoginView.addTextChangedListener(textWatcher);
        mMailView.addTextChangedListener(textWatcher);
        mPasswordView.addTextChangedListener(textWatcher);
        // Skipped in the layout editor. The watcher is already attached, so prefilling the email
        // here runs onTextChanged and a bound listener sees the new state.
        if (!isInEditMode())
            mMailView.setText(TZUtils.getPossibleMail(getContext()));

        mMailView.setDropDownBackgroundResource(R.drawable.white_background);
        mMailView.setClearButtonResId(R.drawable.thick_cross);

        mPasswordView
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView,
                            int id, KeyEvent keyEvent) {

                        // Any editor action on the password field submits; returning false leaves
                        // the action unconsumed, so the keyboard's default handling still runs.
                        attemptLogin();
                        return false;
                    }
                });

        // When the current user already has a verified mail, that address replaces the guessed one
        // set above and the field is locked; otherwise it stays editable.
        if (!isInEditMode() && app.getUser() != null
                && app.getUser().hasMail()
                && app.getUser().isMailVerified()) {
            mMailView.setText(app.getUser().getMail());
            mMailView.setEnabled(false);
            mMailView.setVisibility(View.VISIBLE);
        } else {
            mMailView.setEnabled(true);
            mMailView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attempts to register the account specified by the sign-up form.
     * If there are form errors (invalid email, missing fields, etc.), the
     * errors are presented and no actual attempt is made.
     */
    public void attemptLogin() {
        // Only one sign-up runs at a time: mAuthTask is cleared only in onPostExecute or
        // onCancelled, so submits during a request are ignored.
        if (mAuthTask != null) {
            return;
        }

        // Reset errors.
        mLoginView.setError(null);
        mMailView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        mLogin = mLoginView.getText().toString();
        mMail = mMailView.getText().toString();
        mPassword = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        if (!no_username_experiment_enabled) {
            // Check for a valid login.
            if (TextUtils.isEmpty(mLogin)) {
                mLoginView.setError(getContext().getString(
                        R.string.RequiredFieldError));
                focusView = mLoginView;
                cancel = true;
            }

            // Check length
            if (mLogin.length() < 3) {
                // An empty login also fails this length check, so its RequiredFieldError is
                // replaced by LoginTooShortError; "ab" (length 2) fails, "abc" passes.
                mLoginView.setError(getContext().getString(
                        R.string.LoginTooShortError));
                focusView = mLoginView;
                cancel = true;
            }
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(mMail)) {
            mMailView.setError(getContext().getString(
                    R.string.RequiredFieldError));
            focusView = mMailView;
            cancel = true;
        }

        // Runs on empty input too, where it also fails, so an empty email ends up showing
        // BadMailFormatErrorMsg rather than RequiredFieldError.
        if (!Patterns.EMAIL_ADDRESS.matcher(mMail).matches()) {
            mMailView.setError(getContext().getString(
                    R.string.BadMailFormatErrorMsg));
            focusView = mMailView;
            cancel = true;
        }

        // Check for a valid password.
        if (TextUtils.isEmpty(mPassword)) {
            mPasswordView.setError(getContext().getString(
                    R.string.RequiredFieldError));
            focusView = mPasswordView;
            cancel = true;
        }

        // The checks run login, email, password, so with a bad email and an empty password it is
        // the password field that takes focus.
        if (cancel) {
            // There was an error; don't attempt sign-up and focus the last
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Kick off a background task to perform the sign-up.
            mAuthTask = new UserSignupTask();
            mAuthTask.execute((Void) null);
        }
    }

    /**
     * REUSE runs the toast directly when already on the UI thread and posts it there otherwise,
     * which lets doInBackground call it.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void log(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }

    public class UserSignupTask extends AsyncTask<Void, Void, RESULT> {
        @Override
        protected void onPreExecute() {
            // Hides the keyboard before the request; onPostExecute reopens it on the field that
            // needs correcting.
            imm.hideSoftInputFromWindow(getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        @Override
        protected RESULT doInBackground(Void... params) {
            try {
                ResponseEntity<RestUser> spotsResponse = app.getRestClient()
                        .createUser(
                                app.getUserId(),
                                new PostUser(
                                        mLogin,
                                        mMail,
                                        mPassword
                                ));
                // Only a 200 response with a body is examined; any other status, a null body or a
                // thrown exception falls through to ERROR.
                if (spotsResponse.getStatusCode() == HttpStatus.OK) {
                    RestUser user = spotsResponse.getBody();
                    if (user == null)
                        return RESULT.ERROR;
                    // On success the returned user is stored on the app before onPostExecute
                    // reports it. Failure messages are matched by substring in this order, so a
                    // message containing both "alphanumerical" and "mail" becomes USERNAME_FORMAT.
                    if (user.isOK()) {
                        app.setUser(user);
                        return RESULT.OK;
                    } else if (user.getMessage().contains("alphanumerical")) {
                        return RESULT.USERNAME_FORMAT;
                    } else if (user.getMessage().contains("mail")) {
                        return RESULT.MAIL;
                    } else if (user.getMessage().contains("username already")) {
                        return RESULT.USERNAME;
                    } else {
                        // An unrecognised message is shown as a toast and the result is ERROR,
                        // which onPostExecute ignores.
                        log(user.getMessage());
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            return RESULT.ERROR;
        }

        @Override
        protected void onPostExecute(RESULT result) {
            // Cleared before anything else so the form can be submitted again whatever the result.
            mAuthTask = null;

            switch (result) {
                case OK:
                    if (signUpListener != null)
                        signUpListener.signUpSuccess();
                    log(getContext().getString(R.string.SignUpSuccessVerify));
                    imm.hideSoftInputFromWindow(getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case USERNAME:
                    mLoginView.setError(getContext().getString(
                            R.string.LoginExistsError));
                    mLoginView.requestFocus();
                    imm.showSoftInput(mLoginView,
                            InputMethodManager.SHOW_IMPLICIT);
                    break;
                case USERNAME_FORMAT:
                    mLoginView.setError(getContext().getString(
                            R.string.InvalidUsernameFormat));
                    mLoginView.requestFocus();
                    imm.showSoftInput(mLoginView,
                            InputMethodManager.SHOW_IMPLICIT);
                    break;
                case MAIL:
                    // Makes the mail field visible again if it had been hidden, so its error and
                    // focus can be seen.
                    if (mMailView.getVisibility() == View.GONE)
                        mMailView.setVisibility(View.VISIBLE);
                    mMailView.setError(getContext().getString(
                            R.string.LinkedMailError));
                    mMailView.requestFocus();
                    imm.showSoftInput(mMailView,
                            InputMethodManager.SHOW_IMPLICIT);
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            mAuthTask = null;
        }
    }

    TextWatcher textWatcher;

    /**
     * Focuses the first visible field: the email when the login is hidden, otherwise the login.
     */
    public void showKeyboard() {
        if (no_username_experiment_enabled) {
            mMailView.requestFocus();
            // The 200 ms delay lets the focus request take effect before the soft keyboard is
            // requested.
            mMailView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(mMailView, 0);
                }
            }, 200);
        } else {
            mLoginView.requestFocus();
            mLoginView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(mLoginView, 0);
                }
            }, 200);
        }
    }

    public void closeKeyboard() {
        imm.hideSoftInputFromWindow(mLoginView.getWindowToken(), 0);
    }
}
