/*
 * Subclass of MatchActivity that supplies helpers, reads the facebook, twitter and contacts
 * extras, saves and restores them with the toolbar state, binds the layout's views and offers a
 * launch builder. onCreate calls init_ before super.onCreate, so the flags are set from extras and
 * then from saved state before the parent runs. The later setContentView call triggers
 * onViewChanged, which binds the views and then runs initToolbar and initChildToolbar.
 * networkError is reposted to the UI thread, sendUserSessionToBackend runs in the background, and
 * onActivityResult sends request codes 7 and 9 to their handlers.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MatchActivity_ extends MatchActivity implements BeanHolder, HasViews, OnViewChangedListener {

  public static final String CONTACTS_EXTRA = "contacts";
  public static final String FACEBOOK_EXTRA = "facebook";
  public static final String TWITTER_EXTRA = "twitter";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier swap makes the listener registered in init_ land on this activity's notifier;
    // the previous one is restored once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(com.lantatia.tvshowtime.R.layout.activity_simple_appbar);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.app = TVShowTimeApplication_.getInstance();
    this.trackingHelper = TrackingHelper_.getInstance_(this);
    this.darkModeHelper = DarkModeHelper_.getInstance_(this);
    this.activityHelper = ActivityHelper_.getInstance_(this);
    // Saved state is applied after extras, so after a recreation a saved flag overrides the value
    // in the launching intent.
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Both the platform home id and the app's own home id lead to homeSelected.
    switch (item.getItemId()) {
      case android.R.id.home:
        homeSelected();
        return true;
      case com.lantatia.tvshowtime.R.id.home:
        homeSelected();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void injectExtras_() {
    // Only keys present in the bundle are copied, so a flag with no extra keeps its false default.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(FACEBOOK_EXTRA)) {
        facebook = extras_.getBoolean(FACEBOOK_EXTRA);
      }
      if (extras_.containsKey(TWITTER_EXTRA)) {
        twitter = extras_.getBoolean(TWITTER_EXTRA);
      }
      if (extras_.containsKey(CONTACTS_EXTRA)) {
        contacts = extras_.getBoolean(CONTACTS_EXTRA);
      }
    }
  }

  @Override
  public void setContentView(int layoutResId) {
    super.setContentView(layoutResId);
    // Notifying after the layout is set lets onViewChanged bind the views that layout contains.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    // A replaced intent re-runs injectExtras_, so the flags follow the new extras.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The parent's displayToolbarIcon, toolbarTextColor and screenName are saved along with the
    // three flags.
    super.onSaveInstanceState(outState);
    outState.putBoolean("displayToolbarIcon", this.displayToolbarIcon);
    outState.putInt("toolbarTextColor", this.toolbarTextColor);
    outState.putString("screenName", this.screenName);
    outState.putBoolean("facebook", this.facebook);
    outState.putBoolean("twitter", this.twitter);
    outState.putBoolean("contacts", this.contacts);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    // Keys are read unconditionally, so a missing key gives false, 0 or null.
    displayToolbarIcon = ((boolean) savedInstanceState.getBoolean("displayToolbarIcon"));
    toolbarTextColor = ((int) savedInstanceState.getInt("toolbarTextColor"));
    screenName = ((String) savedInstanceState.getString("screenName"));
    facebook = ((boolean) savedInstanceState.getBoolean("facebook"));
    twitter = ((boolean) savedInstanceState.getBoolean("twitter"));
    contacts = ((boolean) savedInstanceState.getBoolean("contacts"));
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public <T> T getBean(Class<T> clazz) {
    return (T) beans_.get(clazz);
  }

  @Override
  public <T> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // All nine views are looked up before initToolbar and initChildToolbar run, in that order.
    bottomSheetLayout = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.bottomSheetLayout);
    contentFrame = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.contentFrame);
    appBarLayout = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.appBarLayout);
    toolbar = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.toolbar);
    toolbarTitle = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.toolbarTitle);
    toolbarSubtitle = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.toolbarSubtitle);
    tabsWrapper = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.tabsWrapper);
    tabs = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.tabs);
    fitLayout = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.fitLayout);
    initToolbar();
    initChildToolbar();
  }

  @Override
  public void networkError(final @Nullable Exception e, final Function0<Unit> wantsToRefresh) {
    // Posts the parent's networkError to the UI thread with zero delay, capturing the final
    // arguments.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        MatchActivity_.super.networkError(e, wantsToRefresh);
      }
    }, 0);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The parent handles the result first; then code 7 goes to onActionResult and code 9 to
    // onSettingsResult, each given only resultCode, and any other code is ignored here.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 7:
        onActionResult(resultCode);
        break;
      case 9:
        onSettingsResult(resultCode);
        break;
    }
  }

  @Override
  public void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
    // The upload runs on BackgroundExecutor, and any Throwable is forwarded to the default
    // uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          MatchActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragmentSupport) {
    return new IntentBuilder_(fragmentSupport);
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, MatchActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // getActivity() must be non-null, so the fragment has to be attached when the builder is
      // created.
      super(fragment.getActivity(), MatchActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment gets the result itself and an Activity context starts for result; any other
      // context only starts the activity, dropping requestCode.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Each setter stores a boolean under the key injectExtras_ reads; because load checks facebook
     * first, facebook(true) takes priority over the other flags.
     */
    public IntentBuilder_ facebook(boolean facebook) {
      return super.extra(FACEBOOK_EXTRA, facebook);
    }

    public IntentBuilder_ twitter(boolean twitter) {
      return super.extra(TWITTER_EXTRA, twitter);
    }

    public IntentBuilder_ contacts(boolean contacts) {
      return super.extra(CONTACTS_EXTRA, contacts);
    }
  }
}
