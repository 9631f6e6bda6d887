/*
 * Extends NewMembershipActivity to fill in its dependencies, the sourcePage intent extra, saved
 * state and view fields, and to move selected callbacks onto the UI thread or a background
 * executor. onCreate makes this activity's notifier the current one while init_ and super.onCreate
 * run, so the listener registration lands here. init_ injects singletons, reads extras, restores
 * saved state and then calls init. setContentView then fires onViewChanged, which binds the views
 * and calls initToolbar and initViews. IntentBuilder_ builds the launch intent and starts it from
 * a support fragment, a platform fragment, an activity or a plain context.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ReferralFeaturesAdapter_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.iap.Purchase;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewMembershipActivity_ extends NewMembershipActivity
    implements HasViews, OnViewChangedListener  {

  /**
   * Intent extra key shared by injectExtras_ (reader) and IntentBuilder_.sourcePage (writer), so
   * both sides always agree on it.
   */
  public static final String SOURCE_PAGE_EXTRA = "sourcePage";
  /**
   * Per-instance notifier; listeners registered while it is current are told each time a content
   * view is set.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is put back after super.onCreate so later registrations elsewhere are
    // not attached to this activity.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so injected fields, extras and restored state are already set
    // when the parent's onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating the layout fires onViewChangedNotifier_ through the override below, which binds
    // every view field in onViewChanged.
    setContentView(R.layout.activity_new_membership);
  }

  /**
   * Unchecked cast: the caller's target type must match the view at that id, or the assignment
   * throws ClassCastException.
   */
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  /**
   * Order matters: register the listener, inject dependencies, read extras, restore state, and
   * call init last so all of these are in place.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = TVShowTimeApplication_.getInstance();
    ((TZSupportActivity) this).app = TVShowTimeApplication_.getInstance();
    adapter = ReferralFeaturesAdapter_.getInstance_(this);
    bus = OttoBus_.getInstance_(this);
    // Saved state is restored after extras, so a recreated activity takes sourcePage from the
    // bundle, even a null one, instead of from the intent.
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
    init();
  }

  /**
   * Each setContentView overload notifies listeners only after the view tree exists, so
   * onViewChanged can find the views.
   */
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

  /**
   * Starting points for IntentBuilder_; the overload chosen decides which component later receives
   * the activity result.
   */
  public static NewMembershipActivity_.IntentBuilder_ intent(Context context) {
    return new NewMembershipActivity_.IntentBuilder_(context);
  }

  public static NewMembershipActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new NewMembershipActivity_.IntentBuilder_(fragment);
  }

  public static NewMembershipActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new NewMembershipActivity_.IntentBuilder_(supportFragment);
  }

  /**
   * findViewById gives null for ids missing from the layout, leaving that field null; toolbar
   * setup runs before initViews.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    bottomSheet = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheet));
    toolbarShadow = ((View) hasViews.internalFindViewById(R.id.toolbarShadow));
    toolbarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.toolbarLayout));
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    tabsWrapper = ((View) hasViews.internalFindViewById(R.id.tabsWrapper));
    tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
    fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
    features = ((RecyclerView) hasViews.internalFindViewById(R.id.features));
    loading = ((View) hasViews.internalFindViewById(R.id.loading));
    initToolbar();
    initViews();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Returning true marks the item consumed; the Up button goes to homeSelected without calling
    // super.
    boolean ret_ = true;
    if (item.getItemId() == android.R.id.home) {
      homeSelected();
    } else {
      ret_ = super.onOptionsItemSelected(item);
    }
    return ret_;
  }

  private void injectExtras_() {
    // getExtras is null when the intent carries no extras; a missing key leaves sourcePage as it
    // was.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(NewMembershipActivity_.SOURCE_PAGE_EXTRA)) {
        sourcePage = extras_.getString(SOURCE_PAGE_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reading extras whenever the intent is replaced keeps sourcePage in step with the newest
    // intent.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys must match the ones read in restoreSavedInstanceState_.
    outState.putInt("toolbarTextColor", toolbarTextColor);
    outState.putString("sourcePage", sourcePage);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState!= null) {
      // getInt gives 0 when the key is absent.
      toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
      sourcePage = savedInstanceState.getString("sourcePage");
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request codes 17 and 50 reach a handler here; any other code is left to
    // super.onActivityResult.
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
    // Posts with no delay, so callers on any thread can report errors; the parent's handling runs
    // later on the UI thread, not before this method returns.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        NewMembershipActivity_.super.networkError(title, e);
      }

    }, 0L);
  }

  /**
   * Same pattern as networkError: the caller returns at once and the parent's method runs on the
   * UI thread, so the purchase callbacks below can be called from a background thread.
   */
  @Override
  void verificationSuccess(final Purchase purchase, final RestUser user) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        NewMembershipActivity_.super.verificationSuccess(purchase, user);
      }

    }, 0L);
  }

  @Override
  void verificationFailed(final String error) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        NewMembershipActivity_.super.verificationFailed(error);
      }

    }, 0L);
  }

  @Override
  void restoreSuccess(final Purchase purchase, final RestUser user) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        NewMembershipActivity_.super.restoreSuccess(purchase, user);
      }

    }, 0L);
  }

  @Override
  void restoreFailed(final String error) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        NewMembershipActivity_.super.restoreFailed(error);
      }

    }, 0L);
  }

  /**
   * loading and loaded are posted in call order, so a loading call followed by loaded from a
   * worker thread runs in that order on the UI thread.
   */
  @Override
  public void loading() {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        NewMembershipActivity_.super.loading();
      }

    }, 0L);
  }

  @Override
  public void loaded() {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        NewMembershipActivity_.super.loaded();
      }

    }, 0L);
  }

  @Override
  public void onError(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        NewMembershipActivity_.super.onError(message);
      }

    }, 0L);
  }

  @Override
  void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
    // Runs the parent's work on the background executor and returns at once; a Throwable is passed
    // to the default uncaught-exception handler instead of being lost inside the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

      @Override
      public void execute() {
        try {
          NewMembershipActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  void verifyServer(final String membershipType, final Purchase purchase) {
    // Server verification runs off the main thread; the verification callbacks above post back to
    // the UI thread, so the parent's code can call them from here.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

      @Override
      public void execute() {
        try {
          NewMembershipActivity_.super.verifyServer(membershipType, purchase);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  void restoreServer(final String membershipType, final Purchase purchase) {
    // Same background handling as verifyServer, used for restoring a purchase.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

      @Override
      public void execute() {
        try {
          NewMembershipActivity_.super.restoreServer(membershipType, purchase);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Builds the intent for NewMembershipActivity_ and picks who starts it, so results go back to
   * the right fragment or activity.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    /**
     * At most one of these two fields is set, by the constructor used; both null means the builder
     * context starts the activity.
     */
    private androidx.fragment.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, NewMembershipActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity serves as the intent's context, while the fragment is kept so it
      // receives the result.
      super(fragment.getActivity(), NewMembershipActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), NewMembershipActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Priority: support fragment (lastOptions is not passed), then platform fragment, then an
      // Activity context; a plain context can't get a result, so it only starts the activity and
      // requestCode is dropped.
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

    /**
     * Stores the value under SOURCE_PAGE_EXTRA, where injectExtras_ reads it on launch.
     */
    public NewMembershipActivity_.IntentBuilder_ sourcePage(String sourcePage) {
      return super.extra(NewMembershipActivity_.SOURCE_PAGE_EXTRA, sourcePage);
    }

  }

}
