/*
 * Fills the user-profile adapter's dependencies and moves its methods onto set threads: the three
 * load methods run the parent code on a background executor, and the four update methods run it on
 * the Android main thread. init_ fills the application, intent helper, micro-services utilities,
 * tracking, preferences, Firebase manager, context, activity, fragment and the default EventBus.
 * Each overridden method only forwards to the parent on its thread and returns at once, so no
 * caller sees the work finished when the call returns.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.firebase.KFirebaseManager_;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.EOYStat;
import com.lantatia.tvshowtime.model.RestEntitiesCustomList;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KUserProfileAdapter_ extends KUserProfileAdapter {
  private Context context_;

  private Object rootFragment_;

  private KUserProfileAdapter_(Context context) {
    context_ = context;
    init_();
  }

  public static KUserProfileAdapter_ getInstance_(Context context) {
    return new KUserProfileAdapter_(context);
  }

  /**
   * Needs a non-null context, because the warning branch calls getClass on it. Running it again on
   * rebind replaces each helper with the one getInstance_ returns for the new context, but leaves
   * activity and fragment as they were when the new values do not match.
   */
  private void init_() {
    app = TVShowTimeApplication_.getInstance();
    tzIntent = TZIntent_.getInstance_(context_);
    msUtils = KMicroServicesUtils_.getInstance_(context_);
    trackingHelper = TrackingHelper_.getInstance_(context_);
    prefsHelper = PrefsHelper_.getInstance_(context_);
    firebaseManager = KFirebaseManager_.getInstance_(context_);
    context = context_;
    if (context_ instanceof KBaseActivity) {
      activity = ((KBaseActivity) context_);
    } else {
      Log.w("KUserProfileAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext KBaseActivity won't be populated");
    }
    if (rootFragment_ instanceof KBaseFragment) {
      fragment = ((KBaseFragment) rootFragment_);
    } else {
      if (rootFragment_!= null) {
        Log.w("KUserProfileAdapter_", "Due to class " + rootFragment_.getClass().getSimpleName() + ", the @RootFragment KBaseFragment won't be populated");
      } else {
        Log.w("KUserProfileAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
      }
    }
    bus = EventBus.getDefault();
  }

  /**
   * Always posted with zero delay, even when the caller is already on the main thread, so the
   * parent method runs later from the main queue and not before this call returns.
   */
  @Override
  public void insertEOYStat(@NotNull final RestNewUser user, @NotNull final EOYStat stat) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KUserProfileAdapter_.super.insertEOYStat(user, stat);
      }
    }, 0L);
  }

  /**
   * The parameters are final so the task captures their values at call time; the parent load then
   * runs off the calling thread.
   */
  @Override
  public void load(final int userId, final boolean force) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          KUserProfileAdapter_.super.load(userId, force);
        } catch (Throwable exception) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
      }
    });
  }

  /**
   * Same background pattern as load: the user is captured and the parent method runs on the
   * executor.
   */
  @Override
  public void loadEOYStat(@NotNull final RestNewUser user) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          KUserProfileAdapter_.super.loadEOYStat(user);
        } catch (Throwable exception) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
      }
    });
  }

  @Override
  public void loadFavorites(final int userId, final boolean force) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          KUserProfileAdapter_.super.loadFavorites(userId, force);
        } catch (Throwable exception) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
      }
    });
  }

  /**
   * Points the adapter at a new context and runs init_ again; rootFragment_ is kept, so the
   * fragment field is rebuilt from the original root fragment.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  @Override
  public void updateFavorites() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KUserProfileAdapter_.super.updateFavorites();
      }
    }, 0L);
  }

  /**
   * The user and the lists are captured by reference, so the parent method sees any change made to
   * them before the posted task runs.
   */
  @Override
  public void updateUser(@NotNull final RestNewUser newUser, @NotNull final List<RestEntitiesCustomList> lists) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KUserProfileAdapter_.super.updateUser(newUser, lists);
      }
    }, 0L);
  }

  /**
   * Posted like the other update methods, with the id captured as a primitive copy.
   */
  @Override
  public void userNotFound(final int userId) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KUserProfileAdapter_.super.userNotFound(userId);
      }
    }, 0L);
  }

  /**
   * Builds a new adapter tied to both a context and a root fragment, which becomes the fragment
   * field when it is a KBaseFragment.
   */
  public static KUserProfileAdapter_ getInstance_(Context context, Object rootFragment) {
    return new KUserProfileAdapter_(context, rootFragment);
  }

  private KUserProfileAdapter_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

}
