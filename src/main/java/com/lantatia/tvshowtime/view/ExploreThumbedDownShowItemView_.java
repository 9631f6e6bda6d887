/*
 * Item view for a thumbed-down show that inflates R.layout.item_thumbed_down_show into itself,
 * binds its poster, name and remove button, and fills the application and EventBus fields before
 * initActivity runs. Each constructor runs init_. Each build factory then calls onFinishInflate,
 * which inflates once and fires the view-changed notification that reaches onViewChanged.
 * showReincluded is forced onto the main thread and reincludeShowRecommendation is pushed to a
 * background executor, so callers may invoke either from any thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ExploreThumbedDownShowItemView_
  extends ExploreThumbedDownShowItemView
  implements HasViews, OnViewChangedListener
{

  /**
   * onFinishInflate can run more than once, for example from build and from layout inflation, and
   * this flag lets only the first call inflate.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public ExploreThumbedDownShowItemView_(Context context) {
    super(context);
    init_();
  }

  public ExploreThumbedDownShowItemView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public ExploreThumbedDownShowItemView_(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init_();
  }

  public static ExploreThumbedDownShowItemView build(Context context) {
    ExploreThumbedDownShowItemView_ instance = new ExploreThumbedDownShowItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.item_thumbed_down_show, this);
      // Runs onViewChanged, which looks up the child views; it has to follow inflate, or the
      // lookups would find nothing.
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The static notifier is swapped for this view's own so that the registration below attaches
    // to this instance; the previous notifier is restored at the end, so an outer view still under
    // construction keeps its own.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = TVShowTimeApplication_.getInstance();
    bus = EventBus.getDefault();
    initActivity();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  public static ExploreThumbedDownShowItemView build(Context context, AttributeSet attrs) {
    ExploreThumbedDownShowItemView_ instance = new ExploreThumbedDownShowItemView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static ExploreThumbedDownShowItemView build(Context context, AttributeSet attrs, int defStyle) {
    ExploreThumbedDownShowItemView_ instance = new ExploreThumbedDownShowItemView_(context, attrs, defStyle);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
    showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
    btRemove = ((Button) hasViews.internalFindViewById(R.id.btRemove));
  }

  @Override
  void showReincluded(final int position, final RestShow show, final TZRecyclerAdapter recyclerAdapter) {
    // On the main thread the superclass call runs synchronously; from any other thread it is
    // posted with zero delay and runs later, after this method has returned.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.showReincluded(position, show, recyclerAdapter);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          ExploreThumbedDownShowItemView_.super.showReincluded(position, show, recyclerAdapter);
        }
      }, 0L);
    }
  }

  @Override
  void reincludeShowRecommendation(final int position, final RestShow show, final TZRecyclerAdapter recyclerAdapter) {
    // The superclass work runs off the caller's thread, and this method returns at once without
    // waiting for it to finish.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          ExploreThumbedDownShowItemView_.super.reincludeShowRecommendation(position, show, recyclerAdapter);
        } catch (Throwable e) {
          // A failure is passed to the default uncaught-exception handler instead of staying
          // inside the executor task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

}
