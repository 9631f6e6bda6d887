/*
 * Subclass of EmailLoginView that carries out the view binding, injection and thread switching its
 * annotations ask for. Each constructor runs init_, which sets imm, app and bus and registers this
 * instance for view callbacks. build, or the framework's own inflation, then calls
 * onFinishInflate, which inflates layout_email_login once and triggers onViewChanged to look up
 * each view, attach the password_forgotten click and run initViews. Most overridden UI methods run
 * the parent body at once on the main thread and otherwise post it there. loginSuccess always
 * posts, and recoverPassword is sent to a background executor.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.greenhalolabs.emailautocompletetextview.EmailAutoCompleteTextView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class EmailLoginView_ extends EmailLoginView implements HasViews, OnViewChangedListener {

  /**
   * Guards against inflating the layout twice when build has already called onFinishInflate and
   * the framework calls it again.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public EmailLoginView_(Context context) {
    super(context);
    init_();
  }

  public EmailLoginView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * Inflates at once, so the views are bound and initViews has run before the instance is
   * returned. bind relies on this.
   */
  public static EmailLoginView build(Context context) {
    EmailLoginView_ instance = new EmailLoginView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.layout_email_login, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Swaps in this instance's notifier so that registration targets it, then restores the
    // previous notifier so that views built during construction keep their own.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
    app = TVShowTimeApplication_.getInstance();
    bus = EventBus.getDefault();
    initActivity();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // An unchecked cast: a caller that asks for the wrong view type gets a ClassCastException
    // where it uses the result.
    return ((T) (findViewById(id)));
  }

  public static EmailLoginView build(Context context, AttributeSet attrs) {
    EmailLoginView_ instance = new EmailLoginView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each view is looked up from the inflated layout; an id missing from the layout leaves its
    // field null.
    mLoginView = ((EmailAutoCompleteTextView) hasViews.internalFindViewById(R.id.login));
    mPasswordView = ((EditText) hasViews.internalFindViewById(R.id.password));
    mLoginFormView = hasViews.internalFindViewById(R.id.login_form);
    mLoginStatusView = hasViews.internalFindViewById(R.id.login_status);
    mLoginStatusMessageView = ((TextView) hasViews.internalFindViewById(R.id.login_status_message));
    mSigninButton = ((Button) hasViews.internalFindViewById(R.id.sign_in_button));
    dont_have_account_button = ((Button) hasViews.internalFindViewById(R.id.dont_have_account_button));
    {
      View view = hasViews.internalFindViewById(R.id.password_forgotten);
      // The click handler is attached only if the layout contains a password_forgotten view.
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
            EmailLoginView_.this.password_forgotten();
          }
        });
      }
    }
    // initViews runs last, after every field above has been assigned.
    initViews();
  }

  @Override
  void passwordLost(final String email) {
    // On the main thread the parent body runs immediately; from any other thread it is posted with
    // no delay.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.passwordLost(email);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          EmailLoginView_.super.passwordLost(email);
        }
      }, 0);
    }
  }

  @Override
  void log(final String message) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.log(message);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          EmailLoginView_.super.log(message);
        }
      }, 0);
    }
  }

  @Override
  void invalidEmail(final EditText emailAddressView) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.invalidEmail(emailAddressView);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          EmailLoginView_.super.invalidEmail(emailAddressView);
        }
      }, 0);
    }
  }

  @Override
  void sending(final MaterialDialog mForgotPasswordDialog) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.sending(mForgotPasswordDialog);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          EmailLoginView_.super.sending(mForgotPasswordDialog);
        }
      }, 0);
    }
  }

  @Override
  void resetButton(final MaterialDialog mForgotPasswordDialog) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.resetButton(mForgotPasswordDialog);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          EmailLoginView_.super.resetButton(mForgotPasswordDialog);
        }
      }, 0);
    }
  }

  @Override
  void finishPasswordRecovery(final RestResponse resp, final MaterialDialog mForgotPasswordDialog, final EditText emailAddressView) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.finishPasswordRecovery(resp, mForgotPasswordDialog, emailAddressView);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          EmailLoginView_.super.finishPasswordRecovery(resp, mForgotPasswordDialog, emailAddressView);
        }
      }, 0);
    }
  }

  @Override
  void loginSuccess(final RestUser user) {
    // Unlike the other UI methods, this always posts, even from the main thread, so the event is
    // sent after the caller returns.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EmailLoginView_.super.loginSuccess(user);
      }
    }, 0);
  }

  @Override
  void recoverPassword(final MaterialDialog mForgotPasswordDialog, final ForgotPasswordView view) {
    // The parent body runs on the background executor. Any Throwable is passed to the default
    // uncaught handler so it is not lost inside the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          EmailLoginView_.super.recoverPassword(mForgotPasswordDialog, view);
        } catch (final Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

}
