/*
 * Extends ShowProgressPickerView to set its app and trackingHelper fields and inflate
 * show_progress_picker. The constructors run init_, which registers the view with this instance's
 * notifier only while it is installed. The build methods then call onFinishInflate, which inflates
 * the layout once and notifies. That notification triggers onViewChanged, which looks up
 * seasonPicker and episodePicker. The parent's bind uses both pickers, so it must be called only
 * after this inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowProgressPickerView_
  extends ShowProgressPickerView
  implements HasViews, OnViewChangedListener
{

  /**
   * Guards against inflating twice when build has already called onFinishInflate and the framework
   * calls it again.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public ShowProgressPickerView_(Context context) {
    super(context);
    init_();
  }

  public static ShowProgressPickerView build(Context context) {
    ShowProgressPickerView_ instance = new ShowProgressPickerView_(context);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    // Registration happens while this notifier is installed, so the later notifyViewChanged
    // reaches this view's onViewChanged.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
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
      inflate(getContext(), R.layout.show_progress_picker, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Both IDs must exist in show_progress_picker, or the fields stay null and bind fails.
    seasonPicker = ((NumberPicker) hasViews.internalFindViewById(R.id.seasonPicker));
    episodePicker = ((NumberPicker) hasViews.internalFindViewById(R.id.episodePicker));
  }

}
