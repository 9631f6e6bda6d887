/*
 * Subclass that sets app from the application singleton and moves work between threads.
 * deleteComment is sent to a background executor, while deleted and failed make sure their bodies
 * run on the main thread.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class DeleteCommentDialogBuilder_
  extends DeleteCommentDialogBuilder
{

  private Context context_;

  private DeleteCommentDialogBuilder_(Context context) {
    super(context);
    context_ = context;
    init_();
  }

  /**
   * The constructor is private, so instances come only from here.
   */
  public static DeleteCommentDialogBuilder_ getInstance_(Context context) {
      return new DeleteCommentDialogBuilder_(context);
  }

  private void init_() {
      app = TVShowTimeApplication_.getInstance();
  }

  /**
   * Stores the new context and fetches app again; init_ changes nothing else.
   */
  public void rebind(Context context) {
      context_ = context;
      init_();
  }

  @Override
  void deleted() {
      // When already on the main thread the body runs directly instead of being posted.
      if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
          super.deleted();
      } else {
          // Posted to the main thread with no delay.
          UiThreadExecutor.runTask("", new Runnable() {


              @Override
              public void run() {
                  DeleteCommentDialogBuilder_.super.deleted();
              }

          }
          , 0L);
      }
  }

  @Override
  void failed() {
      if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
          super.failed();
      } else {
          UiThreadExecutor.runTask("", new Runnable() {


              @Override
              public void run() {
                  DeleteCommentDialogBuilder_.super.failed();
              }

          }
          , 0L);
      }
  }

  @Override
  void deleteComment() {
      // Queues the parent's deleteComment so the REST call never blocks the UI thread.
      BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


          @Override
          public void execute() {
              try {
                  DeleteCommentDialogBuilder_.super.deleteComment();
              } catch (Throwable e) {
                  // Whatever escapes the parent's own catch goes to the default uncaught exception
                  // handler.
                  Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
              }
          }

      });
  }

}
