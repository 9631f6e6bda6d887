/*
 * Subclass that sets app and context and routes the annotated methods to their threads. load runs
 * the parent's load on BackgroundExecutor, and updateFriends runs the parent's version on the main
 * thread. getInstance_ creates it, and rebind replaces the context used for views built
 * afterwards.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public final class ProfileFriendsAdapter_
  extends ProfileFriendsAdapter
{
  private Context context_;
  private Handler handler_ = new Handler(Looper.getMainLooper());
  
  private ProfileFriendsAdapter_(Context context) {
    context_ = context;
    init_();
  }
  
  public static ProfileFriendsAdapter_ getInstance_(Context context) {
    return new ProfileFriendsAdapter_(context);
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
  public void updateFriends(final int page, final List<RestUser> data) {
    // The background load calls this from another thread, so the update is posted to the
    // main-looper handler and runs after load returns.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.updateFriends(page, data);
    } else {
      handler_.post(new Runnable() {
        @Override
        public void run() {
          ProfileFriendsAdapter_.super.updateFriends(page, data);
        }
      });
    }
  }

  @Override
  public void load(final int page) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          ProfileFriendsAdapter_.super.load(page);
        } catch (Throwable e) {
          // A throwable from the task goes to the default uncaught-exception handler.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
}
