/*
 * Ties the leaderboard adapter to its context and thread rules. init_ fills the application and
 * the context, and the activity when the context is a TZSupportActivity. loadUser runs the parent
 * load on a background executor, and updateLeaderboards runs the parent update on the main thread.
 * The fragment used for loading is not set here; it comes only from the adapter's bind method.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestShowRank;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class LeaderboardsAdapter_ extends LeaderboardsAdapter {
  private Context context_;

  /**
   * Stored by the two-argument factory but not read by init_, which assigns neither fragment nor
   * bus.
   */
  private Object rootFragment_;

  private LeaderboardsAdapter_(Context context) {
    context_ = context;
    init_();
  }

  public static LeaderboardsAdapter_ getInstance_(Context context) {
    return new LeaderboardsAdapter_(context);
  }

  private void init_() {
    app = TVShowTimeApplication_.getInstance();
    context = context_;
    if (context_ instanceof TZSupportActivity) {
      activity = ((TZSupportActivity) context_);
    } else {
      Log.w("LeaderboardsAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won't be populated");
    }
  }

  @Override
  public void loadUser(final int userId) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          LeaderboardsAdapter_.super.loadUser(userId);
        } catch (Throwable exception) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
      }
    });
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  @Override
  public void updateLeaderboards(final List<RestShowRank> uss, final int page) {
    // On the main thread the update runs inline and finishes before this method returns; from any
    // other thread it is posted with zero delay.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.updateLeaderboards(uss, page);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          LeaderboardsAdapter_.super.updateLeaderboards(uss, page);
        }
      }
      , 0L);
    }
  }

  public static LeaderboardsAdapter_ getInstance_(Context context, Object rootFragment) {
    return new LeaderboardsAdapter_(context, rootFragment);
  }

  private LeaderboardsAdapter_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

}
