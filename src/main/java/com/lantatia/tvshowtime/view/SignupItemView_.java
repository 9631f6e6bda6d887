/*
 * Extends SignupItemView to set app and trackingHelper, run initBaseView, and inflate
 * sign_up_item_view once when build or the framework calls onFinishInflate. Unlike the sibling
 * views, it does not implement OnViewChangedListener or register with its notifier, so inflation
 * binds no child view fields.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignupItemView_
  extends SignupItemView
  implements HasViews
{

  /**
   * Keeps onFinishInflate from inflating the layout a second time.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public SignupItemView_(Context context) {
    super(context);
    init_();
  }

  public static SignupItemView build(Context context) {
    SignupItemView_ instance = new SignupItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    // The notifier is swapped in and restored around initBaseView, but no listener is registered
    // with it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    app = TVShowTimeApplication_.getInstance();
    trackingHelper = TrackingHelper_.getInstance_(getContext());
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
      inflate(getContext(), R.layout.sign_up_item_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

}
