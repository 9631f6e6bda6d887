/*
 * Provides one shared KAuthHelper built on the application context and fills in its dependencies
 * when it is first requested. The two token-update methods are handed to a background executor, so
 * they return to the caller at once instead of running on the calling thread.
 */
package com.lantatia.tvshowtime;

import android.content.Context;

import com.lantatia.tvshowtime.dialog.LogoutDialogBuilder_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;

public final class KAuthHelper_
    extends KAuthHelper {

  private Context context_;
  private Object rootFragment_;
  private static KAuthHelper_ instance_;

  private KAuthHelper_(Context context) {
    context_ = context;
  }

  private KAuthHelper_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
  }

  /**
   * The instance is created on the first call and reused afterwards, and later context arguments
   * are ignored.
   */
  public static KAuthHelper_ getInstance_(Context context) {
    if (instance_ == null) {
      // The current notifier is cleared during construction so init_ is not tied to a view the
      // caller may be setting up, and it is restored afterwards.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      // The application context is used so the long-lived instance does not keep an Activity
      // alive.
      instance_ = new KAuthHelper_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
    app = TVShowTimeApplication_.getInstance();
    msUtils = KMicroServicesUtils_.getInstance_(context_);
    // On the getInstance_ path rootFragment_ is null, so the logout helper receives no fragment.
    logoutHelper = LogoutDialogBuilder_.getInstance_(context_, rootFragment_);
  }

  @Override
  public void updateJwtToken(@NotNull
  final Function0<Unit> onCompleted) {
    // The task has an empty id and serial and a zero delay, so it is queued to run immediately
    // without serial ordering.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
      @Override
      public void execute() {
        try {
          KAuthHelper_.super.updateJwtToken(onCompleted);
        } catch (Throwable e) {
          // Any failure is passed to the default uncaught-exception handler instead of being
          // silently lost inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void upgradeToJwtRefreshToken(@NotNull
  final Function0<Unit> onCompleted) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
      @Override
      public void execute() {
        try {
          KAuthHelper_.super.upgradeToJwtRefreshToken(onCompleted);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

}
