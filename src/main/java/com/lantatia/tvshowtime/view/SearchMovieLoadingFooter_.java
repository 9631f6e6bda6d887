/*
 * Subclass of SearchMovieLoadingFooter that sets app and trackingHelper, inflates
 * R.layout.loading_footer into itself once, and binds footer and loadingText. Its only constructor
 * also takes darkBackground, so the view cannot be inflated from XML. build calls onFinishInflate
 * itself, because nothing else will for a view made in code.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchMovieLoadingFooter_
  extends SearchMovieLoadingFooter
  implements HasViews, OnViewChangedListener
{

  /**
   * Stops a repeat onFinishInflate from inflating the layout a second time and adding duplicate
   * children.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public SearchMovieLoadingFooter_(Context context, boolean darkBackground) {
    super(context, darkBackground);
    init_();
  }

  public static SearchMovieLoadingFooter build(Context context, boolean darkBackground) {
    SearchMovieLoadingFooter_ instance = new SearchMovieLoadingFooter_(context, darkBackground);
    instance.onFinishInflate();
    return instance;
  }

  /**
   * The notifier swap is undone after initBaseView, so this view's registration does not land on
   * an enclosing view's notifier.
   */
  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = TVShowTimeApplication_.getInstance();
    trackingHelper = TrackingHelper_.getInstance_(getContext());
    initBaseView();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      FrameLayout.inflate(getContext(), R.layout.loading_footer, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // If the layout lacks either id, the field stays null and bind throws when it dereferences it.
    footer = hasViews.internalFindViewById(R.id.footer);
    loadingText = ((TextView) hasViews.internalFindViewById(R.id.loadingText));
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

}
