/*
 * Hosts the welcome flow as a subclass of KFlutterWelcomeActivity. It injects helper singletons,
 * copies intent extras and saved state into inherited fields, and binds the loading view once a
 * layout is set. In onCreate, a private view notifier is installed while init_ runs, so the
 * activity's own view listener goes to that notifier. Calling setContentView later fires that
 * notifier. Several parent callbacks are re-posted to the UI thread or run on a background
 * executor. IntentBuilder_ writes extras under the same keys that injectExtras_ reads back.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.FlutterHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.AppleUtil_;
import com.lantatia.tvshowtime.util.GoogleUtil_;

import io.flutter.embedding.android.TransparencyMode;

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
import org.jetbrains.annotations.Nullable;

/**
 * Adds dependency wiring, state persistence and thread dispatch around the parent's behaviour,
 * delegating the real work to super calls.
 */
public final class KFlutterWelcomeActivity_
  extends KFlutterWelcomeActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * These keys are shared by injectExtras_ and IntentBuilder_; the saved-state code uses the same
   * strings as literals, so renaming one means renaming all of them.
   */
  public final static String ENGINE_ID_EXTRA = "engineId";
  public final static String NEW_ENGINE_EXTRA = "newEngine";
  public final static String PARAMS_EXTRA = "params";
  public final static String ROUTE_EXTRA = "route";
  public final static String TRANSPARENCY_MODE_EXTRA = "transparencyMode";
  /**
   * Collects listeners registered during init_ and notifies them each time any setContentView
   * overload runs.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Holds beans stored through putBean, keyed by exact class; getBean on an unregistered class
   * returns null.
   */
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

  /**
   * Extras are injected before saved state is restored, so on recreation the saved values override
   * the intent's. The bus is assigned before init() runs, and registration happens only after
   * init() finishes.
   */
  private void init_(Bundle savedInstanceState) {
    // The static register call attaches this activity to whichever notifier is current, so it only
    // reaches onViewChangedNotifier_ because onCreate swaps that notifier in first.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = ((com.lantatia.tvshowtime.TVShowTimeApplication) com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance());
    darkModeHelper = (com.lantatia.tvshowtime.helper.DarkModeHelper) DarkModeHelper_.getInstance_(this);
    trackingHelper = (com.lantatia.tvshowtime.tracking.TrackingHelper) TrackingHelper_.getInstance_(this);
    langHelper = (com.lantatia.tvshowtime.helper.LangHelper) LangHelper_.getInstance_(this);
    activityHelper = (com.lantatia.tvshowtime.helper.ActivityHelper) ActivityHelper_.getInstance_(this);
    flutterHelper = (com.lantatia.tvshowtime.helper.FlutterHelper) FlutterHelper_.getInstance_(this);
    facebookUtil = (com.lantatia.tvshowtime.helper.FacebookUtil) FacebookUtil_.getInstance_(this);
    twitterUtil = (com.lantatia.tvshowtime.helper.TwitterUtil) TwitterUtil_.getInstance_(this);
    googleUtil = (com.lantatia.tvshowtime.util.GoogleUtil) GoogleUtil_.getInstance_(this);
    appleUtil = (com.lantatia.tvshowtime.util.AppleUtil) AppleUtil_.getInstance_(this);
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
    bus = org.greenrobot.eventbus.EventBus.getDefault();
    init();
    bus.register(this);
  }

  /**
   * Only keys that are present overwrite fields. For example, a new intent given to setIntent
   * without "route" keeps the previous route value.
   */
  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey(ENGINE_ID_EXTRA)) {
        engineId = extras_.getString(ENGINE_ID_EXTRA);
      }
      if (extras_.containsKey(NEW_ENGINE_EXTRA)) {
        newEngine = extras_.getBoolean(NEW_ENGINE_EXTRA);
      }
      if (extras_.containsKey(ROUTE_EXTRA)) {
        route = extras_.getString(ROUTE_EXTRA);
      }
      if (extras_.containsKey(PARAMS_EXTRA)) {
        params = extras_.getString(PARAMS_EXTRA);
      }
      if (extras_.containsKey(TRANSPARENCY_MODE_EXTRA)) {
        transparencyMode = ((TransparencyMode) extras_.getSerializable(TRANSPARENCY_MODE_EXTRA));
      }
    }
  }

  public static KFlutterWelcomeActivity_ .IntentBuilder_ intent(Context context) {
    return new KFlutterWelcomeActivity_ .IntentBuilder_(context);
  }

  public static KFlutterWelcomeActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
    return new KFlutterWelcomeActivity_ .IntentBuilder_(supportFragment);
  }

  /**
   * A null bundle means a fresh start. Otherwise every field is overwritten, and a missing key
   * yields null for strings and false for booleans.
   */
  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    screenName = savedInstanceState.getString("screenName");
    autoTrack = savedInstanceState.getBoolean("autoTrack");
    engineId = savedInstanceState.getString("engineId");
    newEngine = savedInstanceState.getBoolean("newEngine");
    route = savedInstanceState.getString("route");
    params = savedInstanceState.getString("params");
    transparencyMode = ((TransparencyMode) savedInstanceState.getSerializable("transparencyMode"));
  }

  /**
   * This is an unchecked cast; it is correct only if putBean stored an instance of beanClass under
   * that key.
   */
  @Override
  public<T > T getBean(Class<T> beanClass) {
    return ((T) beans_.get(beanClass));
  }

  public<T extends View > T internalFindViewById(int id) {
    return findViewById(id);
  }

  /**
   * Posts the parent's handling to the UI thread with zero delay, so this can be called from
   * background work such as sendUserSessionToBackend.
   */
  @Override
  public void loaded() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        KFlutterWelcomeActivity_ .super.loaded();
      }

    }
    , 0);
  }

  @Override
  public void loading() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        KFlutterWelcomeActivity_ .super.loading();
      }

    }
    , 0);
  }

  /**
   * Parameters are final so the Runnable can capture them; both may be null and are passed to the
   * parent unchanged.
   */
  @Override
  public void networkError(@Nullable final Exception e, @Nullable final Function0<Unit> callback) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        KFlutterWelcomeActivity_ .super.networkError(e, callback);
      }

    }
    , 0);
  }

  /**
   * Order matters: the private notifier must be current while init_ registers the listener, and
   * the previous notifier is restored before the layout is set. setContentView still notifies
   * through the field, not the static current one.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_k_flutter);
  }

  /**
   * Unregisters from the bus that init_ registered, after the parent's teardown.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    bus.unregister(this);
  }

  /**
   * The toolbar home button is consumed by homeSelected(); every other item falls through to the
   * parent.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        this.homeSelected();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Keys here must match those read in restoreSavedInstanceState_. The transparency mode is stored
   * as a Serializable, which matches the cast done on restore.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("screenName", screenName);
    outState.putBoolean("autoTrack", autoTrack);
    outState.putString("engineId", engineId);
    outState.putBoolean("newEngine", newEngine);
    outState.putString("route", route);
    outState.putString("params", params);
    outState.putSerializable("transparencyMode", transparencyMode);
  }

  /**
   * Re-binds loadingView from the current layout each time a content view is set, so it can be
   * null if that layout lacks fl_loading.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    loadingView = hasViews.internalFindViewById(R.id.fl_loading);
  }

  @Override
  public<T > void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  /**
   * Runs the parent's upload off the main thread. Any Throwable is handed to the default
   * uncaught-exception handler on the worker thread.
   */
  @Override
  public void sendUserSessionToBackend(final int userId, @Nullable final String platform, @Nullable final String source, @Nullable final String deepLink, @Nullable final String medium, @Nullable final String campaign, @Nullable final String content) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          KFlutterWelcomeActivity_ .super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Re-reads extras so fields reflect the replacement intent; only keys present in it change
   * values.
   */
  @Override
  public void setIntent(Intent newIntent) {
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

  /**
   * Fluent builder for intents that open this activity; each setter stores one extra and returns
   * the builder for chaining.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<KFlutterWelcomeActivity_ .IntentBuilder_>
  {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, KFlutterWelcomeActivity_.class);
    }

    /**
     * Uses the fragment's host activity as the context and keeps the fragment, so startForResult
     * delivers the result to that fragment.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), KFlutterWelcomeActivity_.class);
      fragmentSupport_ = fragment;
    }

    public KFlutterWelcomeActivity_ .IntentBuilder_ engineId(String engineId) {
      return super.extra(ENGINE_ID_EXTRA, engineId);
    }

    public KFlutterWelcomeActivity_ .IntentBuilder_ newEngine(boolean newEngine) {
      return super.extra(NEW_ENGINE_EXTRA, newEngine);
    }

    public KFlutterWelcomeActivity_ .IntentBuilder_ params(String params) {
      return super.extra(PARAMS_EXTRA, params);
    }

    public KFlutterWelcomeActivity_ .IntentBuilder_ route(String route) {
      return super.extra(ROUTE_EXTRA, route);
    }

    /**
     * Chooses a launch path. A fragment gets the result first; otherwise an Activity context
     * launches for result with any stored options. Any other context falls back to a plain start
     * without a request code, so no result comes back.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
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
     * The mode goes in as a Serializable extra and is read back with getSerializable and a cast in
     * injectExtras_.
     */
    public KFlutterWelcomeActivity_ .IntentBuilder_ transparencyMode(TransparencyMode transparencyMode) {
      return super.extra(TRANSPARENCY_MODE_EXTRA, transparencyMode);
    }

  }

}
