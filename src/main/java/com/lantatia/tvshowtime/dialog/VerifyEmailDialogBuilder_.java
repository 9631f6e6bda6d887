/*
 * Subclass that injects the input method service and the application into VerifyEmailDialogBuilder
 * and controls which thread its methods run on. verifyMail runs on a background executor, while
 * the four UI helpers run directly on the main thread or are posted to it. Instances come from
 * getInstance_, and rebind swaps the context and injects the services again.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class VerifyEmailDialogBuilder_
  extends VerifyEmailDialogBuilder
{

  private Context context_;
  private Object rootFragment_;

  private VerifyEmailDialogBuilder_(Context context) {
    super(context);
    context_ = context;
    // init_ runs after the base constructor so the injected fields are set before any builder
    // method uses them.
    init_();
  }

  public static VerifyEmailDialogBuilder_ getInstance_(Context context) {
    return new VerifyEmailDialogBuilder_(context);
  }

  public static VerifyEmailDialogBuilder_ getInstance_(Context context, Object rootFragment) {
    return new VerifyEmailDialogBuilder_(context, rootFragment);
  }

  private VerifyEmailDialogBuilder_(Context context, Object rootFragment) {
    super(context);
    this.context_ = context;
    this.rootFragment_ = rootFragment;
    init_();
  }

  public void rebind(Context context) {
    this.context_ = context;
    init_();
  }

  private void init_() {
    // imm is taken from context_, so calling rebind with a new context refreshes it.
    imm = ((InputMethodManager) context_.getSystemService(Context.INPUT_METHOD_SERVICE));
    app = TVShowTimeApplication_.getInstance();
  }

  @Override
  public void verifyMail(final MaterialDialog dialog) {
    // Each call queues a new background task with zero delay.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          VerifyEmailDialogBuilder_.super.verifyMail(dialog);
        } catch (Throwable e) {
          // Throwables that escape verifyMail's own catch, such as errors or failures outside its
          // try block, are passed to the default uncaught-exception handler.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void verifyFailed(final MaterialDialog dialog, final String message) {
    // When called from the background task, the helper is posted to the main thread; on the main
    // thread it runs at once.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.verifyFailed(dialog, message);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          VerifyEmailDialogBuilder_.super.verifyFailed(dialog, message);
        }

      }
      , 0);
    }
  }

  @Override
  public void sending(final MaterialDialog dialog) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.sending(dialog);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          VerifyEmailDialogBuilder_.super.sending(dialog);
        }

      }
      , 0);
    }
  }

  @Override
  public void invalidEmail() {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.invalidEmail();
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          VerifyEmailDialogBuilder_.super.invalidEmail();
        }

      }
      , 0);
    }
  }

  @Override
  public void emailSent(final MaterialDialog dialog) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.emailSent(dialog);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          VerifyEmailDialogBuilder_.super.emailSent(dialog);
        }

      }
      , 0);
    }
  }

}
