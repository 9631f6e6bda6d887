/*
 * Subclass of QuizSingleItemView that inflates item_feed_quiz into itself and resolves the
 * parent's @ViewById fields. Its one constructor runs init_, which registers this instance with
 * its own notifier and assigns app. It does this while that notifier is briefly current, then
 * restores the previous one. build constructs the view and calls onFinishInflate at once. The
 * alreadyInflated_ guard makes any later framework call skip inflation and go straight to the
 * superclass. onViewChanged then looks up the ten children by id.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.widget.TZRelativeLayout;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizSingleItemView_ extends QuizSingleItemView implements HasViews, OnViewChangedListener {

  /**
   * Stops a second onFinishInflate call from inflating the layout again.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


  public QuizSingleItemView_(Context context) {
    super(context);
    init_();
  }

  public static QuizSingleItemView build(Context context) {
    QuizSingleItemView_ instance = new QuizSingleItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // The layout is attached under this view. Notifying afterwards runs onViewChanged, which
      // resolves the fields.
      inflate(getContext(), R.layout.item_feed_quiz, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The previous notifier is saved here and put back at the end of init_, so only this
    // instance's notifier receives the registration.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = TVShowTimeApplication_.getInstance();
    initActivity();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // An unchecked cast. A mismatched view type fails at the caller's explicit cast.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    quizLayout = (TZRelativeLayout) hasViews.internalFindViewById(R.id.quizLayout);
    coverImage = (ImageView) hasViews.internalFindViewById(R.id.coverImage);
    // mask is a plain View, so the generic return type needs no cast.
    mask = hasViews.internalFindViewById(R.id.mask);

    userScore = (TextView) hasViews.internalFindViewById(R.id.userScore);
    quizScoreSummary = (TextView) hasViews.internalFindViewById(R.id.quizScoreSummary);

    newBadge = (TextView) hasViews.internalFindViewById(R.id.newBadge);

    // Declared as TextView, so any TextView subclass in the layout is accepted for showTitle.
    showTitle = (TextView) hasViews.internalFindViewById(R.id.showTitle);
    episodeTitle = (TZTextView) hasViews.internalFindViewById(R.id.episodeTitle);
    teamText = (TZTextView) hasViews.internalFindViewById(R.id.teamText);
    timeLeft = (TZTextView) hasViews.internalFindViewById(R.id.timeLeft);
  }

}
