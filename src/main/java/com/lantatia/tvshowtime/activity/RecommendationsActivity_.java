/*
 * Extends RecommendationsActivity to inject the application and the tracking, dark mode and
 * activity helpers, restore toolbarTextColor, bind toolbar views and move selected calls to other
 * threads. onCreate makes this activity's notifier current during init_ and super.onCreate, then
 * sets activity_tz, which fires onViewChanged to bind views and run initToolbar then
 * initChildToolbar. The home menu ids lead to homeSelected. networkError is posted to the UI
 * thread, and sendUserSessionToBackend runs on a background executor. IntentBuilder_ starts the
 * activity from a support fragment, a platform fragment, an activity or a plain context.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendationsActivity_ extends RecommendationsActivity
    implements HasViews, OnViewChangedListener  {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registrations made by init_ and super.onCreate attach to this activity's notifier; the old
    // one is restored right after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Helpers and restored state are set before the parent's onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The overridden setContentView notifies listeners, which calls onViewChanged below.
    setContentView(R.layout.activity_tz);
  }

  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  /**
   * Unlike the membership screen, this reads no extras and calls no init method, only injects and
   * restores.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = TVShowTimeApplication_.getInstance();
    trackingHelper = TrackingHelper_.getInstance_(this);
    darkModeHelper = DarkModeHelper_.getInstance_(this);
    activityHelper = ActivityHelper_.getInstance_(this);
    restoreSavedInstanceState_(savedInstanceState);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static RecommendationsActivity_.IntentBuilder_ intent(Context context) {
    return new RecommendationsActivity_.IntentBuilder_(context);
  }

  public static RecommendationsActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new RecommendationsActivity_.IntentBuilder_(fragment);
  }

  public static RecommendationsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new RecommendationsActivity_.IntentBuilder_(supportFragment);
  }

  /**
   * Missing ids leave null fields; the toolbar is set up first, then the child toolbar.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheet));
    toolbarShadow = ((View) hasViews.internalFindViewById(R.id.toolbarShadow));
    toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbarLayout));
    // toolbarLayout and appBarLayout are both AppBarLayout but come from two different ids.
    appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    tabsWrapper = ((View) hasViews.internalFindViewById(R.id.tabsWrapper));
    tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
    fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
    initToolbar();
    initChildToolbar();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean ret_ = true;
    // Both the platform Up id and the app's own home id lead to homeSelected; other items go to
    // super.
    switch (item.getItemId()) {
      case android.R.id.home:
        homeSelected();
        break;
      case R.id.home:
        homeSelected();
        break;
      default:
      ret_ = super.onOptionsItemSelected(item);
    }
    return ret_;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only toolbarTextColor is kept across recreation, under the key read back below.
    outState.putInt("toolbarTextColor", toolbarTextColor);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState!= null) {
      // Absent key gives 0.
      toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Codes other than 17 and 50 are left to super.onActivityResult.
    switch (requestCode) {
      case 17:
        onActionResult(resultCode);
        break;
      case 50:
        onSettingsResult(resultCode);
        break;
    }
  }

  @Override
  public void networkError(final String title, final Exception e) {
    // Posted with no delay, so callers on any thread may report errors; the parent's handling runs
    // later on the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        RecommendationsActivity_.super.networkError(title, e);
      }

    }, 0L);
  }

  @Override
  void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
    // Returns at once; a Throwable from the parent's work goes to the default uncaught-exception
    // handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

      @Override
      public void execute() {
        try {
          RecommendationsActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Builds the intent for RecommendationsActivity_; the constructor used sets which component
   * receives results.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private androidx.fragment.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, RecommendationsActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), RecommendationsActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), RecommendationsActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Priority: support fragment (without lastOptions), then platform fragment, then an Activity
      // context; a plain context falls back to startActivity and ignores requestCode.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_ != null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
