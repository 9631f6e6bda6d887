/*
 * Subclass of SearchShowHeaderView that supplies the input method manager, app, trackingHelper and
 * followUtil, then inflates R.layout.header_searchable once and binds the poster, name, fans,
 * details and two buttons. The three build factories mirror the constructors and call
 * onFinishInflate themselves, so views made in code come back with their children bound. The
 * follow callbacks confirmShowFollowed and updateShowFollowed always post their superclass body to
 * the UI thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchShowHeaderView_
  extends SearchShowHeaderView
  implements HasViews, OnViewChangedListener
{

  /**
   * True after the first onFinishInflate, so later calls only reach the superclass.
   */
  private boolean alreadyInflated_ = false;

  /**
   * Installed as the current notifier during init_, so this view's onViewChanged is the listener
   * it fires.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public SearchShowHeaderView_(Context context) {
    super(context);
    init_();
  }

  public SearchShowHeaderView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public SearchShowHeaderView_(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init_();
  }

  /**
   * Constructs the view and finishes inflation at once; without that call, every field set in
   * onViewChanged would stay null.
   */
  public static SearchShowHeaderView build(Context context) {
    SearchShowHeaderView_ instance = new SearchShowHeaderView_(context);
    instance.onFinishInflate();
    return instance;
  }

  public static SearchShowHeaderView build(Context context, AttributeSet attrs) {
    SearchShowHeaderView_ instance = new SearchShowHeaderView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static SearchShowHeaderView build(Context context, AttributeSet attrs, int defStyle) {
    SearchShowHeaderView_ instance = new SearchShowHeaderView_(context, attrs, defStyle);
    instance.onFinishInflate();
    return instance;
  }

  /**
   * Called from every constructor. The previous notifier is restored last, after initBaseView has
   * run with all fields set.
   */
  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Fetched from the context's system services. It is ready before any child view is bound.
    imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
    app = TVShowTimeApplication_.getInstance();
    trackingHelper = TrackingHelper_.getInstance_(getContext());
    followUtil = FollowUtil_.getInstance_(getContext());
    initBaseView();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      FrameLayout.inflate(getContext(), R.layout.header_searchable, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  /**
   * btFollowShow is cast to KFollowButtonView, so the layout must use that class under this id.
   * Another view type there throws ClassCastException here.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    showPoster = ((ImageView) hasViews.internalFindViewById(R.id.showPoster));
    showName = ((TextView) hasViews.internalFindViewById(R.id.showName));
    showFans = ((TextView) hasViews.internalFindViewById(R.id.showFans));
    showDetails = ((TextView) hasViews.internalFindViewById(R.id.showDetails));
    btFollowShow = ((KFollowButtonView) hasViews.internalFindViewById(R.id.btFollowShow));
    btSuggestShow = ((Button) hasViews.internalFindViewById(R.id.btSuggestShow));
  }

  /**
   * Unchecked cast; T comes from the caller's assignment.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  /**
   * Posted to the UI thread with zero delay, so it is safe to call from a background callback; the
   * caller returns before it runs.
   */
  @Override
  public void confirmShowFollowed(final RestNewTvShow newShow) {
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        SearchShowHeaderView_.super.confirmShowFollowed(newShow);
      }
    }, 0);
  }

  /**
   * Same UI-thread posting as confirmShowFollowed.
   */
  @Override
  public void updateShowFollowed(final RestNewTvShow newShow) {
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        SearchShowHeaderView_.super.updateShowFollowed(newShow);
      }
    }, 0);
  }

}
