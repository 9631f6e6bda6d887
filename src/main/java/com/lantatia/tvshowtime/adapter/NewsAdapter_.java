/*
 * Subclass that fills the injected fields and moves the annotated methods onto their threads.
 * getInstance_ builds it, init_ sets app and context, and rebind swaps the context later. load
 * runs the parent's load on BackgroundExecutor; updateNews runs the parent's version on the main
 * thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEntityObject;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public final class NewsAdapter_
  extends NewsAdapter
{
  private Context context_;
  private Handler handler_ = new Handler(Looper.getMainLooper());
  
  private NewsAdapter_(Context context) {
    super(context);
    context_ = context;
    // app and context stay null until this call, so the parent constructor cannot use them.
    init_();
  }
  
  public static NewsAdapter_ getInstance_(Context context) {
    return new NewsAdapter_(context);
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
  public void updateNews(final List<RestEntityObject> data, final int page) {
    // On the main thread the call goes straight through; from any other thread it is posted to the
    // main-looper handler.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.updateNews(data, page);
    } else {
      handler_.post(new Runnable() {
        @Override
        public void run() {
          NewsAdapter_.super.updateNews(data, page);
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
          NewsAdapter_.super.load(page);
        } catch (Throwable e) {
          // A throwable from the task goes to the default uncaught-exception handler.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
