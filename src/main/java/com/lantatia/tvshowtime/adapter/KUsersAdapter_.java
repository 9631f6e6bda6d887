/*
 * Runs the users adapter's page loading on a background executor and its two list-update methods
 * on the main thread. Before that, init_ fills the application, micro-services utility, context,
 * activity, fragment and EventBus fields. Each call returns at once, and the parent work runs
 * later on its thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestUserAction;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public final class KUsersAdapter_ extends KUsersAdapter {
  private Context context_;

  private Object rootFragment_;

  private KUsersAdapter_(Context context) {
    context_ = context;
    init_();
  }

  public static KUsersAdapter_ getInstance_(Context context) {
    return new KUsersAdapter_(context);
  }

  private void init_() {
    app = TVShowTimeApplication_.getInstance();
    msUtils = KMicroServicesUtils_.getInstance_(context_);
    context = context_;
    if (context_ instanceof KBaseActivity) {
      activity = ((KBaseActivity) context_);
    } else {
      Log.w("KUsersAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext KBaseActivity won't be populated");
    }
    if (rootFragment_ instanceof KBaseFragment) {
      fragment = ((KBaseFragment) rootFragment_);
    } else {
      if (rootFragment_!= null) {
        Log.w("KUsersAdapter_", "Due to class " + rootFragment_.getClass().getSimpleName() + ", the @RootFragment KBaseFragment won't be populated");
      } else {
        Log.w("KUsersAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
      }
    }
    bus = EventBus.getDefault();
  }

  /**
   * The page number is captured for the background task; any Throwable from the parent load goes
   * to the default uncaught exception handler rather than to the caller, who has already returned.
   */
  @Override
  public void load(final int page) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          KUsersAdapter_.super.load(page);
        } catch (Throwable exception) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
      }
    });
  }

  /**
   * Replaces the context and repeats every lookup in init_, keeping the original root fragment.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  /**
   * The list may be null and is passed on unchanged; posting with zero delay still queues the
   * call, even from the main thread.
   */
  @Override
  public void updateUsers(@Nullable final List<RestNewUser> users, final int page) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KUsersAdapter_.super.updateUsers(users, page);
      }
    }, 0L);
  }

  /**
   * Same main-thread posting as updateUsers, with the actions list captured by reference.
   */
  @Override
  public void updateUsersWithActions(@Nullable final List<RestUserAction> actions, final int page) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KUsersAdapter_.super.updateUsersWithActions(actions, page);
      }
    }, 0L);
  }

  public static KUsersAdapter_ getInstance_(Context context, Object rootFragment) {
    return new KUsersAdapter_(context, rootFragment);
  }

  private KUsersAdapter_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

}
