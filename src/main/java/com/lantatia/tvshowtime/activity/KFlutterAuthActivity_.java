/*
 * Subclass of KFlutterAuthActivity that fills its inherited fields before the superclass's
 * onCreate runs. Inside onCreate, init_ assigns the app and helper singletons plus the
 * facebookUtil, twitterUtil, googleUtil and appleUtil instances. It then copies five intent
 * extras, overlays saved state, calls init() and registers with the default EventBus. Setting the
 * layout then fires onViewChanged, which binds only loadingView and calls nothing further.
 * Saved-state keys in onSaveInstanceState and restoreSavedInstanceState_ match one to one; loaded,
 * loading and networkError are moved onto the UI thread, and sendUserSessionToBackend runs in the
 * background.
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
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public final class KFlutterAuthActivity_ extends KFlutterAuthActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Keys shared by IntentBuilder_, injectExtras_ and the saved-state bundle; this activity has
     * no sliding extras.
     */
    public final static String ENGINE_ID_EXTRA = "engineId";
    public final static String NEW_ENGINE_EXTRA = "newEngine";
    public final static String ROUTE_EXTRA = "route";
    public final static String PARAMS_EXTRA = "params";
    public final static String TRANSPARENCY_MODE_EXTRA = "transparencyMode";
    /**
     * Becomes the current notifier during onCreate, so the listener registration in init_ lands
     * here and setContentView can notify it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed bean map for getBean and putBean; putting the same class twice keeps only the
     * latest bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static KFlutterAuthActivity_.IntentBuilder_ intent(Context context) {
        return new KFlutterAuthActivity_.IntentBuilder_(context);
    }

    /**
     * Launches through the fragment in startForResult, so results return to that fragment.
     */
    public static KFlutterAuthActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new KFlutterAuthActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and put back after super.onCreate, so only registrations
        // made during this window attach to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must precede super.onCreate, which relies on the fields assigned here.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier swap is undone; onViewChanged still fires because the override
        // notifies this activity's own notifier.
        setContentView(R.layout.activity_k_flutter);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        langHelper = LangHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        flutterHelper = FlutterHelper_.getInstance_(this);
        // The four sign-in utilities are assigned alongside the other helpers, before extras and
        // init(), so init() can use them.
        facebookUtil = FacebookUtil_.getInstance_(this);
        twitterUtil = TwitterUtil_.getInstance_(this);
        googleUtil = GoogleUtil_.getInstance_(this);
        appleUtil = AppleUtil_.getInstance_(this);
        injectExtras_();
        // Runs after injectExtras_, so after recreation the saved values override whatever the
        // relaunch intent carries.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        // Bus registration comes last, so events are delivered only after init() has completed.
        init();
        bus.register(this);
    }

    /**
     * Skips keys that are absent and handles a null bundle; absent keys leave earlier values in
     * place, which matters when setIntent calls this again.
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
            // Direct cast of a Serializable; a mismatched type under this key throws
            // ClassCastException.
            this.transparencyMode = ((TransparencyMode) extras_.getSerializable(TRANSPARENCY_MODE_EXTRA));
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on a fresh start. On restore, missing keys become null or false rather than keeping
        // the extras' values.
        if (savedInstanceState == null) {
            return ;
        }
        this.screenName = ((String) savedInstanceState.getString("screenName"));
        this.autoTrack = ((boolean) savedInstanceState.getBoolean("autoTrack"));
        this.engineId = ((String) savedInstanceState.getString(ENGINE_ID_EXTRA));
        this.newEngine = ((boolean) savedInstanceState.getBoolean(NEW_ENGINE_EXTRA));
        this.route = ((String) savedInstanceState.getString(ROUTE_EXTRA));
        this.params = ((String) savedInstanceState.getString(PARAMS_EXTRA));
        this.transparencyMode = ((TransparencyMode) savedInstanceState.getSerializable(TRANSPARENCY_MODE_EXTRA));
    }

    @Override
    public <T >T getBean(Class<T> beanClass) {
        // Unchecked cast; an unknown class returns null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps fields in line with a replacement intent, updating only the keys that intent
        // carries.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes exactly the seven keys read back in restoreSavedInstanceState_; keep the two
        // lists identical.
        super.onSaveInstanceState(outState);
        outState.putString("screenName", this.screenName);
        outState.putBoolean("autoTrack", this.autoTrack);
        outState.putString(ENGINE_ID_EXTRA, this.engineId);
        outState.putBoolean(NEW_ENGINE_EXTRA, this.newEngine);
        outState.putString(ROUTE_EXTRA, this.route);
        outState.putString(PARAMS_EXTRA, this.params);
        outState.putSerializable(TRANSPARENCY_MODE_EXTRA, this.transparencyMode);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only binds the loading view; findViewById returns null if the layout lacks fl_loading.
        loadingView = ((View) hasViews.internalFindViewById(R.id.fl_loading));
    }

    @Override
    public void loaded() {
        // Posts the superclass call through UiThreadExecutor so it may be invoked off the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KFlutterAuthActivity_.super.loaded();
            }

        }, 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KFlutterAuthActivity_.super.loading();
            }

        }, 0);
    }

    @Override
    public void networkError(@Nullable final Exception exception, @Nullable final Function0<Unit> onRefresh) {
        // Captured arguments, including a null exception or callback, reach the superclass
        // unchanged on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KFlutterAuthActivity_.super.networkError(exception, onRefresh);
            }

        }, 0);
    }

    @Override
    public void sendUserSessionToBackend(final int userId, @Nullable final String platform, @Nullable final String source, @Nullable final String deepLink, @Nullable final String medium, @Nullable final String campaign, @Nullable final String content) {
        // Executes the superclass call on a background task; the caller returns immediately and
        // sees no result or exception.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KFlutterAuthActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    // Hands any throwable to the default uncaught-exception handler rather than
                    // letting the executor discard it.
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
        // Each setContentView overload notifies after setting the view, which drives
        // onViewChanged.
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
        // The home item is consumed and sent to homeSelected; everything else goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances bus.register in init_; it runs after the superclass teardown.
        bus.unregister(this);
    }

    /**
     * Intent builder for KFlutterAuthActivity_ whose setters store extras under the keys
     * injectExtras_ reads.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, KFlutterAuthActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), KFlutterAuthActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: the fragment if one was given, then an Activity context with
            // options, else a plain startActivity that drops the request code.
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
         * Each setter returns the builder, so calls can be chained before starting.
         */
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
