/*
 * Subclass of KWebViewActivity that uses the AndroidAnnotations runtime to supply helpers, intent
 * extras, saved state, options-menu handling and thread dispatch, plus a fluent builder for
 * launching it. During onCreate, init_ fills the helper fields, reads extras, overlays saved
 * state, runs init() and registers on the EventBus. The later setContentView call triggers
 * onViewChanged, which binds loadingView and runs the toolbar and view setup. loaded, loading and
 * networkError are reposted to the UI thread, sendUserSessionToBackend runs on a background
 * executor, and onDestroy undoes the EventBus registration.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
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
import org.jetbrains.annotations.Nullable;

public final class KWebViewActivity_ extends KWebViewActivity implements BeanHolder, HasViews, OnViewChangedListener {

  /**
   * Each extra key matches the name of the field it fills, and onSaveInstanceState uses the same
   * strings as bundle keys for those fields.
   */
  public static final String ARTICLE_PARCEL_EXTRA = "articleParcel";
  public static final String AUTH_EXTRA = "auth";
  public static final String HEADERS_EXTRA = "headers";
  public static final String JS_EXTRA = "js";
  public static final String MINIMAL_ACTION_BAR_EXTRA = "minimalActionBar";
  public static final String SHARE_URL_EXTRA = "shareUrl";
  public static final String SHOW_ACTION_BAR_EXTRA = "showActionBar";
  public static final String TITLE_EXTRA = "title";
  public static final String URL_EXTRA = "url";
  /**
   * Holds the view-binding listener registered in init_; calling notifyViewChanged on it is what
   * runs onViewChanged after each setContentView overload.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Backing store for BeanHolder with one instance per class key; a second putBean for the same
   * class replaces the first.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier the current one so the registerOnViewChangedListener call in
    // init_ lands on it; the previous notifier is put back right after super.onCreate, so
    // registrations outside this window do not reach this activity.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate, so the fields from extras and saved state are already set
    // when the parent's onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the notifier is restored, yet onViewChanged still fires because the
    // setContentView overrides notify onViewChangedNotifier_ directly.
    setContentView(com.lantatia.tvshowtime.R.layout.activity_web_view);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.app = TVShowTimeApplication_.getInstance();
    this.darkModeHelper = DarkModeHelper_.getInstance_(this);
    this.trackingHelper = TrackingHelper_.getInstance_(this);
    this.langHelper = LangHelper_.getInstance_(this);
    this.activityHelper = ActivityHelper_.getInstance_(this);
    this.tzIntent = TZIntent_.getInstance_(this);
    this.followUtil = FollowUtil_.getInstance_(this);
    this.watchUtil = WatchUtil_.getInstance_(this);
    // Extras are read first and saved state second, so after a recreation the saved values win: if
    // the intent carries url A and the saved bundle holds url B, url ends up as B.
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
    // bus is assigned before init() runs and is registered only after init returns; onDestroy
    // unregisters this same instance.
    bus = EventBus.getDefault();
    init();
    bus.register(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(com.lantatia.tvshowtime.R.menu.web_view, menu);
    // These menu item references stay null until the options menu is first created.
    menuRefresh = menu.findItem(com.lantatia.tvshowtime.R.id.menuRefresh);
    menuShare = menu.findItem(com.lantatia.tvshowtime.R.id.menuShare);
    menuShareGroup = menu.findItem(com.lantatia.tvshowtime.R.id.menuShareGroup);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Each handled id returns true to consume the click; any other id falls through to the
    // parent's handling.
    switch (item.getItemId()) {
      case android.R.id.home:
        homeSelected();
        return true;
      case com.lantatia.tvshowtime.R.id.menuRefresh:
        refresh();
        return true;
      case com.lantatia.tvshowtime.R.id.menuShare:
        menuShare();
        return true;
      case com.lantatia.tvshowtime.R.id.menuOpenExternal:
        menuOpenExternal();
        return true;
      case com.lantatia.tvshowtime.R.id.menuClose:
        menuClose();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering after super.onDestroy pairs with the register call at the end of init_.
    bus.unregister(this);
  }

  private void injectExtras_() {
    // With no extras bundle nothing changes, and only keys present in the bundle are copied, so a
    // field whose key is absent keeps its current or default value.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(TITLE_EXTRA)) {
        title = extras_.getString(TITLE_EXTRA);
      }
      if (extras_.containsKey(URL_EXTRA)) {
        url = extras_.getString(URL_EXTRA);
      }
      if (extras_.containsKey(HEADERS_EXTRA)) {
        // Headers arrive wrapped by Parceler, as the builder's headers method writes them, so they
        // must be unwrapped here before the cast to a map.
        headers = (Map<String, String>) org.parceler.Parcels.unwrap(extras_.getParcelable(HEADERS_EXTRA));
      }
      if (extras_.containsKey(SHARE_URL_EXTRA)) {
        shareUrl = extras_.getString(SHARE_URL_EXTRA);
      }
      if (extras_.containsKey(JS_EXTRA)) {
        js = extras_.getBoolean(JS_EXTRA);
      }
      if (extras_.containsKey(AUTH_EXTRA)) {
        auth = extras_.getBoolean(AUTH_EXTRA);
      }
      if (extras_.containsKey(SHOW_ACTION_BAR_EXTRA)) {
        showActionBar = extras_.getBoolean(SHOW_ACTION_BAR_EXTRA);
      }
      if (extras_.containsKey(MINIMAL_ACTION_BAR_EXTRA)) {
        minimalActionBar = extras_.getBoolean(MINIMAL_ACTION_BAR_EXTRA);
      }
      if (extras_.containsKey(ARTICLE_PARCEL_EXTRA)) {
        articleParcel = extras_.getParcelable(ARTICLE_PARCEL_EXTRA);
      }
    }
  }

  @Override
  public void setContentView(int layoutResId) {
    super.setContentView(layoutResId);
    // Each overload notifies only after the content view is in place, so onViewChanged can find
    // the layout's views.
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
    // Replacing the intent re-runs injectExtras_, so fields are refreshed from the new extras
    // while fields whose keys are missing from it keep their old values.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The parent's screenName, autoTrack and pageTitle are saved alongside this activity's extras
    // so restoreSavedInstanceState_ can reload every one of them.
    super.onSaveInstanceState(outState);
    outState.putString("screenName", this.screenName);
    outState.putBoolean("autoTrack", this.autoTrack);
    outState.putString("pageTitle", this.pageTitle);
    outState.putString("title", this.title);
    outState.putString("url", this.url);
    outState.putParcelable("headers", org.parceler.Parcels.wrap(this.headers));
    outState.putString("shareUrl", this.shareUrl);
    outState.putBoolean("js", this.js);
    outState.putBoolean("auth", this.auth);
    outState.putBoolean("showActionBar", this.showActionBar);
    outState.putBoolean("minimalActionBar", this.minimalActionBar);
    outState.putParcelable("articleParcel", this.articleParcel);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // A null bundle means a fresh start, so the values taken from the extras stay in place.
    if (savedInstanceState == null) {
      return;
    }
    // Every key is read unconditionally, so a missing key yields null for strings and false for
    // booleans.
    screenName = ((String) savedInstanceState.getString("screenName"));
    autoTrack = ((boolean) savedInstanceState.getBoolean("autoTrack"));
    pageTitle = ((String) savedInstanceState.getString("pageTitle"));
    title = ((String) savedInstanceState.getString("title"));
    url = ((String) savedInstanceState.getString("url"));
    // This unwrap must mirror the Parcels.wrap used for headers in onSaveInstanceState.
    headers = ((Map<String, String> ) org.parceler.Parcels.unwrap(savedInstanceState.getParcelable("headers")));
    shareUrl = ((String) savedInstanceState.getString("shareUrl"));
    js = ((boolean) savedInstanceState.getBoolean("js"));
    auth = ((boolean) savedInstanceState.getBoolean("auth"));
    showActionBar = ((boolean) savedInstanceState.getBoolean("showActionBar"));
    minimalActionBar = ((boolean) savedInstanceState.getBoolean("minimalActionBar"));
    articleParcel = ((Parcelable) savedInstanceState.getParcelable("articleParcel"));
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: the caller's expected view type must match the view found at that id.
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
    // loadingView is bound before initAppBarToolbar, initToolbar and initViews run, in that order.
    loadingView = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.loadingView);
    initAppBarToolbar();
    initToolbar();
    initViews();
  }

  @Override
  public void loaded() {
    // Hands the parent's loaded() to UiThreadExecutor with an empty id and zero delay.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KWebViewActivity_.super.loaded();
      }
    }, 0);
  }

  @Override
  public void loading() {
    // Same UI-thread dispatch as loaded, applied to the parent's loading().
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KWebViewActivity_.super.loading();
      }
    }, 0);
  }

  @Override
  public void networkError(final @Nullable Exception e, final @Nullable Function0<Unit> wantsToRefresh) {
    // e and wantsToRefresh are final so the posted Runnable can capture them and pass both to the
    // parent's networkError on the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KWebViewActivity_.super.networkError(e, wantsToRefresh);
      }
    }, 0);
  }

  @Override
  public void sendUserSessionToBackend(final int userId, final @Nullable String platform, final @Nullable String source, final @Nullable String deepLink, final @Nullable String medium, final @Nullable String campaign, final @Nullable String content) {
    // Runs the parent's session upload on BackgroundExecutor; any Throwable is passed to the
    // default uncaught-exception handler so it is not silently lost in the executor thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          KWebViewActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  /**
   * The Fragment form makes startForResult route the request through that fragment.
   */
  public static IntentBuilder_ intent(Fragment fragmentSupport) {
    return new IntentBuilder_(fragmentSupport);
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, KWebViewActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // fragment.getActivity() supplies the context, so the fragment must be attached when the
      // builder is created.
      super(fragment.getActivity(), KWebViewActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment receives the result itself, and an Activity context starts for result with any
      // options set on the builder; any other context cannot receive results, so it only starts
      // the activity and the request code is dropped.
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

    public IntentBuilder_ title(String title) {
      return super.extra(TITLE_EXTRA, title);
    }

    public IntentBuilder_ url(String url) {
      return super.extra(URL_EXTRA, url);
    }

    public IntentBuilder_ headers(Map<String, String> headers) {
      // The map is wrapped with Parceler so it fits in the intent, matching the unwrap in
      // injectExtras_.
      return super.extra(HEADERS_EXTRA, org.parceler.Parcels.wrap(headers));
    }

    public IntentBuilder_ shareUrl(String shareUrl) {
      return super.extra(SHARE_URL_EXTRA, shareUrl);
    }

    public IntentBuilder_ js(boolean js) {
      return super.extra(JS_EXTRA, js);
    }

    public IntentBuilder_ auth(boolean auth) {
      return super.extra(AUTH_EXTRA, auth);
    }

    public IntentBuilder_ showActionBar(boolean showActionBar) {
      return super.extra(SHOW_ACTION_BAR_EXTRA, showActionBar);
    }

    public IntentBuilder_ minimalActionBar(boolean minimalActionBar) {
      return super.extra(MINIMAL_ACTION_BAR_EXTRA, minimalActionBar);
    }

    public IntentBuilder_ articleParcel(Parcelable articleParcel) {
      return super.extra(ARTICLE_PARCEL_EXTRA, articleParcel);
    }
  }
}
