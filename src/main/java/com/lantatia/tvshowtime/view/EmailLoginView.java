/*
 * Presents an email and password sign-in form and a forgot-password dialog inside a custom view
 * group. attemptLogin checks that both fields are filled, then starts a UserLoginTask that sends
 * the credentials through the app's REST client off the main thread. The task maps the reply to a
 * RESULT, which is shown as a field error; a success stores the user and posts an AccountEvent on
 * the event bus. The recovery dialog's positive button runs recoverPassword in the background,
 * which returns to the UI thread through sending, resetButton, log, invalidEmail and
 * finishPasswordRecovery to update the dialog. mAuthTask is the shared guard that stops a second
 * sign-in from starting while one is running.
 */
package com.lantatia.tvshowtime.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.greenhalolabs.emailautocompletetextview.EmailAutoCompleteTextView;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.AccountEvent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostMail;
import com.lantatia.tvshowtime.rest.PostUsernamePassword;
import com.lantatia.tvshowtime.util.AccessibilityUtils;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.layout_email_login)
public class EmailLoginView extends TZView {

  // UI references.
  @ViewById(R.id.login)
  EmailAutoCompleteTextView mLoginView;
  @ViewById(R.id.password)
  EditText mPasswordView;
  @ViewById(R.id.login_form)
  View mLoginFormView;
  @ViewById(R.id.login_status)
  View mLoginStatusView;
  @ViewById(R.id.login_status_message)
  TextView mLoginStatusMessageView;
  @ViewById(R.id.sign_in_button)
  Button mSigninButton;
  /**
   * Bound by its field name rather than an explicit id, so the layout's id must stay
   * dont_have_account_button.
   */
  @ViewById
  Button dont_have_account_button;
  @SystemService
  InputMethodManager imm;

  @EventBusGreenRobot
  EventBus bus;

  /**
   * A null value hides the sign-up button. bind sets it at any time, and initViews applies it once
   * the views exist.
   */
  private View.OnClickListener signUpListener;

  public EmailLoginView(Context context) {
    super(context);
  }

  public EmailLoginView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * initViews reads signUpListener only once. EmailLoginView_.build sets up the views before it
   * returns, so when the views are already bound the sign-up button is updated here.
   */
  public EmailLoginView bind(View.OnClickListener signUpListener) {
    this.signUpListener = signUpListener;
    if (dont_have_account_button != null) {
      dont_have_account_button.setOnClickListener(signUpListener);
      // This mirrors initViews, so calling bind before or after the views are bound gives the same
      // button state.
      dont_have_account_button.setVisibility(signUpListener == null ? GONE : VISIBLE);
    }
    return this;
  }

  @AfterViews
  void initViews() {
    // Set up the login form.
    mLoginView.setText(mLogin);
    mLoginView.setDropDownBackgroundResource(R.color.white_background);
    mLoginView.setClearButtonResId(R.drawable.thick_cross);

    AccessibilityUtils.Companion.initContentDescriptionForAutomation(mPasswordView);

    mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Either the form's custom R.id.login action or IME_NULL, which a hardware Enter key
        // reports, submits the form. Returning true consumes the action; any other id is left to
        // the default handling.
        if (id == R.id.login || id == EditorInfo.IME_NULL) {
          attemptLogin();
          return true;
        }
        return false;
      }
    });


    mSigninButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        attemptLogin();
      }
    });

    // This covers a listener that bind set before the views were bound, when bind could not reach
    // the button itself.
    if (signUpListener == null)
      dont_have_account_button.setVisibility(GONE);
    else {
      dont_have_account_button.setOnClickListener(signUpListener);
      dont_have_account_button.setVisibility(VISIBLE);
    }
  }

  @Click
  void password_forgotten() {
    // The current login text is passed on so the recovery dialog opens prefilled with it, which
    // may be empty.
    passwordLost(mLoginView.getText().toString());
  }

  /**
   * Builds and shows the recovery dialog on the UI thread. autoDismiss(false) keeps the dialog
   * open after the positive button is pressed, so recoverPassword can show a sending state and
   * errors in place. Only Cancel or a successful recovery dismisses it.
   */
  @UiThread(propagation = UiThread.Propagation.REUSE)
  void passwordLost(String email) {
    final ForgotPasswordView view = ForgotPasswordView_.build(getContext());
    view.setEmail(email);
    final MaterialDialog mForgotPasswordDialog = new MaterialDialog.Builder(getContext()).title(
            R.string.PasswordForgotten).customView(view, true).positiveText(R.string.Recover)
            .negativeText(R.string.Cancel).autoDismiss(false).onPositive(new MaterialDialog
                    .SingleButtonCallback() {
      @Override
      public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        recoverPassword(dialog, view);
      }
    }).onNegative(new MaterialDialog.SingleButtonCallback() {
      @Override
      public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
      }
    }).build();
    mForgotPasswordDialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
        // Each time the dialog shows, it reports the forgot-password screen and asks for the soft
        // keyboard on the email field.
        app.sendFA(activity, "/email/forgot_password");
        imm.showSoftInput(view.getEmailAddress(), InputMethodManager.SHOW_IMPLICIT);
      }
    });
    mForgotPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        // Dismissing by either path closes the keyboard that was opened on show.
        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    });
    mForgotPasswordDialog.show();
    // Focus is requested after show() so that the email field, not the form behind the dialog,
    // takes input.
    view.getEmailAddress().requestFocus();
  }

  /**
   * Shows a toast on the UI thread, so the background recovery code can call it directly.
   */
  @UiThread(propagation = UiThread.Propagation.REUSE)
  void log(String message) {
    TZUtils.showToast(getContext(), message);
  }

  /**
   * Runs off the UI thread. An invalid address returns before any request is sent and leaves the
   * button enabled. After sending, each outcome either dismisses the dialog or calls resetButton,
   * including a thrown exception or a null response, so the button is never left disabled.
   */
  @Background
  /** Called upon password recovery */
  void recoverPassword(MaterialDialog mForgotPasswordDialog, ForgotPasswordView view) {
    String email = view.getEmailAddress().getText().toString();
    if (!StringUtils.isEmail(email)) {
      invalidEmail(view.getEmailAddress());
      return;
    }
    sending(mForgotPasswordDialog);
    ResponseEntity<RestResponse> entity = null;
    try {
      entity = app.getRestClient().forgotPassword(new PostMail(email));
      // Only an HTTP 200 reaches finishPasswordRecovery, which still checks the body's own isOK
      // flag. Any other status toasts the server's message.
      if (entity.getStatusCode() == HttpStatus.OK) {
        finishPasswordRecovery(entity.getBody(), mForgotPasswordDialog,
                view.getEmailAddress());
      } else {
        log(entity.getBody().getMessage());
        resetButton(mForgotPasswordDialog);
      }
    } catch (Exception e) {
      e.printStackTrace();
      resetButton(mForgotPasswordDialog);
    }
  }

  @UiThread(propagation = UiThread.Propagation.REUSE)
  void invalidEmail(EditText emailAddressView) {
    emailAddressView.setError(getContext().getString(R.string
            .InvalidEmailFormat));
    emailAddressView.requestFocus();
  }

  /**
   * Relabels and disables the positive button while the request runs, so repeated taps cannot
   * start another recovery.
   */
  @UiThread(propagation = UiThread.Propagation.REUSE)
  void sending(MaterialDialog mForgotPasswordDialog) {
    mForgotPasswordDialog.setActionButton(DialogAction.POSITIVE,
            R.string.Sending);
    mForgotPasswordDialog.getActionButton(DialogAction.POSITIVE).setEnabled(
            false);
  }

  /**
   * Re-enables the positive button so the user can correct the address and retry.
   */
  @UiThread(propagation = UiThread.Propagation.REUSE)
  void resetButton(MaterialDialog mForgotPasswordDialog) {
    mForgotPasswordDialog.setActionButton(DialogAction.POSITIVE,
            R.string.Send);
    mForgotPasswordDialog.getActionButton(DialogAction.POSITIVE).setEnabled(
            true);
  }

  /**
   * A 200 reply can still carry a failure, which is set as an error on the email field while the
   * dialog stays open. On success the dialog closes and a long toast shows ForgottenPwdSentToMsg
   * with the typed address, styled by TZUtils.toSpanned using R.color.normal_yellow.
   */
  @UiThread(propagation = UiThread.Propagation.REUSE)
  void finishPasswordRecovery(RestResponse resp, MaterialDialog mForgotPasswordDialog,
                              EditText emailAddressView) {
    if (!resp.isOK()) {
      emailAddressView.setError(resp.getMessage());
      resetButton(mForgotPasswordDialog);
    } else {
      mForgotPasswordDialog.dismiss();
      Toast.makeText(
              getContext(),
              TZUtils.toSpanned(
                      getContext(),
                      getContext().getString(R.string.ForgottenPwdSentToMsg,
                              emailAddressView.getText().toString()),
                      R.color.normal_yellow), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Keep track of the login task so that only one runs at a time.
   */
  private UserLoginTask mAuthTask = null;

  // Values for login and password at the time of the login attempt.
  private String mLogin;
  private String mPassword;

  /**
   * Attempts to sign in with the account specified by the login form. If
   * fields are missing, the errors are presented and no actual login attempt
   * is made.
   */
  public void attemptLogin() {
    // A second tap while a sign-in is in flight does nothing until onPostExecute or onCancelled
    // clears mAuthTask.
    if (mAuthTask != null) {
      return;
    }

    // Reset errors.
    mLoginView.setError(null);
    mPasswordView.setError(null);

    // Store values at the time of the login attempt.
    mLogin = mLoginView.getText().toString();
    mPassword = mPasswordView.getText().toString();

    // Both checks always run, so both errors can show at once. The login check runs second, so
    // when both fields are empty focusView ends on the login field.
    boolean cancel = false;
    View focusView = null;

    // Check that a password was entered.
    if (TextUtils.isEmpty(mPassword)) {
      mPasswordView.setError(getContext().getString(R.string.RequiredFieldError));
      focusView = mPasswordView;
      cancel = true;
    }

    // Check that a login was entered.
    if (TextUtils.isEmpty(mLogin)) {
      mLoginView.setError(getContext().getString(R.string.RequiredFieldError));
      focusView = mLoginView;
      cancel = true;
    }

    if (cancel) {
      // There was an error; don't attempt login and focus the first
      // form field with an error.
      focusView.requestFocus();
    } else {
      // Show a progress spinner, and kick off a background task to
      // perform the user login attempt.
      mLoginStatusMessageView.setText(R.string.SignInProgress);
      // An AsyncTask can execute only once, so each attempt creates a new task. It reads mLogin
      // and mPassword, which were stored above before execute.
      mAuthTask = new UserLoginTask();
      mAuthTask.execute((Void) null);
    }
    // This event is sent for every attempt that passes the in-flight guard, including attempts
    // that failed validation.
    app.trackingHelper.sendApptimizeEvent("onboarding_login_credentials_submitted");
  }

  /**
   * Shows the progress UI and hides the login form.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
  private void showProgress(final boolean show) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
      // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
      // for very easy animations. If available, use these APIs to fade-in
      // the progress spinner.
      int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

      // Both views are made VISIBLE before fading so the fade can be seen. Each end listener then
      // sets the final state, making whichever view faded to 0 GONE.
      mLoginStatusView.setVisibility(View.VISIBLE);
      mLoginStatusView.animate().setDuration(shortAnimTime).alpha(show ? 1
              : 0).setListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
      });

      mLoginFormView.setVisibility(View.VISIBLE);
      mLoginFormView.animate().setDuration(shortAnimTime).alpha(show ? 0
              : 1).setListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
      });
    } else {
      // The ViewPropertyAnimator APIs are not available, so simply show
      // and hide the relevant UI components.
      mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
      mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Represents an asynchronous login task used to authenticate
   * the user.
   */
  public class UserLoginTask extends AsyncTask<Void, Void, RESULT> {

    @Override
    protected void onPreExecute() {
      // Runs on the UI thread before the request: it hides the form, shows the spinner and closes
      // the keyboard.
      showProgress(true);
      imm.hideSoftInputFromWindow(getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Maps the reply to a RESULT. A non-200 status, a null body or any exception gives ERROR. A
     * body that fails isOK gives PASSWORD when its message contains "password" and USERNAME
     * otherwise. On success the user is stored on the app and loginSuccess posts the event.
     */
    @Override
    protected RESULT doInBackground(Void... params) {
      try {
        ResponseEntity<RestUser> entity = app.getRestClient()
                .signIn(new PostUsernamePassword(app.getUserId(), mLogin, mPassword));
        if (entity.getStatusCode() == HttpStatus.OK) {
          RestUser user = entity.getBody();
          if (user == null)
            return RESULT.ERROR;
          if (user.isOK()) {
            app.setUser(user);
            loginSuccess(user);
            return RESULT.OK;
          } else {
            // The match is case-sensitive. For example, "Wrong password" gives PASSWORD, while
            // "Password wrong" gives USERNAME.
            if (user.getMessage().contains("password"))
              return RESULT.PASSWORD;
            else
              return RESULT.USERNAME;
          }
        }
      } catch (Exception e) {
        return RESULT.ERROR;
      }
      return RESULT.ERROR;
    }

    @Override
    protected void onPostExecute(final RESULT success) {
      // The guard is cleared before anything else, so a new attempt is allowed whatever the
      // result. ERROR has no case, so it only restores the form.
      mAuthTask = null;
      showProgress(false);

      switch (success) {
        case OK:
          imm.hideSoftInputFromWindow(getWindowToken(),
                  InputMethodManager.HIDE_NOT_ALWAYS);
          break;
        case PASSWORD:
          mPasswordView
                  .setError(getContext().getString(R.string.IncorrectPasswordError));
          mPasswordView.requestFocus();
          imm.showSoftInput(mPasswordView, InputMethodManager.SHOW_IMPLICIT);
          break;
        case USERNAME:
          mLoginView.setError(getContext().getString(R.string.InvalidLoginError));
          mLoginView.requestFocus();
          imm.showSoftInput(mLoginView, InputMethodManager.SHOW_IMPLICIT);
          break;
      }
    }

    @Override
    protected void onCancelled() {
      // Cancellation also clears the guard and restores the form, so the view does not stay stuck
      // on the spinner.
      mAuthTask = null;
      showProgress(false);
    }
  }

  /**
   * OK means signed in, USERNAME and PASSWORD choose which field shows an error, and ERROR covers
   * a failed request or an unusable reply.
   */
  enum RESULT {
    OK, USERNAME, PASSWORD, ERROR;
  }

  /**
   * Called from doInBackground, so the post is moved to the UI thread. Subscribers to AccountEvent
   * on this bus receive the signed-in user.
   */
  @UiThread
  void loginSuccess(RestUser user) {
    bus.post(new AccountEvent(user));
  }
}
