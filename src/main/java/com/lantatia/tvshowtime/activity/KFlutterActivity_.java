/*
 * Subclass of KFlutterActivity that wires its inherited fields before the superclass's onCreate
 * runs. onCreate makes this instance's view-change notifier current, and init_ then assigns the
 * app and helper singletons, copies intent extras, overlays any saved state, calls init() and
 * registers with the default EventBus. After the activity_k_flutter layout is set, every
 * setContentView override fires onViewChanged, which binds loadingView and calls initViews.
 * onSaveInstanceState writes exactly the keys restoreSavedInstanceState_ reads, so the two must
 * change together. loaded, loading and networkError are moved onto the UI thread,
 * sendUserSessionToBackend runs on a background task, and IntentBuilder_ starts the activity with
 * typed extras.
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
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.FlutterHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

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
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public final class KFlutterActivity_ extends KFlutterActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Extra keys that IntentBuilder_ writes and injectExtras_ reads; the same strings are reused
     * as saved-state keys, so renaming one changes both the intent contract and what survives
     * recreation.
     */
    public final static String LOCK_SLIDING_EXTRA = "lockSliding";
    public final static String SLIDE_DIRECTION_EXTRA = "slideDirection";
    public final static String ENGINE_ID_EXTRA = "engineId";
    public final static String NEW_ENGINE_EXTRA = "newEngine";
    public final static String ROUTE_EXTRA = "route";
    public final static String PARAMS_EXTRA = "params";
    public final static String TRANSPARENCY_MODE_EXTRA = "transparencyMode";
    /**
     * Collects the listeners registered while it is the current notifier during onCreate, then
     * tells them whenever setContentView runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-instance store behind getBean and putBean, keyed by class; a second putBean for the same
     * class replaces the first bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    /**
     * Starting point for launching this activity from any Context: chain the extra setters, then
     * start.
     */
    public static KFlutterActivity_.IntentBuilder_ intent(Context context) {
        return new KFlutterActivity_.IntentBuilder_(context);
    }

    /**
     * Fragment variant; startForResult then launches through the fragment, so the result goes back
     * to the fragment rather than its host activity.
     */
    public static KFlutterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new KFlutterActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While onViewChangedNotifier_ is current, the registerOnViewChangedListener call in init_
        // attaches this activity to it; the previous notifier is put back after super.onCreate so
        // later components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the superclass's onCreate already sees helpers,
        // extras and restored fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the old notifier is restored, yet still reaches onViewChanged, because the
        // setContentView override notifies onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_k_flutter);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Dependencies are assigned before extras and init(), so init() and the superclass's
        // onCreate can rely on them being set.
        app = TVShowTimeApplication_.getInstance();
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        langHelper = LangHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        flutterHelper = FlutterHelper_.getInstance_(this);
        injectExtras_();
        // Saved state is applied after extras, so on recreation saved values override the
        // launching intent; a saved route of "b" replaces an extra route of "a".
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // init() finishes before bus.register, so no subscriber method is called while setup is
        // still running.
        init();
        bus.register(this);
    }

    /**
     * Copies only the keys that are present. A missing key leaves the field at its prior value,
     * and a null extras bundle changes nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if ((extras_!= null) && extras_.containsKey(ENGINE_ID_EXTRA)) {
            this.engineId = ((String) extras_.getString(ENGINE_ID_EXTRA));
        }
        if ((extras_!= null) && extras_.containsKey(NEW_ENGINE_EXTRA)) {
            this.newEngine = ((boolean) extras_.getBoolean(NEW_ENGINE_EXTRA));
        }
        if ((extras_!= null) && extras_.containsKey(ROUTE_EXTRA)) {
            this.route = ((String) extras_.getString(ROUTE_EXTRA));
        }
        if ((extras_!= null) && extras_.containsKey(PARAMS_EXTRA)) {
            this.params = ((String) extras_.getString(PARAMS_EXTRA));
        }
        if ((extras_!= null) && extras_.containsKey(TRANSPARENCY_MODE_EXTRA)) {
            // Serializable extras are cast directly, so a value of another type under this key
            // throws ClassCastException.
            this.transparencyMode = ((TransparencyMode) extras_.getSerializable(TRANSPARENCY_MODE_EXTRA));
        }
        if ((extras_!= null) && extras_.containsKey(SLIDE_DIRECTION_EXTRA)) {
            this.slideDirection = ((KBaseChildActivity.SlideDirection) extras_.getSerializable(SLIDE_DIRECTION_EXTRA));
        }
        if ((extras_!= null) && extras_.containsKey(LOCK_SLIDING_EXTRA)) {
            this.lockSliding = ((boolean) extras_.getBoolean(LOCK_SLIDING_EXTRA));
        }
    }

    /**
     * Returns at once on a first launch (null bundle). Otherwise every key is read
     * unconditionally, so an absent key yields null for strings and enums and false for booleans.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // screenName and autoTrack come back only from saved state; no extra sets them.
        this.screenName = ((String) savedInstanceState.getString("screenName"));
        this.autoTrack = ((boolean) savedInstanceState.getBoolean("autoTrack"));
        this.engineId = ((String) savedInstanceState.getString(ENGINE_ID_EXTRA));
        this.newEngine = ((boolean) savedInstanceState.getBoolean(NEW_ENGINE_EXTRA));
        this.route = ((String) savedInstanceState.getString(ROUTE_EXTRA));
        this.params = ((String) savedInstanceState.getString(PARAMS_EXTRA));
        this.transparencyMode = ((TransparencyMode) savedInstanceState.getSerializable(TRANSPARENCY_MODE_EXTRA));
        this.slideDirection = ((KBaseChildActivity.SlideDirection) savedInstanceState.getSerializable(SLIDE_DIRECTION_EXTRA));
        this.lockSliding = ((boolean) savedInstanceState.getBoolean(LOCK_SLIDING_EXTRA));
    }

    @Override
    public <T >T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null when nothing was put for that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras each time the intent is replaced, so the fields follow the newest
        // intent, while keys missing from it keep their old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Mirrors restoreSavedInstanceState_ key for key; a field added to one must be added to
        // the other.
        super.onSaveInstanceState(outState);
        outState.putString("screenName", this.screenName);
        outState.putBoolean("autoTrack", this.autoTrack);
        outState.putString(ENGINE_ID_EXTRA, this.engineId);
        outState.putBoolean(NEW_ENGINE_EXTRA, this.newEngine);
        outState.putString(ROUTE_EXTRA, this.route);
        outState.putString(PARAMS_EXTRA, this.params);
        outState.putSerializable(TRANSPARENCY_MODE_EXTRA, this.transparencyMode);
        outState.putSerializable(SLIDE_DIRECTION_EXTRA, this.slideDirection);
        outState.putBoolean(LOCK_SLIDING_EXTRA, this.lockSliding);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Reached through the notifier after each setContentView; findViewById gives null if the
        // current layout has no fl_loading. initViews is called only after loadingView is bound.
        loadingView = ((View) hasViews.internalFindViewById(R.id.fl_loading));
        initViews();
    }

    @Override
    public void loaded() {
        // Hands the superclass call to UiThreadExecutor, so callers on any thread get it run on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KFlutterActivity_.super.loaded();
            }

        }, 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KFlutterActivity_.super.loading();
            }

        }, 0);
    }

    @Override
    public void networkError(@Nullable final Exception exception, @Nullable final Function0<Unit> onRefresh) {
        // Both arguments are captured as finals and passed through unchanged; either may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KFlutterActivity_.super.networkError(exception, onRefresh);
            }

        }, 0);
    }

    @Override
    public void sendUserSessionToBackend(final int userId, @Nullable final String platform, @Nullable final String source, @Nullable final String deepLink, @Nullable final String medium, @Nullable final String campaign, @Nullable final String content) {
        // Runs the superclass upload as a BackgroundExecutor task; this method returns before the
        // upload is done, and the caller gets no result or exception.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KFlutterActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    // A failure is forwarded to the default uncaught-exception handler instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the view is set; all three setContentView variants do this, which is what
        // triggers onViewChanged.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home item is routed to homeSelected and marked handled; other items
        // fall through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the register call in init_.
        bus.unregister(this);
    }

    /**
     * Builds an Intent for KFlutterActivity_; each setter stores one extra under the key
     * injectExtras_ reads and returns the builder for chaining.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, KFlutterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), KFlutterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment builder starts through the fragment, and an Activity context uses
            // ActivityCompat with any stored options. Any other context falls back to
            // startActivity, which drops the request code, so no result comes back.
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

        public IntentBuilder_ lockSliding(boolean lockSliding) {
            return super.extra(LOCK_SLIDING_EXTRA, lockSliding);
        }

        /**
         * The enum travels as a Serializable and is cast back in injectExtras_.
         */
        public IntentBuilder_ slideDirection(KBaseChildActivity.SlideDirection slideDirection) {
            return super.extra(SLIDE_DIRECTION_EXTRA, slideDirection);
        }

        public IntentBuilder_ engineId(String engineId) {
            return super.extra(ENGINE_ID_EXTRA, engineId);
        }

        public IntentBuilder_ newEngine(boolean newEngine) {
            return super.extra(NEW_ENGINE_EXTRA, newEngine);
        }

        public IntentBuilder_ route(String route) {
            return super.extra(ROUTE_EXTRA, route);
        }

        public IntentBuilder_ params(String params) {
            return super.extra(PARAMS_EXTRA, params);
        }

        public IntentBuilder_ transparencyMode(TransparencyMode transparencyMode) {
            return super.extra(TRANSPARENCY_MODE_EXTRA, transparencyMode);
        }

    }

}
