/*
 * Subclass of ReplyItemView that supplies its helpers, binds its child views and runs each action
 * method on a set thread. Every constructor calls init_, which fills the shared helpers and fade
 * animations and registers this view on its own OnViewChangedNotifier. onFinishInflate then
 * inflates R.layout.item_reply once and fires that notifier, so onViewChanged fills every child
 * view field. Like, delete and report actions run their superclass body on BackgroundExecutor,
 * while the follow-up methods (commentDeleted, replyDeleted, deleteFailed, reported, reportFailed,
 * resetLikes, updateLike) run theirs on the UI thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestEntityObject;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class ReplyItemView_
  extends ReplyItemView
  implements HasViews, OnViewChangedListener
{

  /**
   * Guards onFinishInflate so the layout is inflated and the views are bound only on the first
   * call, even if onFinishInflate is invoked more than once, for example by build and again later.
   */
  private boolean alreadyInflated_ = false;

  /**
   * Notifier owned by this instance. init_ makes it the current notifier so that this view
   * registers on it, and not on whatever notifier an enclosing view has active.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public ReplyItemView_(Context context) {
    super(context);
    init_();
  }

  public ReplyItemView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public ReplyItemView_(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init_();
  }

  /**
   * For views made with new, which no layout inflater finishes. Calling onFinishInflate here
   * inflates and binds the children at once; without it, every field set in onViewChanged would
   * stay null.
   */
  public static ReplyItemView build(Context context) {
    ReplyItemView_ instance = new ReplyItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  /**
   * Same as build(Context), passing the XML attributes on to the constructor.
   */
  public static ReplyItemView build(Context context, AttributeSet attrs) {
    ReplyItemView_ instance = new ReplyItemView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  /**
   * Same as build(Context), also passing the default style attribute.
   */
  public static ReplyItemView build(Context context, AttributeSet attrs, int defStyle) {
    ReplyItemView_ instance = new ReplyItemView_(context, attrs, defStyle);
    instance.onFinishInflate();
    return instance;
  }

  /**
   * Runs from each constructor after the superclass constructor. It swaps in this view's notifier,
   * registers on it, fills the fields and then restores the previous notifier, so a view being
   * built around this one keeps its own registration.
   */
  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Both animations are loaded before any child view exists, so superclass code can use them as
    // soon as binding completes.
    fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
    fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
    app = TVShowTimeApplication_.getInstance();
    trackingHelper = TrackingHelper_.getInstance_(getContext());
    tzIntent = TZIntent_.getInstance_(getContext());
    prefsHelper = PrefsHelper_.getInstance_(getContext());
    bus = EventBus.getDefault();
    // Runs after every injected field above is set, so it can use app, bus and the helpers. Child
    // views are not bound yet at this point.
    initBaseView();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate() {
    // On the first call, inflates item_reply into this FrameLayout and notifies, which runs
    // onViewChanged. Later calls skip to the superclass.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      FrameLayout.inflate(getContext(), R.layout.item_reply, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    // Comes after binding, so any superclass logic here already sees the child fields filled.
    super.onFinishInflate();
  }

  /**
   * Finds each child by id and stores it in the matching superclass field. An id absent from the
   * layout leaves its field null, and a view of another type under one of these ids throws
   * ClassCastException at the cast.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    swipeLayout = ((SwipeLayout) hasViews.internalFindViewById(R.id.swipeLayout));
    replySectionBg = hasViews.internalFindViewById(R.id.replySectionBg);
    btDelete = ((TextView) hasViews.internalFindViewById(R.id.btDelete));
    replySection = hasViews.internalFindViewById(R.id.replySection);
    userImage = ((ImageView) hasViews.internalFindViewById(R.id.userImage));
    userBadge = ((ImageView) hasViews.internalFindViewById(R.id.userBadge));
    commentAuthor = ((TextView) hasViews.internalFindViewById(R.id.commentAuthor));
    commentContent = hasViews.internalFindViewById(R.id.commentContent);
    commentText = ((TextView) hasViews.internalFindViewById(R.id.commentText));
    replyInfos = hasViews.internalFindViewById(R.id.replyInfos);
    commentDetails = ((TextView) hasViews.internalFindViewById(R.id.commentDetails));
    btLike = ((TextView) hasViews.internalFindViewById(R.id.btLike));
    nbLikesSeparator = hasViews.internalFindViewById(R.id.nbLikesSeparator);
    nbLikes = ((TextView) hasViews.internalFindViewById(R.id.nbLikes));
    btReply = ((TextView) hasViews.internalFindViewById(R.id.btReply));
    spoilerProtect = hasViews.internalFindViewById(R.id.spoilerProtect);
    spoilerText = ((TextView) hasViews.internalFindViewById(R.id.spoilerText));
    showComment = ((TextView) hasViews.internalFindViewById(R.id.showComment));
  }

  /**
   * Unchecked cast. The caller's target type picks T, so a type mismatch only surfaces at the
   * caller's assignment.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  /**
   * Posts the superclass body to the UI thread with zero delay, so the caller returns before it
   * runs. Unlike resetLikes, it does not run inline when already on the main thread.
   */
  @Override
  public void commentDeleted(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestComment reply) {
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        ReplyItemView_.super.commentDeleted(adapter, data, reply);
      }
    }, 0);
  }

  /**
   * Runs the superclass body on BackgroundExecutor and returns at once. Any Throwable is passed to
   * the default uncaught exception handler instead of being lost inside the executor task.
   */
  @Override
  public void likeAdComment(final RestComment reply) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          ReplyItemView_.super.likeAdComment(reply);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Same background wrapping as likeAdComment, for article comments.
   */
  @Override
  public void likeArticleComment(final RestComment reply) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          ReplyItemView_.super.likeArticleComment(reply);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Same background wrapping as likeAdComment, for episode comments.
   */
  @Override
  public void likeEpisodeComment(final RestComment reply) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          ReplyItemView_.super.likeEpisodeComment(reply);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Same background wrapping as likeAdComment, for poll comments.
   */
  @Override
  public void likePollComment(final RestComment reply) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          ReplyItemView_.super.likePollComment(reply);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Same background wrapping as likeAdComment, for show comments.
   */
  @Override
  public void likeShowComment(final RestComment reply) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          ReplyItemView_.super.likeShowComment(reply);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Posted to the UI thread like commentDeleted, with the same adapter, entry and reply passed
   * through unchanged.
   */
  @Override
  public void replyDeleted(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestComment reply) {
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        ReplyItemView_.super.replyDeleted(adapter, data, reply);
      }
    }, 0);
  }

  /**
   * Runs the superclass body inline when the current thread is the main looper's thread, and
   * otherwise posts it there. Either way, views are touched only on the UI thread.
   */
  @Override
  public void resetLikes(final RestComment comment) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.resetLikes(comment);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        public void run() {
          ReplyItemView_.super.resetLikes(comment);
        }
      }, 0);
    }
  }

  /**
   * Same thread check as resetLikes; forceUndo is passed through unchanged.
   */
  @Override
  public void updateLike(final RestComment reply, final boolean forceUndo) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.updateLike(reply, forceUndo);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        public void run() {
          ReplyItemView_.super.updateLike(reply, forceUndo);
        }
      }, 0);
    }
  }

  /**
   * Background task. The parameters are final so the anonymous task can capture them.
   */
  @Override
  public void delete(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestComment reply) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          ReplyItemView_.super.delete(adapter, data, reply);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Background task with the same error routing as delete.
   */
  @Override
  public void deleteComment(final TZRecyclerAdapter adapter, final TZRecyclerAdapter.Entry<RestEntityObject> data, final RestComment comment) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          ReplyItemView_.super.deleteComment(adapter, data, comment);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Posted to the UI thread with zero delay.
   */
  @Override
  public void deleteFailed() {
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        ReplyItemView_.super.deleteFailed();
      }
    }, 0);
  }

  /**
   * Background task; the type and the free-text aComment reach the superclass body unchanged.
   */
  @Override
  public void report(final RestComment comment, final ContentReportType type, final String aComment) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          ReplyItemView_.super.report(comment, type, aComment);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Posted to the UI thread with zero delay.
   */
  @Override
  public void reportFailed() {
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        ReplyItemView_.super.reportFailed();
      }
    }, 0);
  }

  /**
   * Posted to the UI thread, carrying the comment and report type.
   */
  @Override
  public void reported(final RestComment comment, final ContentReportType type) {
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        ReplyItemView_.super.reported(comment, type);
      }
    }, 0);
  }

}
