/*
 * Extends SelectShowsListItemView to supply its dependencies and inflate its row layout. Each
 * constructor runs init_, which installs this instance's notifier, registers the view with it,
 * sets app and trackingHelper, runs initBaseView, and then restores the notifier that was active
 * before. The static build methods construct the view and call onFinishInflate. That call inflates
 * item_select_shows_list once and notifies, so onViewChanged can bind text. A view made with a
 * bare constructor keeps text null until onFinishInflate runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectShowsListItemView_
  extends SelectShowsListItemView
  implements HasViews, OnViewChangedListener
{

  /**
   * Ensures the layout is inflated only once, even when build and the framework each call
   * onFinishInflate.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public SelectShowsListItemView_(Context context) {
    super(context);
    init_();
  }

  public static SelectShowsListItemView build(Context context) {
    SelectShowsListItemView_ instance = new SelectShowsListItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    // The swap makes the static registration below land on this instance's notifier; the previous
    // notifier is put back at the end of init_.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = TVShowTimeApplication_.getInstance();
    trackingHelper = TrackingHelper_.getInstance_(getContext());
    // Runs after app and trackingHelper are assigned, so it can use them, but before inflation, so
    // text is still null here.
    initBaseView();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.item_select_shows_list, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Reached through notifyViewChanged right after inflation; this is the only place text is
    // assigned.
    text = ((TextView) hasViews.internalFindViewById(R.id.text));
  }

  public static SelectShowsListItemView build(Context context, AttributeSet attrs) {
    SelectShowsListItemView_ instance = new SelectShowsListItemView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public SelectShowsListItemView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public static SelectShowsListItemView build(Context context, AttributeSet attrs, int defStyle) {
    SelectShowsListItemView_ instance = new SelectShowsListItemView_(context, attrs, defStyle);
    instance.onFinishInflate();
    return instance;
  }

  public SelectShowsListItemView_(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init_();
  }

}
