/*
 * Gives the account-connect screen an AndroidAnnotations subclass that injects helper singletons,
 * the intentData and isFromSettings extras and saved toolbar state. It then runs the parent's
 * init() and registers the activity on the default EventBus, and onDestroy unregisters it.
 * onCreate installs this activity's OnViewChangedNotifier while init_ and super.onCreate run.
 * After that, setContentView fires that notifier, which binds views, wires the two login buttons
 * and calls initToolbar() then initViews(). loading, loaded and networkError are sent to the UI
 * thread and sendUserSessionToBackend to a background thread. IntentBuilder_ writes the extras
 * injectExtras_ reads.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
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
import org.greenrobot.eventbus.EventBus;

public final class KConnectActivity_
  extends KConnectActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Keys shared between IntentBuilder_ setters and injectExtras_; both sides must use the same
   * string.
   */
  public final static String INTENT_DATA_EXTRA = "intentData";
  public final static String IS_FROM_SETTINGS_EXTRA = "isFromSettings";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

  /**
   * Order matters: helpers, then extras, then saved state (which overrides extras), then bus
   * lookup, parent init(), and only then bus registration.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = TVShowTimeApplication_.getInstance();
    trackingHelper = TrackingHelper_.getInstance_(this);
    fbUtil = FacebookUtil_.getInstance_(this);
    twUtil = TwitterUtil_.getInstance_(this);
    prefsHelper = PrefsHelper_.getInstance_(this);
    activityHelper = ActivityHelper_.getInstance_(this);
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
    // Assigned before init() so the parent's init() can already post through bus, but registration
    // waits until init() returns.
    bus = EventBus.getDefault();
    init();
    // Subscribing after init() means events posted during init() are not delivered to this
    // activity.
    bus.register(this);
  }

  private void injectExtras_() {
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(INTENT_DATA_EXTRA)) {
        // getParcelable is cast to Uri; a parcelable of another type stored under this key throws
        // ClassCastException.
        intentData = ((Uri) extras_.getParcelable(INTENT_DATA_EXTRA));
      }
      if (extras_.containsKey(IS_FROM_SETTINGS_EXTRA)) {
        // getBoolean yields false if the stored value is not a boolean.
        isFromSettings = extras_.getBoolean(IS_FROM_SETTINGS_EXTRA);
      }
    }
  }

  /**
   * Without a saved bundle the values from extras stand; with one, intentData and isFromSettings
   * are replaced by the saved copies.
   */
  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return ;
    }
    displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
    toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
    screenName = savedInstanceState.getString("screenName");
    intentData = ((Uri) savedInstanceState.getParcelable("intentData"));
    isFromSettings = savedInstanceState.getBoolean("isFromSettings");
  }

  @Override
  public void networkError(@Nullable final Exception e, final Function0<Unit> onRefresh) {
    // Posted with zero delay so the parent's error UI always runs on the main thread whatever
    // thread reported the failure.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        KConnectActivity_ .super.networkError(e, onRefresh);
      }
    }
    , 0L);
  }

  @SuppressWarnings("unchecked")
  public<T >T getBean(Class<T> beanClass) {
    // Null when no bean was stored for that exact class.
    return ((T)beans_.get(beanClass));
  }

  public<T >void putBean(Class<T> beanClass, T bean) {
    beans_ .put(beanClass, bean);
  }

  @Override
  public void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
    // Runs the parent's upload on a background thread with an empty id and serial and no delay.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          KConnectActivity_ .super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
        } catch (Throwable e) {
          // Sends any failure to the default uncaught-exception handler instead of letting the
          // executor swallow it.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  public static KConnectActivity_ .IntentBuilder_ intent(Context context) {
    return new KConnectActivity_ .IntentBuilder_(context);
  }

  public static KConnectActivity_ .IntentBuilder_ intent(Fragment fragment) {
    return new KConnectActivity_ .IntentBuilder_(fragment);
  }

  /**
   * Super first keeps framework state; the added keys mirror what restoreSavedInstanceState_
   * reads.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("displayToolbarIcon", displayToolbarIcon);
    outState.putInt("toolbarTextColor", toolbarTextColor);
    outState.putString("screenName", screenName);
    outState.putParcelable("intentData", intentData);
    outState.putBoolean("isFromSettings", isFromSettings);
  }

  @Override
  public void loading() {
    // loading and loaded both hop to the main thread, so background callbacks can toggle the
    // progress state directly.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        KConnectActivity_ .super.loading();
      }
    }
    , 0L);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request codes 7 and 9 are routed; other results reach only super.onActivityResult.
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
  public void loaded() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        KConnectActivity_ .super.loaded();
      }
    }
    , 0L);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier current so init_ registers its listener there; the previous
    // notifier comes back right after super.onCreate.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    // Inflating the layout triggers onViewChanged through the setContentView override below.
    setContentView(R.layout.activity_connect);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Extras from the new intent overwrite intentData and isFromSettings; saved state is not
    // consulted again.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    bus.unregister(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    bottomSheetLayout = hasViews.internalFindViewById(R.id.bottomsheet);
    contentFrame = hasViews.internalFindViewById(R.id.contentFrame);
    appBarLayout = hasViews.internalFindViewById(R.id.appbar);
    toolbar = hasViews.internalFindViewById(R.id.tbToolbar);
    toolbarTitle = hasViews.internalFindViewById(R.id.tbTitle);
    toolbarSubtitle = hasViews.internalFindViewById(R.id.tbSubtitle);
    tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
    tabs = hasViews.internalFindViewById(R.id.tabs);
    fitLayout = hasViews.internalFindViewById(R.id.fitLayout);
    // The buttons are looked up locally and not kept in fields; each gets a listener only if the
    // layout contains it.
    View view_fb_login = hasViews.internalFindViewById(R.id.btFacebookLogin);
    View view_tweet_login = hasViews.internalFindViewById(R.id.btTwitterLogin);
    if (view_fb_login!= null) {
      view_fb_login.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          btFacebookLogin();
        }
      }
      );
    }
    if (view_tweet_login!= null) {
      view_tweet_login.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          btTwitterLogin();
        }
      }
      );
    }
    // Runs after all fields and click listeners are set, so both methods can rely on the bound
    // views (null where an id is absent).
    initToolbar();
    initViews();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the framework home id is handled here; it calls homeSelected and consumes the event.
    switch (item.getItemId()) {
      case android.R.id.home:
        homeSelected();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<KConnectActivity_ .IntentBuilder_>
  {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, KConnectActivity_ .class);
    }

    /**
     * Needs an attached fragment, since its host activity becomes the launch context.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), KConnectActivity_ .class);
      fragmentSupport_ = fragment;
    }

    public KConnectActivity_ .IntentBuilder_ intentData(Uri intentData) {
      return super.extra(INTENT_DATA_EXTRA, intentData);
    }

    public KConnectActivity_ .IntentBuilder_ isFromSettings(boolean isFromSettings) {
      return super.extra(IS_FROM_SETTINGS_EXTRA, isFromSettings);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment given to the builder receives the result; otherwise an Activity context does.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          // With a non-Activity context no result can come back, so requestCode is ignored.
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
