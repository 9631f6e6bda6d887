/*
 * Subclass of QuizCardView that inflates quiz_card_view into itself and fills the parent's
 * @ViewById fields. Each constructor runs init_, which makes this instance's notifier current just
 * long enough to register itself as a listener. Inflation happens once, in onFinishInflate, and
 * then the notifier calls onViewChanged to look up each child. The build factories call
 * onFinishInflate right after construction, so the fields are set before bind. When the view comes
 * from XML, the framework calls onFinishInflate itself.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizCardView_ extends QuizCardView implements HasViews, OnViewChangedListener {

  /**
   * Guards against inflating twice, since both build and the framework may call onFinishInflate on
   * the same instance.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


  public QuizCardView_(Context context) {
    super(context);
    init_();
  }

  public QuizCardView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public QuizCardView_(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init_();
  }

  /**
   * Use build rather than the bare constructor in code, so the layout is inflated and the fields
   * are non-null before bind is called.
   */
  public static QuizCardView build(Context context) {
    QuizCardView_ instance = new QuizCardView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The layout is attached under this view as parent. The notifier then runs onViewChanged,
    // which resolves the fields.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.quiz_card_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // replaceNotifier returns the notifier that was current before. It is restored below, so
    // registration here goes only to this instance's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Assigns the application singleton to the inherited app field before initActivity runs.
    app = TVShowTimeApplication_.getInstance();
    initActivity();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // An unchecked cast. A view of the wrong type fails with ClassCastException at the explicit
    // cast in onViewChanged.
    return (T) findViewById(id);
  }

  public static QuizCardView build(Context context, AttributeSet attrs) {
    QuizCardView_ instance = new QuizCardView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static QuizCardView build(Context context, AttributeSet attrs, int defStyle) {
    QuizCardView_ instance = new QuizCardView_(context, attrs, defStyle);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each field is matched to the child with the same id. An id missing from the layout leaves
    // that field null.
    quizCardImage = (ImageView) hasViews.internalFindViewById(R.id.quizCardImage);
    quizImage = (ImageView) hasViews.internalFindViewById(R.id.quizImage);
    quizTitle = (TextView) hasViews.internalFindViewById(R.id.quizTitle);
    userName = (TextView) hasViews.internalFindViewById(R.id.userName);
    userScore = (TextView) hasViews.internalFindViewById(R.id.userScore);
    quizScoreSummary = (TextView) hasViews.internalFindViewById(R.id.quizScoreSummary);
  }

}
