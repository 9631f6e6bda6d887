/*
 * Extends KFlutterAccountActivity with the same setup. Before the superclass onCreate it fills
 * injected helpers, including the Flutter helper and the sign-in utilities. It also reads intent
 * extras that choose the engine, route, params and transparency mode, and restores saved state. It
 * then sets the Flutter layout, whose view change binds only the loading view. Intent extras,
 * saved-state keys and IntentBuilder_ setters share names, so they must stay in step. State
 * callbacks hop to the main thread, the session upload runs in the background, and EventBus
 * registration spans init_ to onDestroy.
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

public final class KFlutterAccountActivity_ extends KFlutterAccountActivity implements BeanHolder, HasViews, OnViewChangedListener {

    public static final String ENGINE_ID_EXTRA = "engineId";

    public static final String NEW_ENGINE_EXTRA = "newEngine";

    public static final String ROUTE_EXTRA = "route";

    public static final String PARAMS_EXTRA = "params";

    public static final String TRANSPARENCY_MODE_EXTRA = "transparencyMode";

    /**
     * Notified whenever a content view is set; this activity registers itself as listener in
     * init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier globally only for init_ and the superclass onCreate,
        // so listeners registered then attach here; the earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier swap so that onViewChanged runs with the layout in place.
        setContentView(R.layout.activity_k_flutter);
    }

    /**
     * Saved state is restored after extras, so on recreation it wins. init() sees every field
     * filled, and bus registration follows init(), so no events reach this activity before it
     * completes.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        langHelper = LangHelper_.getInstance_(this);
        activityHelper = ActivityHelper_.getInstance_(this);
        flutterHelper = FlutterHelper_.getInstance_(this);
        facebookUtil = FacebookUtil_.getInstance_(this);
        twitterUtil = TwitterUtil_.getInstance_(this);
        googleUtil = GoogleUtil_.getInstance_(this);
        appleUtil = AppleUtil_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
        bus.register(this);
    }

    /**
     * Fields change only for keys present; absent keys keep their current values, and a present
     * string key mapped to null sets the field to null.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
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
                // TransparencyMode travels as a Serializable, matching the builder setter and the
                // saved-state bundle.
                transparencyMode = ((TransparencyMode) extras_.getSerializable(TRANSPARENCY_MODE_EXTRA));
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the loading view is bound here; nothing else is looked up.
        loadingView = hasViews.internalFindViewById(R.id.fl_loading);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // A new intent re-applies extras for the keys it contains.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with bus.register in init_.
        bus.unregister(this);
    }

    /**
     * A non-null bundle overwrites all five extras-backed fields plus screenName and autoTrack;
     * missing keys become null or false.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        screenName = ((String) savedInstanceState.getString("screenName"));
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        engineId = ((String) savedInstanceState.getString("engineId"));
        newEngine = savedInstanceState.getBoolean("newEngine");
        route = ((String) savedInstanceState.getString("route"));
        params = ((String) savedInstanceState.getString("params"));
        transparencyMode = ((TransparencyMode) savedInstanceState.getSerializable("transparencyMode"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; everything else goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys must mirror those read back in restoreSavedInstanceState_.
        super.onSaveInstanceState(outState);
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putString("engineId", engineId);
        outState.putBoolean("newEngine", newEngine);
        outState.putString("route", route);
        outState.putString("params", params);
        outState.putSerializable("transparencyMode", transparencyMode);
    }

    @Override
    public void loaded() {
        // Defers to the superclass on the main thread with zero delay through UiThreadExecutor,
        // letting background code update loading state.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KFlutterAccountActivity_.super.loaded();
            }
        }, 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KFlutterAccountActivity_.super.loading();
            }
        }, 0);
    }

    @Override
    public void networkError(final Exception exc, final Function0<Unit> clicked) {
        // Both the exception and the retry callback are captured and handed to the superclass on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KFlutterAccountActivity_.super.networkError(exc, clicked);
            }
        }, 0);
    }

    @Override
    public void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
        // The upload runs off the calling thread; failures go to the default uncaught exception
        // handler rather than back to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    KFlutterAccountActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T> T getBean(Class<T> clazz) {
        // Yields null when no bean was put for the class.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static KFlutterAccountActivity_.IntentBuilder_ intent(Context context) {
        return new KFlutterAccountActivity_.IntentBuilder_(context);
    }

    public static KFlutterAccountActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new KFlutterAccountActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, KFlutterAccountActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context; the fragment itself is kept to receive
            // results.
            super(fragment.getActivity(), KFlutterAccountActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment first, then an Activity context with builder options; a non-Activity
            // context starts plainly and the requestCode is dropped.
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
            // The enum value is stored as a Serializable extra, which injectExtras_ casts back to
            // TransparencyMode.
            return super.extra(TRANSPARENCY_MODE_EXTRA, transparencyMode);
        }

    }

}
