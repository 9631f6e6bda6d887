/*
 * Subclass of RateChooser that inflates layout_rate_chooser into itself and resolves rateBar. Each
 * constructor runs init_, which registers this instance with its own notifier and then restores
 * the one that was current. onFinishInflate inflates the layout only once and triggers
 * onViewChanged. The build factories call onFinishInflate right away, so bind and getRating can be
 * used on what they return.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RateChooser_ extends RateChooser implements HasViews, OnViewChangedListener {

  /**
   * Set on the first onFinishInflate, so later calls skip inflation.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


  public RateChooser_(Context context) {
    super(context);
    init_();
  }

  public RateChooser_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public RateChooser_(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init_();
  }

  public static RateChooser build(Context context) {
    RateChooser_ instance = new RateChooser_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.layout_rate_chooser, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The previous notifier is put back after registration, so the listener is attached only to
    // this instance's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Assigns the application singleton to the inherited app field before initActivity.
    app = TVShowTimeApplication_.getInstance();
    initActivity();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  public static RateChooser build(Context context, AttributeSet attrs) {
    RateChooser_ instance = new RateChooser_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static RateChooser build(Context context, AttributeSet attrs, int defStyle) {
    RateChooser_ instance = new RateChooser_(context, attrs, defStyle);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // If the layout has no rateBar id, the field stays null.
    rateBar = (RatingBar) hasViews.internalFindViewById(R.id.rateBar);
  }

}
