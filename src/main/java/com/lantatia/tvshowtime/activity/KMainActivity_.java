/*
 * Extends KMainActivity so its fields are filled and its lifecycle is wired at runtime. onCreate
 * first fills the helper fields from shared getInstance_ lookups, reads the launch extras,
 * restores saved state and registers with the default EventBus. It then runs the base onCreate
 * with its own view notifier installed, so each setContentView ends in onViewChanged. Several base
 * methods are overridden only to move their work onto a background thread or onto the UI thread.
 * IntentBuilder_ writes the same four extra keys that injectExtras_ reads.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.firebase.KFirebaseManager_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.CacheHelper_;
import com.lantatia.tvshowtime.helper.CtaHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.KEntityPopupMenuHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.OnboardingHelper_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.helper.UserHelper_;
import com.lantatia.tvshowtime.model.RestUnreadNotifications;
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
import org.jetbrains.annotations.Nullable;
import org.parceler.Parcels;

public final class KMainActivity_ extends KMainActivity implements HasViews, OnViewChangedListener, BeanHolder {
    /**
     * Installed as the current notifier during onCreate and fired after every setContentView
     * overload, so onViewChanged runs once the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean/putBean, with one instance per class key; a second putBean for the same class
     * replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap();
    /**
     * These keys must match the strings used in injectExtras_ and IntentBuilder_, which repeat
     * them as literals instead of using these constants.
     */
    public static final String INTENT_DATA_EXTRA = "intentData";
    public static final String MOVIES_TAB_EXTRA = "moviesTab";
    public static final String PAGE_EXTRA = "page";
    public static final String SHOWS_TAB_EXTRA = "showsTab";

    /**
     * Runs before super.onCreate, so the base class already has its helpers, extras, restored
     * state and event bus when its own onCreate starts.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.darkModeHelper = DarkModeHelper_.getInstance_(this);
        this.trackingHelper = TrackingHelper_.getInstance_(this);
        this.langHelper = LangHelper_.getInstance_(this);
        this.activityHelper = ActivityHelper_.getInstance_(this);
        this.onboardingHelper = OnboardingHelper_.getInstance_(this);
        this.firebaseManager = KFirebaseManager_.getInstance_(this);
        this.msUtils = KMicroServicesUtils_.getInstance_(this);
        this.userHelper = UserHelper_.getInstance_(this);
        this.prefsHelper = PrefsHelper_.getInstance_(this);
        this.fbUtil = FacebookUtil_.getInstance_(this);
        this.twUtil = TwitterUtil_.getInstance_(this);
        this.ctaHelper = CtaHelper_.getInstance_(this);
        this.entityPopup = KEntityPopupMenuHelper_.getInstance_(this, null);
        this.cacheHelper = CacheHelper_.getInstance_(this);
        this.injectExtras_();
        // Runs after injectExtras_, so on re-creation the saved intentData replaces the one from
        // the launch extras.
        this.restoreSavedInstanceState_(savedInstanceState);
        this.bus = EventBus.getDefault();
        // The base init() runs after the bus is assigned but before registration, so no events are
        // delivered to this activity while it runs.
        this.init();
        this.bus.register(this);
    }

    /**
     * Each field is set only when its key is present, so a missing key leaves the field's previous
     * value unchanged.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("intentData")) {
                this.intentData = (Uri)extras_.getParcelable("intentData");
            }

            if (extras_.containsKey("page")) {
                // Read as a Serializable and cast, because IntentBuilder_.page stores a boxed
                // Integer; a null stored under the key gives a null page.
                this.page = (Integer)extras_.getSerializable("page");
            }

            if (extras_.containsKey("showsTab")) {
                this.showsTab = extras_.getInt("showsTab");
            }

            if (extras_.containsKey("moviesTab")) {
                this.moviesTab = extras_.getInt("moviesTab");
            }
        }

    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * A null bundle means a fresh start, and every field keeps the value set by injectExtras_ or
     * its default.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.screenName = savedInstanceState.getString("screenName");
            this.autoTrack = savedInstanceState.getBoolean("autoTrack");
            this.intentData = (Uri)savedInstanceState.getParcelable("intentData");
            // The unread-notifications model is stored wrapped by Parceler in onSaveInstanceState,
            // so it has to be unwrapped here.
            this.run = (RestUnreadNotifications) Parcels.unwrap(savedInstanceState.getParcelable("run"));
        }

    }

    /**
     * Runs the base fetchUnread on a background thread and returns at once, so callers must not
     * expect its result when this returns.
     */
    public void fetchUnread() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    KMainActivity_.super.fetchUnread();
                } catch (Throwable e) {
                    // Any failure is passed to the default uncaught exception handler, so it is
                    // not lost inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

    /**
     * Returns null when no instance was stored for the class; the cast is unchecked.
     */
    public <T> T getBean(Class<T> clazz) {
        return (T) this.beans_.get(clazz);
    }

    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    /**
     * Each of these overrides posts the base call to the UI thread with no delay, so it can be
     * called from the background work above.
     */
    public void loadUri(@Nullable Uri uri) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                KMainActivity_.super.loadUri(uri);
            }
        }, 0L);
    }

    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                KMainActivity_.super.loaded();
            }
        }, 0L);
    }

    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                KMainActivity_.super.loading();
            }
        }, 0L);
    }

    public void networkError(@Nullable Exception e, @Nullable Function0<Unit> retry) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                KMainActivity_.super.networkError(e, retry);
            }
        }, 0L);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is swapped out and later restored, so views set up inside
        // super.onCreate report to this activity's notifier only.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    /**
     * Each menu item is cached in a field so the base class can change it later; an item missing
     * from the menu leaves its field null.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.main, menu);
        this.menuFlutter = menu.findItem(R.id.menuFlutter);
        this.menuDebug = menu.findItem(R.id.menuDebug);
        this.menuApi = menu.findItem(R.id.menuApi);
        this.menuStaging = menu.findItem(R.id.menuStaging);
        this.menuPreprod = menu.findItem(R.id.menuPreprod);
        this.menuProd = menu.findItem(R.id.menuProd);
        this.menuDarkMode = menu.findItem(R.id.menuDarkMode);
        this.menuFirebaseConfig = menu.findItem(R.id.menuFirebaseConfig);
        this.menuForceWTW = menu.findItem(R.id.menuForceWTW);
        this.menuAnalyticsDebugging = menu.findItem(R.id.menuAnalyticsDebugging);
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call at the end of init_, so a destroyed activity
        // no longer receives bus events.
        this.bus.unregister(this);
    }

    /**
     * Ids are checked in turn, and a matching item is consumed by returning true.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menuFlutterDevSettings) {
            this.menuFlutterDevSettingsSelected();
            return true;
        }
        if (itemId == R.id.menuFlutterWelcome) {
            this.menuFlutterWelcomeSelected();
            return true;
        }
        if (itemId == R.id.menuFlutterMemeComposer) {
            this.menuFlutterMemeComposerSelected();
            return true;
        }
        if (itemId == R.id.menuFlutterTest) {
            this.menuFlutterTestSelected();
            return true;
        }
        if (itemId == R.id.menuDebug) {
            this.menuDebugSelected();
            return true;
        }
        if (itemId == R.id.menuStaging) {
            this.menuStaging();
            return true;
        }
        if (itemId == R.id.menuPreprod) {
            this.menuPreprod();
            return true;
        }
        if (itemId == R.id.menuProd) {
            this.menuProd();
            return true;
        }
        if (itemId == R.id.menuDarkMode) {
            this.menuDarkMode();
            return true;
        }
        if (itemId == R.id.menuForceWTW) {
            this.menuForceWTW();
            return true;
        }
        if (itemId == R.id.menuAnalyticsDebugging) {
            this.menuAnalyticsDebugging();
            return true;
        }
        // Any other id, including menuApi, menuFirebaseConfig and menuFlutter, is left to the base
        // class.
        return super.onOptionsItemSelected(item);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("screenName", this.screenName);
        outState.putBoolean("autoTrack", this.autoTrack);
        outState.putParcelable("intentData", this.intentData);
        // Parceler wraps the model so it can go into the Bundle; the keys used here must match
        // those in restoreSavedInstanceState_.
        outState.putParcelable("run", Parcels.wrap(this.run));
    }

    /**
     * Called through the notifier after each setContentView; initToolbar runs after the loading
     * view lookup, once the layout is in place.
     */
    public void onViewChanged(HasViews hasViews) {
        this.loadingView = hasViews.internalFindViewById(R.id.include_loading_view);
        this.initToolbar();
    }

    public <T> void putBean(Class<T> clazz, T instance) {
        this.beans_.put(clazz, instance);
    }

    public void sendUserSessionToBackend(int userId, @Nullable String platform, @Nullable String source, @Nullable String deepLink, @Nullable String medium, @Nullable String campaign, @Nullable String content) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    KMainActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Reads the extras again, so a new intent's keys overwrite the fields while keys it lacks keep
     * their current values.
     */
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        this.injectExtras_();
    }

    public void updateUnread(@Nullable RestUnreadNotifications unread) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                KMainActivity_.super.updateUnread(unread);
            }
        }, 0L);
    }

    /**
     * Builds the launch intent for this activity, with one typed setter for each extra key that
     * injectExtras_ reads.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, KMainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context; the fragment is kept so that
            // startForResult can deliver the result to the fragment.
            super(fragment.getActivity(), KMainActivity_.class);
            this.fragment_ = fragment;
        }

        public IntentBuilder_ intentData(Uri intentData) {
            return super.extra("intentData", intentData);
        }

        public IntentBuilder_ moviesTab(int moviesTab) {
            return super.extra("moviesTab", moviesTab);
        }

        public IntentBuilder_ page(Integer page) {
            return super.extra("page", page);
        }

        public IntentBuilder_ showsTab(int showsTab) {
            return super.extra("showsTab", showsTab);
        }

        /**
         * A fragment takes precedence over the context; a context that is not an Activity cannot
         * get a result, so the activity is started without the request code.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (this.fragment_ != null) {
                this.fragment_.startActivityForResult(this.intent, requestCode);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

            return new PostActivityStarter(this.context);
        }
    }
}
