/*
 * Subclass that injects app and context and routes the annotated methods to their threads.
 * loadFriends runs the parent's method on BackgroundExecutor, and updateFriends runs the parent's
 * version on the main thread, posting through a main-looper handler when called from elsewhere.
 * getInstance_ builds it and rebind swaps the context later.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public final class PendingFriendsAdapter_
  extends PendingFriendsAdapter
{
  private Context context_;
  private Handler handler_ = new Handler(Looper.getMainLooper());
  
  private PendingFriendsAdapter_(Context context) {
    // The parent is built with its no-argument constructor; app and context are set only by init_
    // right after.
    context_ = context;
    init_();
  }
  
  public static PendingFriendsAdapter_ getInstance_(Context context) {
    return new PendingFriendsAdapter_(context);
  }
  
  private void init_() {
    app = TVShowTimeApplication_.getInstance();
    context = context_;
  }
  
  public void rebind(Context context) {
    context_ = context;
    init_();
  }
  
  @Override
  public void updateFriends(final List<RestUser> data) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.updateFriends(data);
    } else {
      // Reached when loadFriends calls this from the background thread, so the list update runs
      // later on the main thread.
      handler_.post(new Runnable() {
        @Override
        public void run() {
          PendingFriendsAdapter_.super.updateFriends(data);
        }
      });
    }
  }
  
  @Override
  public void loadFriends(final int page) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          PendingFriendsAdapter_.super.loadFriends(page);
        } catch (Throwable e) {
          // A throwable from the task goes to the default uncaught-exception handler.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
