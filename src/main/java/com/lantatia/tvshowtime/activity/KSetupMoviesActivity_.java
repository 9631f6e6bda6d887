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
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.constant.KSetupEntities;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.UserHelper_;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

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
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Activity that injects helpers, the start step and saved state, binds views and clicks before the
 * base class uses them, and moves selected calls onto the UI thread or a background thread.
 */
public final class KSetupMoviesActivity_ extends KSetupMoviesActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

  public static final String M_STEP_EXTRA = "mStep";

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> beans_ = new HashMap();

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    app = TVShowTimeApplication_.getInstance();
    darkModeHelper = DarkModeHelper_.getInstance_(this);
    trackingHelper = TrackingHelper_.getInstance_(this);
    langHelper = LangHelper_.getInstance_(this);
    activityHelper = ActivityHelper_.getInstance_(this);
    msUtils = KMicroServicesUtils_.getInstance_(this);
    prefsHelper = PrefsHelper_.getInstance_(this);
    userHelper = UserHelper_.getInstance_(this);
    injectExtras_();
    // Saved state is applied after the extras, so after recreation the saved step wins.
    restoreSavedInstanceState_(savedInstanceState);
    bus = EventBus.getDefault();
    // The bus is registered last. onDestroy unregisters it, so the two calls must stay paired.
    bus.register(this);
  }

  public static KSetupMoviesActivity_.IntentBuilder_ intent(Context context) {
    return new KSetupMoviesActivity_.IntentBuilder_(context);
  }

  public static KSetupMoviesActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new KSetupMoviesActivity_.IntentBuilder_(supportFragment);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // A missing key leaves the first step in place.
    if (extras_ != null) {
      if (extras_.containsKey(M_STEP_EXTRA)) {
        mStep = (KSetupMoviesActivity.STEP) extras_.getSerializable(M_STEP_EXTRA);
      }
    }
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // This is null on a first launch, and the fields then keep their extras or defaults.
    if (savedInstanceState == null) {
      return;
    }
    screenName = savedInstanceState.getString("screenName");
    autoTrack = savedInstanceState.getBoolean("autoTrack");
    pageTitle = savedInstanceState.getString("pageTitle");
    mStep = (KSetupMoviesActivity.STEP) savedInstanceState.getSerializable("mStep");
  }

  @Override
  public <T> T getBean(Class<T> name) {
    return (T) beans_.get(name);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void loaded() {
    // Posts the call to the UI thread so that background tasks may call it.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KSetupMoviesActivity_.super.loaded();
      }
    }, 0L);
  }

  @Override
  public void loading() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KSetupMoviesActivity_.super.loading();
      }
    }, 0L);
  }

  @Override
  public void networkError(final @Nullable Exception exception, final @Nullable Function0<Unit> refresh) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KSetupMoviesActivity_.super.networkError(exception, refresh);
      }
    }, 0L);
  }

  @Override
  public void finishSetup() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KSetupMoviesActivity_.super.finishSetup();
      }
    }, 0L);
  }

  @Override
  public void moviesSaved() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KSetupMoviesActivity_.super.moviesSaved();
      }
    }, 0L);
  }

  @Override
  public void onMovieSelected(final @NotNull RestMovie movie, final @NotNull KSetupEntities.TYPE type) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KSetupMoviesActivity_.super.onMovieSelected(movie, type);
      }
    }, 0L);
  }

  @Override
  public void updateHandleBar() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KSetupMoviesActivity_.super.updateHandleBar();
      }
    }, 0L);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in this instance's notifier first makes this activity listen on its own notifier,
    // and the previous one is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate so the helpers, the step and the bus are set before any
    // base-class code reads them.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This triggers onViewChanged, so views are bound only after onCreate's setup has finished.
    setContentView(R.layout.activity_k_setup_movies);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    bus.unregister(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up button is consumed here and never reaches the superclass.
    if (item.getItemId() == android.R.id.home) {
      homeSelected();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys must match the ones read in restoreSavedInstanceState_.
    outState.putString("screenName", screenName);
    outState.putBoolean("autoTrack", autoTrack);
    outState.putString("pageTitle", pageTitle);
    outState.putSerializable("mStep", mStep);
  }

  /**
   * A view missing from the layout leaves its field null and gets no click listener.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    loadingView = hasViews.internalFindViewById(R.id.loadingView);
    View view_btContinue = hasViews.internalFindViewById(R.id.btContinue);
    View view_search = hasViews.internalFindViewById(R.id.search);
    if (view_btContinue != null) {
      view_btContinue.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          KSetupMoviesActivity_.this.btContinue();
        }
      });
    }
    if (view_search != null) {
      view_search.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          KSetupMoviesActivity_.this.search();
        }
      });
    }
    initAppBarToolbar();
    initToolbar();
    initViews();
  }

  @Override
  public <T> void putBean(Class<T> name, T bean) {
    beans_.put(name, bean);
  }

  @Override
  public void sendUserSessionToBackend(final int userId, final @Nullable String platform, final @Nullable String source, final @Nullable String deepLink, final @Nullable String medium, final @Nullable String campaign, final @Nullable String content) {
    // Returns at once. A failure in the call goes to the default uncaught-exception handler rather
    // than back to the caller.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          KSetupMoviesActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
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
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<KSetupMoviesActivity_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, KSetupMoviesActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), KSetupMoviesActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment receives the result itself. A context that is not an Activity cannot receive a
      // result, so it starts the activity plainly.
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

    public KSetupMoviesActivity_.IntentBuilder_ mStep(KSetupMoviesActivity.STEP mStep) {
      return super.extra(M_STEP_EXTRA, mStep);
    }
  }
}
