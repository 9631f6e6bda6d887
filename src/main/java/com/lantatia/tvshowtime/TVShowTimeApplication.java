/*
 * Boots the app process and holds its shared state. On create it sets up logging, the event bus,
 * the REST root, the current user (rebuilt from prefs or requested from the server), device
 * registration, the analytics, attribution, support and emoji libraries, contact sync, a
 * screenshot observer and activity callbacks. The current user, current activity, screen names,
 * cached emotions and ratings, install attribution and tracking data live here. Most other members
 * are typed accessors over two preference stores: sharedPref, which clearPrefs wipes, and
 * staticPref, which it keeps. Network work runs in @Background methods, and results reach the main
 * thread through @UiThread methods that write prefs, notify the OnUserChangeListener queue or post
 * bus events.
 */
package com.lantatia.tvshowtime;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.provider.FontRequest;
import androidx.emoji.text.EmojiCompat;
import androidx.emoji.text.FontRequestEmojiCompatConfig;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.braze.Braze;
import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.BrazeUser;
import com.braze.support.BrazeLogger;
import com.facebook.ads.NativeAd;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.jaredrummler.android.device.DeviceName;
import com.livefront.bridge.Bridge;
import com.livefront.bridge.SavedStateHandler;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestABTest;
import com.lantatia.tvshowtime.service.RestCacheService;
import com.lantatia.tvshowtime.service.RestCacheServiceImpl;
import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetAgendaProvider_;
import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetToWatchProvider_;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.constant.KEntity;
import com.lantatia.tvshowtime.dialog.LogoutDialogBuilder;
import com.lantatia.tvshowtime.event.KEmotionsFetchedEvent;
import com.lantatia.tvshowtime.event.KNotificationEvent;
import com.lantatia.tvshowtime.event.KRatingsFetchedEvent;
import com.lantatia.tvshowtime.event.NewUserCreatedEvent;
import com.lantatia.tvshowtime.event.UserChangedEvent;
import com.lantatia.tvshowtime.firebase.KFirebaseManager;
import com.lantatia.tvshowtime.helper.BrazeHelper;
import com.lantatia.tvshowtime.helper.CacheHelper;
import com.lantatia.tvshowtime.helper.DarkModeHelper;
import com.lantatia.tvshowtime.helper.FlutterHelper;
import com.lantatia.tvshowtime.helper.FollowUtil;
import com.lantatia.tvshowtime.helper.LangHelper;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.UserHelper;
import com.lantatia.tvshowtime.helper.WatchUtil;
import com.lantatia.tvshowtime.model.DataEmotions;
import com.lantatia.tvshowtime.model.DataRatings;
import com.lantatia.tvshowtime.model.RestDevice;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestCategory;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestTrackingCompleteData;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostContacts;
import com.lantatia.tvshowtime.rest.PostDeviceModel;
import com.lantatia.tvshowtime.rest.PostDeviceToken;
import com.lantatia.tvshowtime.rest.PostParameters;
import com.lantatia.tvshowtime.rest.RestClient;
import com.lantatia.tvshowtime.tracking.APITracker;
import com.lantatia.tvshowtime.util.KMicroServicesUtils;
import com.lantatia.tvshowtime.util.StringUtils;

import icepick.Icepick;

import io.wax911.emojify.EmojiManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.rest.spring.annotations.RestService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import timber.log.Timber;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;
import zendesk.support.Support;

@EApplication
public class TVShowTimeApplication extends KDialogApplication implements LifecycleObserver {

    // Install the default bus with the generated subscriber index.
    static {
        // Runs once when the class loads, before any instance exists, so the default bus carries
        // the generated subscriber index before anything asks for it. With
        // throwSubscriberException(false), an exception inside a subscriber is not rethrown to the
        // code that posted. EventBus throws if a default bus already exists, so this must stay
        // ahead of any default-bus use.
        EventBus.builder()
                .throwSubscriberException(false)
                .addIndex(new TZEventBusIndex())
                .installDefaultEventBus();
    }

    /**
     * Per-user preference store. clearPrefs wipes it, so everything written through sharedPref
     * ends with that call.
     */
    @Pref
    public    TVShowTimePrefs_           sharedPref;
    /**
     * Preference store that clearPrefs leaves intact. It holds the debug and api settings, the
     * device id and model hash, the all-time launch count, the install-tracking flag and the
     * AppsFlyer attribution flag.
     */
    @Pref
    public    TVShowTimeStaticPrefs_     staticPref;
    @Bean
    public    PrefsHelper                prefsHelper;
    @Bean
    public    UserHelper                 userHelper;
    @Bean
    public    APITracker                 apiTracker;
    @Bean
    public    WatchUtil                  watchUtil;
    @Bean
    public    LangHelper                 langHelper;
    @Bean
    public    KMicroServicesUtils        msUtils;
    @Bean
    public    KAuthHelper                authHelper;
    @Bean
    public    LogoutDialogBuilder        logoutHelper;
    @Bean
    public    FollowUtil                 followUtil;
    @Bean
    public    DarkModeHelper             darkModeHelper;
    @Bean
    public    CacheHelper                cacheHelper;
    @Bean
    public    KFirebaseManager           firebaseManager;
    @Bean
    public    FlutterHelper              flutterHelper;
    @Bean
    public    BrazeHelper                brazeHelper;
    /**
     * Global user-change listeners. The queue is assigned in onCreate, not at declaration, so
     * attach and the notify methods depend on onCreate having run. Because the queue is
     * concurrent, the notify loops can iterate while another thread attaches or detaches.
     */
    private   ConcurrentLinkedQueue<OnUserChangeListener> listeners;
    /**
     * Listeners that onNotificationEvent informs. It uses the same queue type and the same
     * synchronized attach/detach pattern as listeners.
     */
    private final ConcurrentLinkedQueue<OnAppListener> appListeners = new ConcurrentLinkedQueue<>();
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Cache for fetchEmotions. It stays null until the first fetch returns a value; after that,
     * calls repost this value without a request.
     */
    private DataEmotions emotions;
    /**
     * Cache for fetchRatings, filled and reused the same way as emotions.
     */
    private DataRatings  ratings;
    /**
     * Current user. initUser loads it from the JSON stored in prefs, and setUser, saveUser and
     * setAndSaveUser replace it. It is null before a user exists, after malformed stored JSON and
     * after a logout. The Braze, Zendesk and dialog checks read this field.
     */
    private RestUser     user;
    /**
     * AppsFlyer conversion data, filled by onConversionDataSuccess. registerInstall does nothing
     * while it is null.
     */
    private JsonObject installProperties;
    private VideoProxy proxy;
    private RestCacheService service;
    /**
     * Set by fetchTrackingData, whose polling ends once this object reports tracking data.
     */
    private RestTrackingCompleteData trackingData;
    private List<RestShow>           shows;
    private List<RestCategory>       categories;
    /**
     * Set by listenerChanging and cleared by listenerChanged or listenerFailed. While it is true,
     * getNewUserToken returns at once, so only one creation request runs at a time.
     */
    private boolean isCreatingUser        = false;
    /**
     * Set to true as soon as a creation request finishes, whether it succeeded or failed. The
     * Retry button in noUserAlert clears it through setStopCreatingUser before asking again.
     */
    private boolean stopCreatingUser      = false;
    /**
     * Lets callers end the fetchTrackingData polling loop through setStopGettingTrackingData.
     */
    private boolean stopGettingTrackingData = false;
    /**
     * Formatted screen names kept by setCurrentScreen. previousScreen holds the last distinct
     * screen before the current one. The getters turn null into "".
     */
    private String previousScreen;
    private String currentScreen;

    /**
     * Number of activities started but not yet stopped, kept by the callbacks in
     * registerActivityCallbacks. Zero means no activity of the app is visible.
     */
    private long activeActivities = 0;
    /**
     * Set by scheduleWidgetsNotification. It is consumed when the last visible activity stops, and
     * cleared by any direct notifyWidgets call.
     */
    private boolean shouldNotifyWidgets = false;

    @RestService
    public    RestClient                 restClient;
    @SystemService
    public ActivityManager        activityManager;
    @SystemService
    public TelephonyManager       telephonyManager;
    @SystemService
    public NotificationManager    notificationManager;

    /**
     * The most recently resumed activity. It is cleared only when that same activity is destroyed,
     * so it can point to a paused or stopped activity.
     */
    private Activity mCurrentActivity = null;
    /**
     * Makes initBraze register its callbacks once per process, although initBraze is called from
     * onCreate and again after each parameter recovery.
     */
    private boolean brazeInitialized = false;

    /**
     * Joins the user id and the FCM token: user 42 with token "abc" gives "42-abc". Locale.US
     * keeps the digits ASCII whatever the device locale is. Storing the combined value lets
     * registerDeviceToken skip a request only when both the user and the token are unchanged.
     */
    private String computeExtendedToken(int userId, String deviceToken) {
        return String.format(Locale.US, "%d-%s", userId, deviceToken);
    }

    /**
     * The package manager should know this app's own package, so the checked exception is turned
     * into an unchecked one and getAppName needs no handler.
     */
    private PackageInfo getAppInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Copies the stored set so the caller can add to it without changing the set held by
     * SharedPreferences. saveOpenedStartupUrl writes the copy back.
     */
    private Set<String> getOpenedStartupUrls() {
        return new HashSet<>(sharedPref.openend_startup_urls()
                         .getOr(new HashSet<>()));
    }

    /**
     * The flag is true both when no install time is stored (0) and when 24 or more hours have
     * passed. The event therefore fires only when onboarding is done, a known install time is
     * under 24 hours old and the all-time launch count is exactly 2. Example: installed 3 hours
     * ago, second process launch, onboarding done: "second_app_open" is tracked. On the third
     * launch the count is 3 and nothing is sent.
     */
    private void sendSecondAppOpenEventIfNecessary() {
        long    appInstallTime = prefsHelper.getAppInstallTime();
        boolean wasInstalledMoreThan24hAgo = appInstallTime == 0 || TZUtils.hoursSinceNow(appInstallTime) >= 24;
        if (prefsHelper.isOnboardingCompleted() && !wasInstalledMoreThan24hAgo && getAllLaunchCount() == 2) {
            trackingHelper.track("second_app_open", null, null, 0, null, false);
        }
    }

    private void setupLifecycleListener() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * badges_timestamp reads as "0" until something is saved, and getBadgesTimestamp reports "0"
     * as null. The first launch stores the current GMT time, and later launches keep that value.
     */
    private void initNewBadgesTimestamp() {
        if (getBadgesTimestamp() == null) saveBadgesTimestamp();
    }

    /**
     * Bridge hands each target's saved state to Icepick for both saving and restoring.
     */
    private void initBridge() {
        Bridge.initialize(getApplicationContext(), new SavedStateHandler() {
            @Override
            public void saveInstanceState(@NonNull Object target, @NonNull Bundle state) {
                Icepick.saveInstanceState(target, state);
            }

            @Override
            public void restoreInstanceState(@NonNull Object target, @Nullable Bundle state) {
                Icepick.restoreInstanceState(target, state);
            }
        });
    }

    /**
     * waitForCustomerUserId(true) holds back AppsFlyer's session reporting until a customer id is
     * supplied; updateAppsFlyerUser supplies it once a user id exists. The listener turns
     * conversion data into installProperties and then tries registerInstall. registerInstall also
     * needs a user id, so the later of the two arrivals triggers the install event.
     */
    private void initAppsFlyer() {
        if(!shouldTrackAppsFlyer()) return;
        AppsFlyerLib.getInstance().waitForCustomerUserId(true);
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Each callback builds a new object, so a later conversion result replaces the
                // earlier one instead of merging with it.
                installProperties = new JsonObject();
                for (Map.Entry<String, Object> e : conversionData.entrySet()) {
                    String key = e.getKey();
                    // Gives every property the "af_" prefix: "media_source" becomes
                    // "af_media_source", and "af_status" stays as it is. Values are stored as
                    // strings, and String.valueOf turns a null value into "null".
                    if (!key.startsWith("af_")) key = "af_" + key;
                    installProperties.addProperty(key, String.valueOf(e.getValue()));
                }
                // Reads the raw map, not installProperties, so the check uses the original
                // "af_status" key. "Organic" gives is_organic 1; any other value, including a
                // missing status, gives 0.
                boolean isOrganic = "Organic".equals(conversionData.get("af_status"));
                installProperties.addProperty("is_organic", isOrganic ? 1 : 0);
                registerInstall();
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                // Failures are only logged to Crashlytics. installProperties stays null, so
                // registerInstall keeps declining.
                FirebaseCrashlytics.getInstance().log(errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };
        // init has to run before start. The dev key comes from resources.
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_key), conversionListener, getApplicationContext());
        AppsFlyerLib.getInstance().start(this);
    }

    private void initTimber() {
        // Plants CrashReportingTree, which forwards warnings, errors and asserts to Crashlytics
        // and drops lower priorities.
        Timber.plant(new CrashReportingTree());
    }

    /**
     * Turns Analytics and Crashlytics collection on at every start. mFirebaseAnalytics stays null
     * until this runs, which sendFA checks and updateFirebaseUser relies on.
     */
    private void initFirebase() {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    private void initBus() {
        bus.register(this);
    }

    @Background
    public void initGlide() {
        GlideApp.with(this);
    }

    /**
     * Keeps two launch counters: a per-user one in sharedPref, which clearPrefs resets, and an
     * all-time one in staticPref, which it keeps. Each process start adds one to both, so after a
     * fresh install the all-time count is 1, which registerInstall requires. Logged sessions grow
     * only while logged in and drop back to 0 on any start without a login, so after a new login
     * the count starts again at 1.
     */
    private void initCounts() {
        long launchCount = getLaunchCount();
        sharedPref.edit().launch_count()
                  .put(launchCount + 1)
                  .apply();
        long allLaunchCount = getAllLaunchCount();
        staticPref.edit().launch_count()
                  .put(allLaunchCount + 1)
                  .apply();
        if (prefsHelper.isLogged()) {
            long sessionCount = getSessionsCount();
            sharedPref.edit().logged_sessions_count()
                      .put(sessionCount + 1)
                      .apply();
        } else sharedPref.edit().logged_sessions_count().put(0L).apply();
    }

    private void initRestClient() {
        // A null api value leaves the REST client's default root URL. A URL value names a server
        // of one's own (e.g. one on this machine). Any other value that is neither "staging" nor
        // "preprod" counts as production.
        if (getApi() != null) {
            // Checked before the named environments. A URL value is neither "staging" nor
            // "preprod", so isProdApi would also accept it and send it to production. Here the URL
            // gets "/v2" appended instead.
            if (isOwnServerApi()) {
                restClient.setRootUrl(getApi() + "/v2");
            } else if (isStagingApi()) {
                restClient.setRootUrl("https://stg-api.backend.example/v2");
            } else if (isPreprodApi()) {
                restClient.setRootUrl("https://pre-api.backend.example/v2");
            } else if (isProdApi()) {
                restClient.setRootUrl("https://api.backend.example/v2");
            }
        }
    }

    @Background
    public void initEmojis() {
        final FontRequest fontRequest = new FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.com_google_android_gms_fonts_certs);
        FontRequestEmojiCompatConfig emojiConfig =
                new FontRequestEmojiCompatConfig(getApplicationContext(), fontRequest)
                        .setReplaceAll(true)
                        .registerInitCallback(new EmojiCompat.InitCallback() {
                            @Override
                            public void onInitialized() {
                                Timber.i("EmojiCompat initialized");
                            }

                            @Override
                            public void onFailed(@Nullable Throwable throwable) {
                                String reason = "EmojiCompat initialization failed";
                                if (throwable != null) {
                                    reason += (": " + throwable.getMessage());
                                }
                                Timber.e(reason);
                            }
                        });
        EmojiCompat.init(emojiConfig);
        try {
            EmojiManager.INSTANCE.initEmojiData(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Background
    public void initZenDesk() {
        Zendesk.INSTANCE.init(
                getApplicationContext(),
                getString(R.string.zendesk_url),
                getString(R.string.zendesk_app_id),
                getString(R.string.zendesk_client_id)
        );
        Support.INSTANCE.init(Zendesk.INSTANCE);
    }

    @Background
    public void initFacebook() {
        FacebookSdk.setApplicationId(getString(isStagingApi() || isPreprodApi() ? R.string.fb_testing_app_id : R.string.fb_app_id));
        FacebookSdk.sdkInitialize(this);
    }

    /**
     * Registers once per process and only for a user flagged for Braze tracking. In onCreate the
     * user may still be null or still being created on a worker. Later calls come from the
     * parameter-recovery callbacks in onActivityResumed and saveUser, and they return early once
     * brazeInitialized is set.
     */
    private void initBraze() {
        if(user == null || !user.isTrackedOnAppBoy() || brazeInitialized) return;
        BrazeLogger.setLogLevel(isDebug() ? Log.VERBOSE : Log.INFO);
        // Activities started before this registration are not reported to the Braze listener.
        registerActivityLifecycleCallbacks(new BrazeActivityLifecycleCallbackListener());
        brazeInitialized = true;
    }

    private void initTracker() {
        apiTracker.initialize();
    }

    private void initDarkMode() {
        darkModeHelper.initDarkMode();
    }

    /**
     * Watches the external images collection, with callbacks delivered on a dedicated
     * HandlerThread so the cursor queries stay off the main thread. The handler adds nothing to
     * Handler's default behavior; it only supplies that thread's looper.
     */
    private void listenScreenshots() {
        HandlerThread thread = new HandlerThread("screenshot_observer");
        thread.start();

        Handler responseHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };

        ContentResolver contentResolver = this.getContentResolver();
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, new ContentObserver(responseHandler) {

            @Override
            public boolean deliverSelfNotifications() {
                return super.deliverSelfNotifications();
            }

            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // 0 is PackageManager.PERMISSION_GRANTED. Without read access, changes are
                // ignored, since the query needs that permission.
                if (getPackageManager().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName()) == 0) {
                    // Only single-image URIs pass, that is the collection URI followed by "/" and
                    // a numeric id such as "/57". Notifications for the collection URI itself are
                    // skipped.
                    if (uri.toString().matches(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/[0-9]+")) {
                        Cursor cursor = null;
                        try {
                            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA}, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                                // A screenshot is recognized only by a display name starting with
                                // "Screenshot". The event is sent only while a process of this
                                // package has foreground importance and a screen has been
                                // recorded. It is tagged with that screen and the action
                                // "screenshot_saved".
                                if (fileName != null && fileName.startsWith("Screenshot")) {
                                    if (isAppOnForeground(TVShowTimeApplication.this) && currentScreen != null) {
                                        sendEvent(AppObjects.PAGE, currentScreen, "screenshot_saved");
                                    }
                                }
                            }
                        } finally {
                            // Closing the cursor in finally means a failing getString or column
                            // lookup does not leave it open.
                            if (cursor != null) cursor.close();
                        }
                    }
                }
                super.onChange(selfChange, uri);
            }
        });
    }

    /**
     * Scans the running processes and answers true only when one whose name equals this package
     * has foreground importance. getRunningAppProcesses can return null, and that counts as
     * background.
     */
    public boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the current activity, the count of visible activities and the last time the app left
     * the foreground up to date. On each resume it also refreshes user parameters and the JWT when
     * needed.
     */
    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the reference only when the destroyed activity is the current one.
                // Destroying an older activity after a newer one resumed keeps the newer
                // reference.
                if (activity != null && getCurrentActivity() != null && activity.equals(getCurrentActivity())) {
                    setCurrentActivity(null);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrentActivity(activity);
                // A last-parameters time of 0 means the parameters were never fetched, so they are
                // recovered in full and Braze is initialized afterwards. Otherwise they are pinged
                // only after more than 10 × 60 × 1000 = 600,000 ms. Example: a fetch 11 minutes
                // ago triggers pingParameters; one 5 minutes ago triggers nothing.
                if (getUserId() > 0 && prefsHelper.isLogged()) {
                    long now = System.currentTimeMillis();
                    if (userHelper.getLastParameters() == 0) {
                        userHelper.recoverUserParameters(user, u -> {
                            initBraze();
                            return Unit.INSTANCE;
                        });
                    } else if (now - userHelper.getLastParameters() > 10 * 60 * 1000) {
                        userHelper.pingParameters();
                    }
                }
                // Sits outside the login check above, so the token refresh runs on any resume once
                // authHelper reports that expiry is near. The completion callback does nothing.
                if (authHelper.isJwtTokenAboutToExpire()) {
                    authHelper.refreshAuthenticationToken(() -> Unit.INSTANCE);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityStarted(Activity activity) {
                activeActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When one activity opens another, Android starts the new one before stopping the
                // old one. Moving between screens therefore keeps the count above zero and stores
                // 0 as the pause time. Only when the last activity stops is the current time
                // stored, and a widget update scheduled by scheduleWidgetsNotification is sent.
                activeActivities--;
                if (activeActivities == 0) {
                    saveLastPaused(System.currentTimeMillis());
                    if (shouldNotifyWidgets) {
                        notifyWidgets();
                    }
                } else {
                    saveLastPaused(0);
                }
            }
        });
    }

    /**
     * Called on every process ON_START, so the app-open event goes out on every return to the
     * foreground and the second-open check runs each time.
     */
    private void sendAppStartEvents() {
        sendAppOpenedEvent();
        sendSecondAppOpenEventIfNecessary();
    }

    /**
     * Copies the stored set for the same reason as getOpenedStartupUrls. Show ids are stored as
     * decimal strings.
     */
    private Set<String> getSkippedShows() {
        return new HashSet<>(sharedPref.skipped_mark_shows()
                         .getOr(new HashSet<>()));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        listeners = new ConcurrentLinkedQueue<>();
        initDarkMode();
        initTimber();
        initBus();
        initDebug();
        initRestClient();
        initUser();
        initGlide();
        initFirebase();
        initCounts();
        initAppsFlyer();
        initDevice();
        initFacebook();
        initBridge();
        initTracker();
        initContactsSync();
        initEmojis();
        initBraze();
        initZenDesk();
        listenScreenshots();
        registerActivityCallbacks();
        setupLifecycleListener();
        initNewBadgesTimestamp();
        displaySignUpDialogIfRequired();
        displaySaveEmailDialogIfRequired();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        darkModeHelper.initDarkMode();
        userHelper.saveUserParameters();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        sendAppStartEvents();
    }

    /**
     * A stored debug flag does not survive a start. setDebug(false) logs out, stores false and
     * calls initDebug again; that call sees false and returns, so the recursion ends after one
     * step.
     */
    private void initDebug() {
        if (isDebug()) {
            setDebug(false);
        }
    }

    public void setDebug(boolean debug) {
        logoutHelper.performLogout(null, true);
        staticPref.edit()
                  .debug()
                  .put(debug)
                  .apply();
        initDebug();
        initRestClient();
        initFacebook();
        userHelper.recoverUserParameters(user, null);
    }

    public Integer getUserId() {
        // isDebuggingUser returns false, so the id comes from sharedPref. Callers treat 0 or less
        // as meaning there is no user.
        return isDebuggingUser() ? getResources()
                .getInteger(R.integer.user_id) : sharedPref.user_id()
                                                           .get();
    }

    /**
     * initUser treats a non-empty token together with a positive user id as an existing account.
     */
    public String getAccessToken() {
        return sharedPref.access_token()
                         .get();
    }
    @Override
    public boolean isDarkModeAnnouncementRequired() {
        return     sharedPref.need_to_announce_dark_mode().get()
                && prefsHelper.isLogged()
                && !darkModeHelper.isAppUIDark()
                && getUser() != null
                && getUser().showDarkModeAnnouncementModal();
    }
    @Override
    public boolean isMoviesAnnouncementRequired() {
        return    getUser() != null
                && getUser().showMoviesAnnouncementModal()
                && !sharedPref.movies_announcement_shown().get();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void saveDevice(String device, String hash) {
        staticPref.edit()
                  .device_id()
                  .put(device)
                  .device_model_sent()
                  .put(true)
                  .device_model_hash()
                  .put(hash)
                  .apply();
    }

    public boolean isDeviceModelSent() {
        return staticPref.device_model_sent()
                         .get();
    }

    public String getDeviceId() {
        return staticPref.device_id()
                         .get();
    }

    /**
     * initDevice sends an update only when the hash stored after the last create or update differs
     * from the hash of the freshly built model.
     */
    public boolean isDeviceModelChanged(PostDeviceModel model) {
        return !staticPref.device_model_hash()
                          .get()
                          .equals(model.getHash());
    }

    @UiThread(delay = 1000)
    public void delayedDismissProgress(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @UiThread
    public void noUserAlert(TZSupportActivity activity) {
        if (activity == null || !activity.isActivityResumed()) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        MaterialDialog dialog = builder.title(R.string.Error)
                                       .content(R.string.ErrorWhileCreatingUser)
                                       .cancelable(false)
                                       .autoDismiss(false)
                                       .positiveText(R.string.Retry)
                                       .neutralText(R.string.Close)
                                       .onPositive((d, a) -> {
                                           d.getActionButton(a)
                                            .setEnabled(false);
                                           ProgressDialog progressDialog = new ProgressDialog(activity);
                                           progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                           progressDialog.setCancelable(false);
                                           progressDialog.show();
                                           // Must come before the request, because every finished
                                           // creation attempt sets stopCreatingUser, and
                                           // getNewUserToken does not request while that flag is
                                           // set and no creation is in progress.
                                           setStopCreatingUser(false);
                                           TVShowTimeApplication.this.getNewUserToken(new TVShowTimeApplication.OnUserChangeListener() {
                                               @Override
                                               public void onUserChanging() {
                                                   d.getActionButton(a)
                                                    .setEnabled(false);
                                               }

                                               @Override
                                               public void onUserChanged(RestUser user) {
                                                   d.getActionButton(a)
                                                    .setEnabled(false);
                                                   if (progressDialog.isShowing()) progressDialog.dismiss();
                                                   d.dismiss();
                                               }

                                               @Override
                                               public void onUserFailed() {
                                                   d.getActionButton(a)
                                                    .setEnabled(true);
                                                   delayedDismissProgress(progressDialog);
                                               }
                                           }, "creation_error");
                                       })
                                       .onNeutral((d, a) -> activity.finish())
                                       .build();
        dialog.show();
    }

    public void initUser() {
        // An account counts as present when the id is positive and a token is stored. In that case
        // the user is rebuilt from its stored JSON, and malformed JSON leaves user null. Otherwise
        // a new user is requested with the source "init:" followed by the number of entries in the
        // per-user prefs, for example "init:3" when three entries exist.
        int    userId      = getUserId();
        String accessToken = getAccessToken();
        if (userId > 0 && !StringUtils.isNullOrEmpty(accessToken)) {
            try {
                user = new Gson().fromJson(sharedPref.user()
                                                     .get(), RestUser.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else {
            getNewUserToken(null, "init" + ":" + sharedPref.getSharedPreferences()
                                                           .getAll()
                                                           .size());
        }
    }

    @Background
    public void getNewUserToken(OnUserChangeListener listener, String source) {
        if (!isCreatingUser && stopCreatingUser) {
            System.exit(0);
            return;
        }
        if (isCreatingUser) {
            return;
        }
        try {
            listenerChanging(listener);
            ResponseEntity<RestUser> response = getRestClient().newUser(langHelper.getUserLanguage(),
                                                                        TimeZone.getDefault()
                                                                                .getID(),
                                                                        langHelper.getSystemCountry(),
                                                                        getString(R.string.current_version),
                                                                        source);
            stopCreatingUser = true;
            if (response.getStatusCode() == HttpStatus.OK) {
                RestUser newUser = response.getBody();
                if (newUser == null) {
                    notifyUserFailed();
                    listenerFailed(listener);
                } else {
                    followUtil.updateFollowedMovies(null);
                    followUtil.updateFavoriteMovies(null);
                    watchUtil.updateWatchedMovies(null);
                    followUtil.updateFollowedShows(null);
                    followUtil.updateFavoriteShows(null);
                    saveUser(newUser, false, listener, null);
                }
            } else {
                notifyUserFailed();
                listenerFailed(listener);
            }
        } catch (Exception e) {
            stopCreatingUser = true;
            e.printStackTrace();
            notifyUserFailed();
            listenerFailed(listener);
        }
    }

    @UiThread
    public void listenerFailed(OnUserChangeListener listener) {
        isCreatingUser = false;
        if (listener != null) {
            listener.onUserFailed();
        } else {
            bus.post(new NewUserCreatedEvent(null));
        }
    }

    @UiThread
    public void listenerChanging(OnUserChangeListener listener) {
        isCreatingUser = true;
        if (listener != null) {
            listener.onUserChanging();
        }
    }

    @UiThread
    public void listenerChanged(OnUserChangeListener listener, RestUser newUser) {
        isCreatingUser = false;
        if (listener != null) {
            listener.onUserChanged(newUser);
        } else {
            bus.post(new NewUserCreatedEvent(newUser));
        }
    }

    /**
     * In debug mode with a positive resource user id, the user is not written to prefs, widgets
     * are not refreshed and no install is registered; only parameters are recovered and the
     * listener informed. Otherwise the user is saved, parameters are recovered, widgets are
     * refreshed, install registration is attempted and the listener is informed. In the recovery
     * callback, a given callback runs before initBraze.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void saveUser(@NonNull RestUser user,
                         boolean           fromLogin,
                         OnUserChangeListener listener,
                         Function1<RestUser, Unit> callback) {
        if (isDebug() && getResources().getInteger(R.integer.user_id) > 0) {
            userHelper.recoverUserParameters(user, u -> {
                initBraze();
                return Unit.INSTANCE;
            });
            listenerChanged(listener, user);
        } else {
            prefsHelper.saveUser(user, fromLogin);
            userHelper.recoverUserParameters(user, u -> {
                if (callback != null) callback.invoke(u);
                initBraze();
                return Unit.INSTANCE;
            });
            notifyWidgets();
            registerInstall();

            listenerChanged(listener, user);
        }
    }

    @Background
    public void initDevice() {
        DeviceName.init(this);
        PostDeviceModel model = new PostDeviceModel(this);
        if (StringUtils.isNullOrEmpty(getDeviceId())) {
            createDevice(model);
        } else if (isDeviceModelChanged(model)) {
            updateDevice(model);
        }
    }

    @Background
    public void registerDeviceToken(String deviceToken) {
        int userId = getUserId();
        if (StringUtils.isNullOrEmpty(deviceToken) || userId <= 0) {
            Timber.d("Failed to get device token.");
            return;
        }
        String extendedDeviceToken = computeExtendedToken(userId, deviceToken);
        if (extendedDeviceToken.equals(sharedPref.extended_fcm_token().get())) {
            return;
        }
        try {
            ResponseEntity<RestResponse> response = getRestClient().registerDeviceToken(userId,
                                                                                        new PostDeviceToken(deviceToken,
                                                                                                            getAppVersionName(),
                                                                                                            getAppVersion()));
            if (response.getStatusCode() == HttpStatus.OK && response.getBody()
                                                                     .isOK()) {
                storeDeviceToken(extendedDeviceToken);
            } else {
                Timber.d("Failed to register device token.");
            }
        } catch (Exception e) {
            Timber.d("Failed to register device token.");
        }
    }

    @Background
    public void unregisterDeviceToken(RestUser user,
                                      String   token) {
        notifyUserChanging();
        try {
            ResponseEntity<RestResponse> response = getRestClient().unregisterDeviceToken(user.getId(),
                                                                                          token);
            if (response.getStatusCode() != HttpStatus.OK || !response.getBody()
                                                                      .isOK()) {
                Timber.d("Failed to unregister device token.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishUnregister();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void finishUnregister() {
        notifyUserChanged();
        sharedPref.edit()
                  .extended_fcm_token()
                  .remove()
                  .apply();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void storeDeviceToken(String extendedDeviceToken) {
        sharedPref.edit()
                  .extended_fcm_token()
                  .put(extendedDeviceToken)
                  .apply();
        staticPref.edit()
                  .app_version()
                  .put(getAppVersion())
                  .sdk_version()
                  .put(getSdkVersion())
                  .apply();
    }

    @Background
    public void createDevice(PostDeviceModel model) {
        try {
            ResponseEntity<RestDevice> response = getRestClient().createDevice(model);
            if (response.getStatusCode() == HttpStatus.OK) {
                saveDevice(response.getBody().getId(), model.getHash());
            } else {
                Timber.d("Failed to create device.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Background
    public void updateDevice(PostDeviceModel model) {
        try {
            ResponseEntity<RestDevice> response = getRestClient().updateDevice(getDeviceId(), model);
            if (response.getStatusCode() == HttpStatus.OK) {
                saveDevice(response.getBody().getId(), model.getHash());
            } else {
                Timber.d("Failed to update device.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void notifyUserChanging() {
        for (OnUserChangeListener listener : listeners)
            listener.onUserChanging();
    }

    @UiThread
    public void notifyUserChangedEvent(RestUser user) {
        bus.post(new UserChangedEvent(user));
    }

    @UiThread
    public void emotionsFetched(DataEmotions emotions) {
        if (emotions != null) {
            bus.post(new KEmotionsFetchedEvent(emotions, null));
        }
    }

    @UiThread
    public void ratingsFetched(DataRatings ratings) {
        if (ratings != null) {
            bus.post(new KRatingsFetchedEvent(ratings, null));
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void notifyUserChanged() {
        for (OnUserChangeListener listener : listeners)
            listener.onUserChanged(user);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void notifyUserFailed() {
        for (OnUserChangeListener listener : listeners)
            listener.onUserFailed();
    }

    /**
     * Short form with no listener, no callback and no new anonymous user after a logout.
     */
    public void setAndSaveUser(RestUser user) {
        setAndSaveUser(user, null, null, false);
    }

    /**
     * A null user means logout. Listeners hear that a change started, the field is cleared, Braze
     * attributes are cleared and, on API 25 and later, all dynamic launcher shortcuts are removed.
     * A new user is requested with source "logout" only when recreateUserAfterLogout is true. A
     * non-null user goes to saveUser as a login.
     */
    public void setAndSaveUser(RestUser               user,
                               OnUserChangeListener   listener,
                               Function1<RestUser, Unit> callback,
                               boolean                  recreateUserAfterLogout) {
        notifyUserChanging();
        notifyUserChangedEvent(user);
        setUser(user);
        if (user == null) {
            if (recreateUserAfterLogout) {
                getNewUserToken(listener, "logout");
            }
            brazeHelper.clearBrazeUserAttributes();
            // ShortcutManager exists only from API 25 (N_MR1), so older devices skip the call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                getSystemService(ShortcutManager.class).removeAllDynamicShortcuts();
            }
        } else saveUser(user, true, listener, callback);
    }

    @Background
    public void syncContacts() {
        Map<String, RestUser> contacts = TZUtils.getAddressBook(getApplicationContext());
        if (!contacts.isEmpty()) {
            List<String> phones = new ArrayList<>();
            for (String phone : contacts.keySet())
                if (!StringUtils.isNullOrEmpty(phone)) phones.add(phone);
            try {
                ResponseEntity<RestResponse> response = getRestClient().syncContacts(getUserId(),
                                                                                     new PostContacts(phones));
                if (response.getStatusCode() == HttpStatus.OK && response.getBody()
                                                                         .isOK()) {
                    saveLastContactsSync(TZUtils.getTimestamp());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Background
    public void removeContacts() {
        try {
            ResponseEntity<RestResponse> response = getRestClient().removeContacts(getUserId());
            if (response.getStatusCode() == HttpStatus.OK && response.getBody()
                                                                     .isOK()) {
                saveLastContactsSync(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends each widget provider the standard update broadcast listing every widget id placed for
     * that provider, so all instances redraw. Clears the flag from scheduleWidgetsNotification,
     * since any pending update is now done.
     */
    public void notifyWidgets() {

        // Ask every agenda widget to refresh.
        Intent update = new Intent(this, TVShowTimeAppWidgetAgendaProvider_.class);
        update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                        AppWidgetManager.getInstance(this)
                                        .getAppWidgetIds(new ComponentName(this, TVShowTimeAppWidgetAgendaProvider_.class)));
        sendBroadcast(update);

        // Ask every to-watch widget to refresh.
        Intent updateToWatch = new Intent(this, TVShowTimeAppWidgetToWatchProvider_.class);
        updateToWatch.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateToWatch.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                               AppWidgetManager.getInstance(this)
                                               .getAppWidgetIds(new ComponentName(this, TVShowTimeAppWidgetToWatchProvider_.class)));
        sendBroadcast(updateToWatch);

        shouldNotifyWidgets = false;
    }

    public boolean allowedContactsAccess() {
        return sharedPref.allowed_contacts_access().get();
    }

    public long lastContactsSync() {
        return sharedPref.last_contacts_sync().get();
    }

    public void saveAllowedContactsAccess(final boolean value) {
        sharedPref.edit()
                  .allowed_contacts_access()
                  .put(value)
                  .apply();
    }

    public void initContactsSync() {
        // The window is 7 × 24 × 60 × 60 = 604,800, in the units of TZUtils.getTimestamp. Contacts sync
        // when access is allowed and the last sync is older than that. When access is withdrawn
        // after a sync, the server copy is removed instead.
        boolean syncNeeded = allowedContactsAccess() && lastContactsSync() < TZUtils.getTimestamp() - (7 * 24 * 60 * 60);
        if (syncNeeded)
            syncContacts();
        else if (!allowedContactsAccess() && lastContactsSync() > 0) removeContacts();
    }

    public void saveLastContactsSync(final long timestamp) {
        sharedPref.edit()
                  .last_contacts_sync()
                  .put(timestamp)
                  .apply();
    }

    /**
     * Writes today's date and returns the same string, so updateAppOpen can compare it with the
     * value read before the write.
     */
    public String saveAppOpenDate() {
        String currentDate = TZUtils.todayString();
        sharedPref.edit().app_open_date().put(currentDate).apply();
        return currentDate;
    }

    public String saveFirstAppOpenDate() {
        String currentDate = TZUtils.todayString();
        sharedPref.edit().first_app_open_date().put(currentDate).apply();
        return currentDate;
    }

    public void saveAutoShareHint() {
        sharedPref.edit()
                  .auto_share_hint()
                  .put(false)
                  .apply();
    }

    public void incrAppOpenDays() {
        long days = getAppOpenDays();
        sharedPref.edit()
                  .app_open_days()
                  .put(days+1)
                  .apply();
    }

    public void saveMyShowsFilter(String value) {
        sharedPref.edit()
                  .my_shows_filter()
                  .put(value)
                  .apply();
    }

    public void saveProfileTab(int value) {
        sharedPref.edit()
                  .profile_tab()
                  .put(value)
                  .apply();
    }

    public void saveLeaderboardTab(int value) {
        sharedPref.edit()
                  .leaderboard_tab()
                  .put(value)
                  .apply();
    }

    public void saveCommentTab(int value) {
        sharedPref.edit()
                  .comment_tab()
                  .put(value)
                  .apply();
    }

    public void saveProfileShowsFilter(Integer value) {
        sharedPref.edit()
                .profile_shows_filter()
                .put(value)
                .apply();
    }

    public void saveQuizAutoShareHint() {
        sharedPref.edit()
                  .quiz_auto_share_hint()
                  .put(false)
                  .apply();
    }

    public void saveGroupProfileShows(boolean value) {
        sharedPref.edit()
                  .group_profile_shows()
                  .put(value)
                  .apply();
    }

    public void saveMemeTutoSeen() {
        sharedPref.edit()
                  .meme_tuto_seen()
                  .put(true)
                  .apply();
    }

    public void saveShowSuggested() {
        sharedPref.edit().show_suggested().put(true).apply();
    }

    public boolean isShowSuggested() {
        return sharedPref.show_suggested().get();
    }

    public void saveGroupProfileMovies(boolean value) {
        sharedPref.edit()
                  .group_profile_movies()
                  .put(value)
                  .apply();
    }

    public void setNoHistoryInToWatch(boolean value) {
        sharedPref.edit()
                .no_history_in_to_watch()
                .put(value)
                .apply();
    }

    public void setNoTwShare(boolean value) {
        sharedPref.edit()
                .no_tw_share()
                .put(value)
                .apply();
    }

    public void setNoFbShare(boolean value) {
        sharedPref.edit()
                .no_fb_share()
                .put(value)
                .apply();
    }

    public void saveNoSwipeHint() {
        sharedPref.edit()
                  .no_swipe_hint()
                  .put(true)
                  .apply();
    }

    public void saveNoProfileHeaderSwipeHint() {
        sharedPref.edit()
                  .no_profile_header_swipe_hint()
                  .put(true)
                  .apply();
    }

    public void saveNoWatchedSwipeHint() {
        sharedPref.edit()
                  .no_watched_swipe_hint()
                  .put(true)
                  .apply();
    }

    public void saveNoThumbsDownSwipeHint() {
        sharedPref.edit()
                  .no_thumbs_down_swipe_hint()
                  .put(true)
                  .apply();
    }

    /**
     * Stores the grid layout and tracks the change with the layout value "grid". toggleMyShowsView
     * chooses between this and saveListView.
     */
    public void saveGridView() {
        sharedPref.edit()
                  .my_shows_view()
                  .put("grid")
                  .apply();
        trackingHelper.track("my_shw-grid_view_selected",
                             trackingHelper.buildAPIData(AppObjects.LAYOUT,
                                                         "grid",
                                                         null),
                             null,
                             0,
                             null,
                             false);
    }

    /**
     * Stores "list", which toggleMyShowsView compares against, and reports the layout as "cell".
     */
    public void saveListView() {
        sharedPref.edit()
                  .my_shows_view()
                  .put("list")
                  .apply();
        trackingHelper.track("my_shw-grid_view_unselected",
                             trackingHelper.buildAPIData(AppObjects.LAYOUT,
                                                         "cell",
                                                         null),
                             null,
                             0,
                             null,
                             false);
    }

    public void saveNoCardPreview() {
        sharedPref.edit()
                  .no_card_preview()
                  .put(true)
                  .apply();
    }

    public void saveNoInviteFriends() {
        sharedPref.edit()
                  .no_invite_friends()
                  .put(true)
                  .apply();
    }

    public void setNoWatchedInAgenda(boolean value) {
        sharedPref.edit()
                .no_watched_in_agenda()
                .put(value)
                .apply();
    }

    /**
     * Every Braze attribute method below returns at once when there is no user or the user is not
     * flagged for Braze tracking. After that check, a local BrazeUser hides the field of the same
     * name.
     */
    public void setBrazeUserAttribute(String key, final String value) {
        if(user == null || !user.isTrackedOnAppBoy()) return;
        BrazeUser user = Braze.getInstance(getApplicationContext())
                              .getCurrentUser();
        brazeHelper.updateAttributeIfNecessary(key, value, user);
    }

    /**
     * The value is unboxed, so a null Boolean throws.
     */
    public void setBrazeUserAttribute(String key, final Boolean value) {
        if(user == null || !user.isTrackedOnAppBoy()) return;
        BrazeUser user = Braze.getInstance(getApplicationContext())
                              .getCurrentUser();
        brazeHelper.updateAttributeIfNecessary(key, value.booleanValue(), user);
    }

    /**
     * The value is unboxed, so a null Integer throws.
     */
    public void setBrazeUserAttribute(final String key, final Integer value) {
        if(user == null || !user.isTrackedOnAppBoy()) return;
        BrazeUser user = Braze.getInstance(getApplicationContext())
                              .getCurrentUser();
        brazeHelper.updateAttributeIfNecessary(key, value.intValue(), user);
    }

    public void setBrazeUserCustomAttributeArray(final String key, final String[] attrs) {
        if(user == null || !user.isTrackedOnAppBoy()) return;
        BrazeUser user = Braze.getInstance(getApplicationContext())
                              .getCurrentUser();
        brazeHelper.updateAttributeArrayIfNecessary(key, attrs, user);
    }

    /**
     * Appends to an array attribute on the current Braze user directly, without going through
     * brazeHelper.
     */
    public void addBrazeUserAttribute(String key, String value) {
        if(user == null || !user.isTrackedOnAppBoy()) return;
        Braze.getInstance(getApplicationContext())
             .getCurrentUser()
             .addToCustomAttributeArray(key, value);
    }

    public void setABCustomAttribute(String key, int value) {
        if(user == null || !user.isTrackedOnAppBoy()) return;
        Braze.getInstance(getApplicationContext())
             .getCurrentUser()
             .setCustomUserAttribute(key, value);
    }

    public void setABCustomAttribute(String key, boolean value) {
        if(user == null || !user.isTrackedOnAppBoy()) return;
        Braze.getInstance(getApplicationContext())
             .getCurrentUser()
             .setCustomUserAttribute(key, value);
    }

    /**
     * Adds 1 to the custom attribute. The overload below adds the given amount.
     */
    public void incrBrazeUserAttributeCount(String key) {
        if(user == null || !user.isTrackedOnAppBoy()) return;
        Braze.getInstance(getApplicationContext())
             .getCurrentUser()
             .incrementCustomUserAttribute(key);
    }

    public void incrBrazeUserAttributeCount(String key, int value) {
        if(user == null || !user.isTrackedOnAppBoy()) return;
        Braze.getInstance(getApplicationContext())
             .getCurrentUser()
             .incrementCustomUserAttribute(key, value);
    }

    /**
     * Braze identifies the user by the decimal string of the id, so 42 becomes "42".
     */
    public void initBrazeUser(Integer userId) {
        if(user == null || !user.isTrackedOnAppBoy()) return;
        Braze.getInstance(getApplicationContext())
             .changeUser(String.valueOf(userId));
    }
    
    public void sendABEvent(Context context, String name) {
        sendABEvent(context, name, null);
    }

    public void sendABEvent(Context context, String name, JsonObject params) {
        trackingHelper.sendBrazeEvent(name, params);
    }

    /**
     * Puts the source under Firebase's standard item-name parameter before passing the event to
     * trackingHelper.
     */
    public void sendFAEvent(String name, String source) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, source);
        trackingHelper.sendFirebaseAnalyticsEvents(name, bundle);
    }

    /**
     * Adds the id as a decimal string to a copy of the stored set and writes the whole set back.
     * An id that is already present leaves the set unchanged.
     */
    public void skipMarkShow(Integer id) {
        Set<String> skipped = getSkippedShows();
        skipped.add(String.valueOf(id));
        sharedPref.edit().skipped_mark_shows().put(skipped).apply();
    }

    public boolean isShowSkipped(Integer id) {
        Set<String> skipped = getSkippedShows();
        return skipped.contains(String.valueOf(id));
    }

    /**
     * Stores the current GMT time in the REST date format, replacing the "0" that means no stamp
     * yet.
     */
    public void saveBadgesTimestamp() {
        sharedPref.edit()
                .badges_timestamp()
                .put(TZUtils.gmtDateRestFormat())
                .apply();
    }

    /**
     * The first-open date is written once, while it is still empty. Java evaluates the receiver
     * before the argument, so the stored date is read before saveAppOpenDate overwrites it. The
     * day count therefore grows once per new date: stored yesterday and opened today gives +1, and
     * a second open today compares equal and adds nothing.
     */
    public void updateAppOpen() {
        if (getFirstAppOpenDate().isEmpty()) {
            saveFirstAppOpenDate();
        }
        if (!getAppOpenDate().equals(saveAppOpenDate())) {
            incrAppOpenDays();
        }
    }

    public void saveFragment(int fragment) {
        sharedPref.edit()
                .shared_fragment()
                .put(fragment)
                .apply();
    }

    public int getLastFragment() {
        return sharedPref.shared_fragment().get();
    }

    /**
     * Holds the time in milliseconds at which the last visible activity stopped. It is 0 when an
     * activity stopped while another one was still visible.
     */
    public long lastPaused() {
        return sharedPref.last_paused().get();
    }

    public void saveLastPaused(long lastPaused) {
        sharedPref.edit()
                .last_paused()
                .put(lastPaused)
                .apply();
    }

    public int lastTimeSpent() {
        return sharedPref.last_time_spent().get();
    }

    public void saveLastTimeSpent(int timeSpent) {
        sharedPref.edit()
                .last_time_spent()
                .put(timeSpent)
                .apply();
    }

    /**
     * "0" is the stored value until a timestamp is saved, and it is reported as null.
     */
    public String getBadgesTimestamp() {
        return sharedPref.badges_timestamp().get().equals("0")
                ? null
                : sharedPref.badges_timestamp().get();
    }

    public String getAppOpenDate() {
        return sharedPref.app_open_date().get();
    }

    public String getFirstAppOpenDate() {
        return sharedPref.first_app_open_date().get();
    }

    public Long getAppOpenDays() {
        return sharedPref.app_open_days().get();
    }

    public String getMyShowsFilter() {
        return sharedPref.my_shows_filter().get();
    }

    public int getProfileTab() {
        return sharedPref.profile_tab()
                .get();
    }

    public int getLeaderboardTab() {
        return sharedPref.leaderboard_tab()
                .get();
    }

    public int getCommentTab() {
        return sharedPref.comment_tab()
                         .get();
    }

    public Integer getProfileShowsFilter() {
        return sharedPref.profile_shows_filter()
                         .get();
    }

    /**
     * A user object alone is not enough; an anonymous user counts as having no account.
     */
    public boolean hasAccount() {
        return getUser() != null && !getUser().isAnonymous();
    }

    /**
     * && binds tighter than ||, so this is true when the user chose not to save a mail, or when a
     * user exists with a non-empty mail.
     */
    public boolean hasMail() {
        return noSaveMail() || getUser() != null && !StringUtils.isNullOrEmpty(getUser().getMail());
    }

    public boolean noSaveMail() {
        return sharedPref.no_save_mail()
                         .get();
    }

    public void saveNoSaveMail() {
        sharedPref.edit()
                  .no_save_mail()
                  .put(true)
                  .apply();
    }

    public boolean memeTutoSeen() {
        return sharedPref.meme_tuto_seen().get();
    }

    public boolean groupProfileShows() {
        return sharedPref.group_profile_shows()
                         .get();
    }

    public boolean groupProfileMovies() {
        return sharedPref.group_profile_movies()
                         .get();
    }

    public boolean noHistoryInToWatch() {
        return false;
    }

    public boolean noTwShare() {
        return sharedPref.no_tw_share()
                         .get();
    }

    public boolean noFbShare() {
        return sharedPref.no_fb_share()
                         .get();
    }

    public boolean noSwipeHint() {
        return sharedPref.no_swipe_hint()
                         .get();
    }

    public boolean noThumbsDownSwipeHint() {
        return sharedPref.no_thumbs_down_swipe_hint()
                         .get();
    }

    public boolean noProfileHeaderSwipeHint() {
        return sharedPref.no_profile_header_swipe_hint()
                         .get();
    }

    public boolean noWatchedSwipeHint() {
        return sharedPref.no_watched_swipe_hint()
                         .get();
    }

    /**
     * Always false in debug mode, so previews show there whatever is stored.
     */
    public boolean noCardPreview() {
        return sharedPref.no_card_preview()
                         .get() && !isDebug();
    }

    public boolean noInviteFriends() {
        return sharedPref.no_invite_friends()
                         .get();
    }

    public boolean noWatchedInAgenda() {
        return sharedPref.no_watched_in_agenda()
                         .get();
    }

    public boolean addMoreShowsToastDismissedByUser() {
        return sharedPref.add_more_shows_toast_dismissed_by_user()
                .get();
    }

    public void saveAddMoreShowsToastDismissedByUser() {
        sharedPref.edit()
                .add_more_shows_toast_dismissed_by_user()
                .put(true)
                .apply();
    }

    public int notificationsCount() {
        return sharedPref.notifications_count()
                         .get();
    }

    /**
     * Reads the stored notification switches. The matching setters below write each flag
     * independently.
     */
    public boolean notificationsEnabled() {
        return sharedPref.notifications()
                         .get();
    }

    public boolean notificationsLightEnabled() {
        return sharedPref.notifications_light()
                         .get();
    }

    public boolean notificationsSoundEnabled() {
        return sharedPref.notifications_sound()
                         .get();
    }

    public boolean notificationsVibrateEnabled() {
        return sharedPref.notifications_vibrate()
                         .get();
    }

    public void setNotificationsCount(int count) {
        sharedPref.edit()
                  .notifications_count()
                  .put(count)
                  .apply();
    }

    /**
     * Resolves the label resource from this package's application info.
     */
    public String getAppName() {
        return getString(getAppInfo().applicationInfo.labelRes);
    }

    /**
     * A fixed value, not read from the package manager. registerDeviceToken sends it and
     * getUserAgent embeds it.
     */
    public String getAppVersionName() {
        return "8.45.0-2022121401";
    }

    /**
     * A fixed numeric code, sent with the device token and stored by storeDeviceToken.
     */
    public int getAppVersion() {
        return 2022121401;
    }

    public void setNotificationsEnabled(final boolean enabled) {
        sharedPref.edit()
                  .notifications()
                  .put(enabled)
                  .apply();
    }

    public void setNotificationsLightEnabled(final boolean enabled) {
        sharedPref.edit()
                  .notifications_light()
                  .put(enabled)
                  .apply();
    }

    public void setNotificationsSoundEnabled(final boolean enabled) {
        sharedPref.edit()
                  .notifications_sound()
                  .put(enabled)
                  .apply();
    }

    public void setNotificationsVibrateEnabled(final boolean enabled) {
        sharedPref.edit()
                  .notifications_vibrate()
                  .put(enabled)
                  .apply();
    }

    /**
     * Needs a user id above 0. The same decimal id goes to Analytics and Crashlytics, so
     * initFirebase must have set mFirebaseAnalytics before this runs.
     */
    public void updateFirebaseUser() {
        if(getUserId() <= 0) return;
        String userId = String.valueOf(getUserId());
        mFirebaseAnalytics.setUserId(userId);
        FirebaseCrashlytics.getInstance().setUserId(userId);
        firebaseManager.fetchRemoteConfig();
    }

    @Background
    public void updateAppsFlyerUser() {
        if(!shouldTrackAppsFlyer()) return;
        if (getUserId() > 0) {
            AppsFlyerLib.getInstance()
                        .setCustomerIdAndLogSession(String.valueOf(getUserId()), this);
        }
    }

    @Background
    public void updateAppsFlyerAttribution() {
        if(!shouldTrackAppsFlyer()) return;
        if (!appsFlyerAttributionUpdated()) {
            try {
                ResponseEntity<?> response = restClient.updateAttribution(getUserId(),
                                                                          AppsFlyerLib.getInstance()
                                                                                      .getAppsFlyerUID(this));
                if (response.getStatusCode() == HttpStatus.OK) {
                    setAppsFlyerAttributionUpdated(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives Zendesk an anonymous identity built from the user's name and mail. Nothing happens
     * while there is no user.
     */
    public void updateZenDeskIdentity() {
        if(user == null) return;
        Identity identity = new AnonymousIdentity.Builder()
                .withNameIdentifier(user.getName())
                .withEmailIdentifier(user.getMail())
                .build();
        Zendesk.INSTANCE.setIdentity(identity);
    }

    /**
     * Needs a user flagged for Braze tracking and a login before anything is sent.
     */
    public void updateBrazeUser() {
        if(user == null || !user.isTrackedOnAppBoy() || !prefsHelper.isLogged()) return;
        brazeHelper.updateBrazeUserIfNecessary(user);
    }

    @Background
    public void registerInstall() {
        if (shouldTrackAppsFlyerInstall() && getAllLaunchCount() == 1L && getUserId() > 0 && installProperties != null) {
            prefsHelper.updateAppInstallTime();
            trackingHelper.track("app_installed", null, new RestNewUser(getUserId()), 0, null, false);
            setShouldTrackAppsFlyerInstall(false);
            fetchTrackingData();
        }
    }

    public boolean pressAgainToExit() {
        return sharedPref.press_again_to_exit()
                         .get();
    }

    public void setPressAgainToExit(boolean value) {
        sharedPref.edit()
                  .press_again_to_exit()
                  .put(value)
                  .apply();
    }

    public long ctaLastSeenNotTapped() {
        return sharedPref.cta_last_seen_not_tapped().get();
    }

    public int numberOfTimesCtaDismissed() {
        return sharedPref.number_of_times_cta_dismissed().get();
    }

    /**
     * A missing count reads as 0, so the first dismissal stores 1. isFbCtaRequired offers the CTA
     * only while this count is 0.
     */
    public void incrementFbCtaDismissCount() {
        int count = sharedPref.fb_cta_dismiss_count().getOr(0);
        count++;
        sharedPref.edit()
                .fb_cta_dismiss_count()
                .put(count)
                .apply();
    }

    /**
     * Same counting for the email CTA, which isEmailCtaRequired reads.
     */
    public void incrementEmailCtaDismissCount() {
        int count = sharedPref.email_cta_dismiss_count().getOr(0);
        count++;
        sharedPref.edit()
                .email_cta_dismiss_count()
                .put(count)
                .apply();
    }

    public void saveNumberOfTimesCtaDismissed(int value) {
        sharedPref.edit()
                .number_of_times_cta_dismissed()
                .put(value)
                .apply();
    }

    public boolean ctaEnabled() {
        return sharedPref.cta_enabled().get();
    }

    public void saveCtaEnabled(boolean value) {
        sharedPref.edit()
                .cta_enabled()
                .put(value)
                .apply();
    }

    public void saveDiscoverAnnouncementDisplayed() {
        sharedPref.edit()
                .discover_announcement_displayed()
                .put(true)
                .apply();
    }

    public boolean discoverAnnouncementDisplayed() {
        return sharedPref.discover_announcement_displayed().get();
    }

    public boolean discoverAnnouncementTooltipDisplayed() {
        return sharedPref.discover_announcement_tooltip_displayed().get();
    }

    public void saveDiscoverAnnouncementTooltipDisplayed() {
        sharedPref.edit()
                .discover_announcement_tooltip_displayed()
                .put(true)
                .apply();
    }

    public void saveDiscoverManageThumbsDownTooltipDisplayed() {
        sharedPref.edit()
                .discover_manage_thumbs_down_tooltip_displayed()
                .put(true)
                .apply();
    }

    public boolean discoverManageThumbsDownTooltipDisplayed() {
        return sharedPref.discover_manage_thumbs_down_tooltip_displayed().get();
    }

    public void saveDiscoverPageVisitedWithoutInterstitialShown() {
        sharedPref.edit()
                .discover_page_visited_without_interstitial_shown()
                .put(true)
                .apply();
    }

    public boolean discoverPageVisitedWithoutInterstitialShown() {
        return sharedPref.discover_page_visited_without_interstitial_shown().get();
    }

    public void saveCtaLastSeenNotTapped(long updateDate) {
        sharedPref.edit()
                .cta_last_seen_not_tapped()
                .put(updateDate)
                .apply();
    }

    public void saveAutoShareFacebook(boolean value) {
        sharedPref.edit()
                  .auto_share_facebook_enabled()
                  .put(value)
                  .apply();
    }

    public boolean autoShareFacebook() {
        return sharedPref.auto_share_facebook_enabled()
                         .get();
    }

    public void saveAutoShareTwitter(boolean value) {
        sharedPref.edit()
                  .auto_share_twitter_enabled()
                  .put(value)
                  .apply();
    }

    public boolean autoShareTwitter() {
        return sharedPref.auto_share_twitter_enabled()
                         .get();
    }

    public boolean commentsLangConfigButtonEnabled() {
        return sharedPref.comments_lang_config_button_enabled().get();
    }

    public void saveCommentsLangConfigButtonEnabled(boolean value) {
        sharedPref.edit().comments_lang_config_button_enabled().put(value).apply();
    }

    public void setTranslateComments(boolean value) {
        sharedPref.edit().translate_comments().put(value).apply();
    }

    public boolean translateComments() { return sharedPref.translate_comments().get(); }

    /**
     * Adds the language to a copy of the stored set. Once the set reaches 5 distinct languages,
     * the comments language button is turned off. Example: four stored plus a new fifth gives size
     * 5, so the button is disabled. A language already present leaves the size unchanged. The set
     * is written back either way.
     */
    public void saveEpisodeDisplayedLanguageConfigButton(String language) {
        Set<String> list = new HashSet<>(sharedPref.episodes_list_displayed_language_config_button().getOr(new HashSet<>()));
        list.add(language);
        if(list.size() >= 5) {
            saveCommentsLangConfigButtonEnabled(false);
        }
        sharedPref.edit().episodes_list_displayed_language_config_button().put(list).apply();
    }

    public Long getDowntimeAlertVersion() {
        return sharedPref.downtime_alert_version().get();
    }

    public void setDowntimeAlertVersion(long value) {
        sharedPref.edit().downtime_alert_version().put(value).apply();
    }

    public void saveDeferredAppLinkRetrieved(boolean value) {
        staticPref.edit().deferred_app_link_retrieved().put(value).apply();
    }

    /**
     * Puts the widget refresh off until the last visible activity stops, instead of refreshing at
     * once.
     */
    public void scheduleWidgetsNotification() {
        shouldNotifyWidgets = true;
    }

    @Background
    public void flushAPIEvents() {
        apiTracker.flush();
    }

    @UiThread(delay = 500)
    public void recoverParameters() {
        userHelper.recoverUserParameters(null, null);
    }

    public boolean openedEditProfile() {
        return sharedPref.opened_edit_profile()
                         .get();
    }

    public void saveOpenedEditProfile() {
        sharedPref.edit()
                  .opened_edit_profile()
                  .put(true)
                  .apply();
    }

    @Background(delay = 500)
    public void sendAppOpenedEvent() {
        if (getUserId() > 0) {
            apiTracker.track(trackingHelper.buildEvent("app_opened", null));
            flushAPIEvents();
        } else {
            sendAppOpenedEvent();
        }
    }

    /**
     * Every sendEvent overload ends in sendAPIEvent, which hands action, object, context and data
     * to trackingHelper's legacy path. The AppObjects forms use the enum's toString as the object.
     */
    public void sendEvent(AppObjects objects, String context, String action) {
        sendEvent(objects, context, action, new JsonObject());
    }

    public void sendEvent(String object, String context, String action) {
        sendAPIEvent(object, context, action, new JsonObject());
    }

    public void sendEvent(AppObjects objects,
                          String context,
                          String action,
                          JsonObject data) {
        sendAPIEvent(objects.toString(), context, action, data);
    }

    public void sendAPIEvent(String object,
                             String context,
                             String action,
                             JsonObject data) {
        trackingHelper.sendLegacyAPIEvent(action, object, context, data);
    }

    public void sendAPIContextEvent(String context,
                                    String action) {
        sendAPIContextEvent(context, action, null);
    }

    /**
     * Null data becomes an empty object. A context already present in data takes precedence over
     * the argument. When data is passed in, the key is added to the caller's own object. The event
     * is sent without object or context arguments, only the action and the data.
     */
    public void sendAPIContextEvent(String context,
                                    String action,
                                    JsonObject data) {
        if (data == null) {
            data = new JsonObject();
        }
        if (!data.has("context")) {
            data.addProperty("context", context);
        }
        sendAPIEvent(null, null, action, data);
    }

    public void sendAPIScreenNameEvent(AppObjects objects,
                                       String object,
                                       String action,
                                       String screenName) {
        sendAPISourceEvent(objects, object, action, screenName);
    }

    /**
     * Adds screen_name to the given object, or to a new one when data is null, and sends it
     * through sendEvent.
     */
    public void sendAPIScreenNameEvent(AppObjects objects,
                                       String object,
                                       String action,
                                       String screenName,
                                       JsonObject data) {
        if (data == null) {
            data = new JsonObject();
        }
        data.addProperty("screen_name", screenName);
        sendEvent(objects, object, action, data);
    }

    public void sendAPISourceEvent(AppObjects objects,
                                   String object,
                                   String action,
                                   String source) {
        sendAPISourceEvent(objects, object, action, source, null);
    }

    /**
     * Adds source to the given object, or to a new one when data is null, and sends it through
     * sendEvent.
     */
    public void sendAPISourceEvent(AppObjects objects,
                                   String object,
                                   String action,
                                   String source,
                                   JsonObject data) {
        if (data == null) {
            data = new JsonObject();
        }
        data.addProperty("source", source);
        sendEvent(objects, object, action, data);
    }

    /**
     * Uses the recorded current screen, which is "" when none has been set.
     */
    public void sendAPIAutoScreenNameEvent(AppObjects objects,
                                           String object,
                                           String action,
                                           JsonObject data) {
        sendAPIScreenNameEvent(objects, object, action, getCurrentScreen(), data);
    }

    public void setCaptionScale(Float value) {
        sharedPref.edit()
                  .caption_scale()
                  .put(value)
                  .apply();
    }

    public Float captionScale() {
        return sharedPref.caption_scale()
                         .get();
    }

    public void setCaptionStroke(Boolean value) {
        sharedPref.edit()
                  .caption_stroke()
                  .put(value)
                  .apply();
    }

    public Boolean captionStroke() {
        return sharedPref.caption_stroke()
                         .get();
    }

    public void setCaptionFont(String value) {
        sharedPref.edit()
                  .caption_font()
                  .put(value)
                  .apply();
    }

    public String captionFont() {
        return sharedPref.caption_font()
                         .get();
    }

    public void setSubtitleFontSize(int value) {
        sharedPref.edit()
                  .subtitle_font_size()
                  .put(value)
                  .apply();
    }

    public int getSubtitleFontSize() {
        return sharedPref.subtitle_font_size()
                         .get();
    }

    public void setSubtitleFontMargin(int value) {
        sharedPref.edit()
                  .subtitle_font_margin()
                  .put(value)
                  .apply();
    }

    public int getSubtitleFontMargin() {
        return sharedPref.subtitle_font_margin()
                         .get();
    }

    /**
     * A stored 0 means the time was never saved. The fallback is 12 × 60 × 60 = 43,200
     * getTimestamp units before now, and it is returned without being stored.
     */
    public long lastActivityReadTime() {
        Long lastUpdateTime = sharedPref.last_activity_read_time().get();
        if (lastUpdateTime == 0) lastUpdateTime = TZUtils.getTimestamp() - 12 * 60 * 60;
        return lastUpdateTime;
    }

    public void saveLastActivityReadTime() {
        sharedPref.edit().last_activity_read_time().put(TZUtils.getTimestamp()).apply();
    }

    public boolean isStartupUrlOpened(String url) {
        Set<String> openedUrls = getOpenedStartupUrls();
        return openedUrls.contains(url);
    }

    public void saveOpenedStartupUrl(String url) {
        Set<String> openedUrls = getOpenedStartupUrls();
        openedUrls.add(url);
        sharedPref.edit().openend_startup_urls().put(openedUrls).apply();
    }

    /**
     * Each saver replaces the stored count. The matching getters below read them back.
     */
    public void saveLastNbLikes(int likesCount) {
        sharedPref.edit().last_nb_likes().put(likesCount).apply();
    }

    public void saveLastNbComments(int value) {
        sharedPref.edit().last_nb_comments().put(value).apply();
    }

    public void saveLastNbEpisodesSeen(int value) {
        sharedPref.edit().last_nb_episodes_seen().put(value).apply();
    }

    public void saveLastNbBadges(int value) {
        sharedPref.edit().last_nb_badges().put(value).apply();
    }

    public void saveLastNbShowsFollowed(int value) {
        sharedPref.edit().last_nb_shows_followed().put(value).apply();
    }

    public int lastNbLikes() {
        return sharedPref.last_nb_likes().get();
    }

    public int lastNbComments() {
        return sharedPref.last_nb_comments().get();
    }

    public int lastNbEpisodesSeen() {
        return sharedPref.last_nb_episodes_seen().get();
    }

    public int lastNbBadges() {
        return sharedPref.last_nb_badges().get();
    }

    public int lastNbShowsFollowed() {
        return sharedPref.last_nb_shows_followed().get();
    }

    /**
     * Kept in staticPref, so it survives clearPrefs.
     */
    public void saveDevSettingsEnabled(boolean enabled) {
        staticPref.edit()
                  .dev_settings_enabled()
                  .put(enabled)
                  .apply();
    }

    public boolean isDevSettingsEnabled() {
        return staticPref.dev_settings_enabled()
                         .get();
    }

    public boolean isDebug() {
        return staticPref.debug()
                         .get();
    }

    public boolean shouldForceWTW() { return staticPref.force_wtw().get(); }

    public void setForceWTW(boolean forceWTW) {
        staticPref.edit()
                  .force_wtw()
                  .put(forceWTW)
                  .apply();
    }

    /**
     * True for "prod" and for any value that is neither "staging" nor "preprod", including null
     * and a server URL. initRestClient therefore tests null and isOwnServerApi before this.
     */
    public boolean isProdApi() {
        return "prod".equals(getApi()) || (!isStagingApi() && !isPreprodApi());
    }

    /**
     * Logs out first, then stores the environment name and rebuilds the REST root and the Facebook
     * app id. setStagingApi and setPreprodApi follow the same steps with their own names.
     */
    public void setProdApi() {
        logoutHelper.performLogout(null, true);
        staticPref.edit()
                  .api()
                  .put("prod")
                  .apply();
        initDebug();
        initRestClient();
        initFacebook();
    }

    /** True when the api setting is the base URL of a server of one's own rather than an environment name. */
    public boolean isOwnServerApi() {
        return getApi() != null && getApi().startsWith("http");
    }

    public boolean isStagingApi() {
        return "staging".equals(getApi());
    }

    public void setStagingApi() {
        logoutHelper.performLogout(null, true);
        staticPref.edit()
                  .api()
                  .put("staging")
                  .apply();
        initDebug();
        initRestClient();
        initFacebook();
    }

    public boolean isPreprodApi() {
        return "preprod".equals(getApi());
    }

    public void setPreprodApi() {
        logoutHelper.performLogout(null, true);
        staticPref.edit()
                  .api()
                  .put("preprod")
                  .apply();
        initDebug();
        initRestClient();
        initFacebook();
    }

    public String getApi() {
        return staticPref.api()
                         .get();
    }

    public boolean isDeferredAppLinkRetrieved() { return staticPref.deferred_app_link_retrieved().get(); }

    @Override
    public boolean isSignUpDialogRequired() {
        long sessions = getSessionsCount();
        if (prefsHelper.isLogged()) {
            if (user != null && user.isAnonymous()) {
                long interval = 3;
                if (sessions >= interval && sessions % interval == 0)
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean isEmailDialogRequired() {
        long sessions = getSessionsCount();
        if (prefsHelper.isLogged()) {
            if (user != null && !user.isAnonymous() && StringUtils.isNullOrEmpty(user.getMail())) {
                long interval = 7;
                if (sessions >= interval && sessions % interval == 0)
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean isEmailCtaRequired() {
        boolean hasNoMail = user != null && StringUtils.isNullOrEmpty(user.getMail());
        int dismissCount = sharedPref.email_cta_dismiss_count().getOr(0);
        long sessions = getSessionsCount();
        if (prefsHelper.isLogged() && hasNoMail && !user.isAnonymous())
            return sessions >= 1 && sessions % 1 == 0 && dismissCount == 0;
        return false;
    }

    @Override
    public boolean isFbCtaRequired() {
        boolean hasLinkedFacebookAccount = user != null && user.hasFacebookAccount();
        int dismissCount = sharedPref.fb_cta_dismiss_count().getOr(0);
        long sessions = getSessionsCount();
        if (prefsHelper.isLogged() && !hasLinkedFacebookAccount) {
            return sessions >= 1 && dismissCount == 0;
        }
        return false;
    }

    public void saveQuizExplanationDisplayed(boolean wasDisplayed) {
        sharedPref.edit()
                  .quiz_explanation_displayed()
                  .put(wasDisplayed)
                  .apply();
    }

    /**
     * The stored flag records that the explanation was shown, so the answer is its inverse.
     */
    public boolean displayQuizExplanation() {
        return !sharedPref.quiz_explanation_displayed()
                          .get();
    }

    public void saveTeamQuizExplanationDisplayed(boolean wasDisplayed) {
        sharedPref.edit()
                  .team_quiz_explanation_displayed()
                  .put(wasDisplayed)
                  .apply();
    }

    private boolean shouldTrackAppsFlyer() {
        return true;
    }

    /**
     * Cleared by registerInstall after the install event, and kept in staticPref so clearPrefs
     * does not bring it back.
     */
    public boolean shouldTrackAppsFlyerInstall() {
        return staticPref.track_apps_flyer_install()
                         .get();
    }

    public void setShouldTrackAppsFlyerInstall(final boolean track) {
        staticPref.edit()
                  .track_apps_flyer_install()
                  .put(track)
                  .apply();
    }

    public boolean displayTeamQuizExplanation() {
        return !sharedPref.team_quiz_explanation_displayed()
                          .get();
    }

    /**
     * Both CTA checks delegate to the inherited popup check with their priority value.
     */
    public boolean shouldDisplayConnectFbCTA() {
        return isPopupRequired(KPopupPriorityEnum.FB_CTA);
    }

    public boolean shouldDisplayShareEmailCTA() {
        return isPopupRequired(KPopupPriorityEnum.EMAIL_CTA);
    }

    @Background
    public void displaySignUpDialogIfRequired() {
        if(isPopupRequired(KPopupPriorityEnum.SIGN_UP_DIALOG)) {
            initSessionTimer(30, new TimerTask() {
                @Override
                public void run() {
                    displaySignUpDialog();
                }
            });
        }
    }

    @Background
    public void displaySaveEmailDialogIfRequired() {
        if(isPopupRequired(KPopupPriorityEnum.EMAIL_DIALOG)) {
            initSessionTimer(30, new TimerTask() {
                @Override
                public void run() {
                    displaySaveEmailDialog();
                }
            });
        }
    }

    // Polls until tracking data is available or polling is stopped.
    @Background(delay = 1000)
    public void fetchTrackingData() {
        if(stopGettingTrackingData) return;
        if(trackingData != null && trackingData.hasTrackingData()) return;
        String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
        try {
            ResponseEntity<RestTrackingCompleteData> response = getRestClient().getTrackingData(getUserId(), appsFlyerUID);
            if (response.getStatusCode() == HttpStatus.OK) {
                trackingData = response.getBody();
            }
            fetchTrackingData();
        } catch (Exception e) {
            e.printStackTrace();
            fetchTrackingData();
        }
    }

    @Background
    public void fetchEmotions() {
        if (emotions != null) {
            emotionsFetched(emotions);
            return;
        }
        try {
            emotions = msUtils.getEmotions(true);
            if (emotions != null) {
                emotionsFetched(emotions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Background
    public void fetchRatings() {
        if (ratings != null) {
            ratingsFetched(ratings);
            return;
        }
        try {
            ratings = msUtils.getRatings("stars_wording_scalev2", true, KEntity.TYPE.EPISODE.toString());
            if (ratings != null) {
                ratingsFetched(ratings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized keeps attach and detach calls from interleaving with each other, while the
     * notify loops read the concurrent queue without the lock. A listener attached twice is held
     * twice and called twice.
     */
    public synchronized void attach(OnUserChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void detach(OnUserChangeListener listener) {
        listeners.remove(listener);
    }

    public synchronized void attach(OnAppListener listener) {
        appListeners.add(listener);
    }

    public synchronized void detach(OnAppListener listener) {
        appListeners.remove(listener);
    }

    /**
     * Passes each new-notification event on to the attached app listeners, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(KNotificationEvent event) {
        for (OnAppListener listener : appListeners)
            listener.onNotification(event.getHasNotif());
    }

    public boolean noLike() {
        return sharedPref.no_like()
                .get();
    }

    public void saveNoLike() {
        sharedPref.edit()
                .no_like()
                .put(true)
                .apply();
    }

    public boolean noRate() {
        return sharedPref.no_rate()
                .get();
    }

    public void saveNoRate() {
        sharedPref.edit()
                .no_rate()
                .put(true)
                .apply();
    }

    public boolean noTimeShare() {
        return sharedPref.no_time_share()
                .get();
    }

    public void saveNoTimeShare() {
        sharedPref.edit()
                .no_time_share()
                .put(true)
                .apply();
    }

    /**
     * Forwards only warnings, errors and asserts to Crashlytics. The priority, tag and message are
     * set as custom keys, and each call overwrites the previous values. The private constructor
     * leaves creation to the enclosing class, as in initTimber.
     */
    public static class CrashReportingTree extends Timber.Tree {
        private static final String CRASHLYTICS_KEY_PRIORITY = "priority";
        private static final String CRASHLYTICS_KEY_TAG      = "tag";
        private static final String CRASHLYTICS_KEY_MESSAGE  = "message";

        private CrashReportingTree() {
        }

        @Override
        public void log(final int priority,
                        final String tag,
                        final String message,
                        final Throwable throwable) {
            if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) return;
            FirebaseCrashlytics.getInstance().setCustomKey(CRASHLYTICS_KEY_PRIORITY, priority);
            FirebaseCrashlytics.getInstance().setCustomKey(CRASHLYTICS_KEY_TAG, tag);
            FirebaseCrashlytics.getInstance().setCustomKey(CRASHLYTICS_KEY_MESSAGE, message);

            // Without a throwable, the message is wrapped in a new Exception so it is still
            // recorded as a non-fatal error.
            if (throwable == null) {
                FirebaseCrashlytics.getInstance().recordException(new Exception(message));
            } else {
                FirebaseCrashlytics.getInstance().recordException(throwable);
            }
        }
    }

    /**
     * Only "list" switches to grid. Grid, an unset value or any other value switches to list.
     */
    public void toggleMyShowsView() {
        if ("list".equals(getMyShowsView())) {
            saveGridView();
        } else {
            saveListView();
        }
    }

    public String getMyShowsView() {
        return sharedPref.my_shows_view().get();
    }

    @Background
    public void initSessionTimer(int seconds, TimerTask timerTask) {
        if (seconds < 0) return;
        new Timer().schedule(timerTask, seconds * 1000);
    }

    public boolean isAnalyticsDebuggingEnabled() {
        return staticPref.analytics_debugging_enabled().get();
    }

    public DataEmotions getEmotions() {
        return emotions;
    }

    public DataRatings getRatings() {
        return ratings;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public boolean isCreatingUser() {
        return isCreatingUser;
    }

    public String getJwtToken() {
        return sharedPref.jwt_token().get();
    }

    public String getJwtRefreshToken() {
        return sharedPref.jwt_refresh_token().get();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void setJwtRefreshToken(String value) {
        sharedPref.edit()
                .jwt_refresh_token()
                .put(value)
                .apply();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void setJwtToken(String value) {
        if (user != null) {
            user.setJwtToken(value);
        }
        sharedPref.edit()
                .jwt_token()
                .put(value)
                .jwt_expiry_time()
                .put(System.currentTimeMillis() + 24 * 60 * 60 * 1000)
                .apply();
    }

    public void setAnalyticsDebuggingEnabled(boolean enabled) {
        staticPref.edit().analytics_debugging_enabled().put(enabled).apply();
    }

    /**
     * Sets the CLIENT_OS_VERSION header to the SDK level, then posts the parameters for the
     * current user id. It runs on the caller's thread and returns the raw response.
     */
    public ResponseEntity<RestUser> setUserParameters(PostParameters parameters) {
        getRestClient().setHeader("CLIENT_OS_VERSION", String.valueOf(getSdkVersion()));
        return getRestClient().setUserParameters(getUserId(), parameters);
    }

    public KAuthHelper getAuthHelper() {
        return authHelper;
    }

    public RestTrackingCompleteData getTrackingData() {
        return trackingData;
    }

    public JsonObject getInstallProperties() {
        return installProperties;
    }

    public RestClient getRestClient() {
        return restClient;
    }

    public Boolean isDebuggingUser() {
        return Boolean.FALSE;
    }

    /**
     * Skipped in debug mode with a positive resource user id. Otherwise it fetches the FCM token
     * and, on success, passes it to registerDeviceToken, which runs on a worker.
     */
    public void updateReceiver() {
        if(isDebug() && getResources().getInteger(R.integer.user_id) > 0) return;
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this::registerDeviceToken);
    }

    /**
     * noUserAlert clears this before a retry, so a new creation request can go ahead.
     */
    public void setStopCreatingUser(boolean stop) {
        stopCreatingUser = stop;
    }

    public boolean appsFlyerAttributionUpdated() {
        return staticPref.appsFlyer_attribution_updated().get();
    }

    public void setAppsFlyerAttributionUpdated(boolean updated) {
        staticPref.edit().appsFlyer_attribution_updated().put(updated).apply();
    }

    public void setStopGettingTrackingData(boolean stop) {
        stopGettingTrackingData = stop;
    }

    public void setShows(List<RestShow> shows) {
        this.shows = shows;
    }

    public void setCategories(List<RestCategory> categories) {
        this.categories = categories;
    }

    public String getUserAgent() {
        return String.format("TV Time for Android %s", getAppVersionName());
    }

    /**
     * Never returns null. A missing list gives a new empty list that is not stored, so adding to
     * it changes nothing held here.
     */
    public List<RestShow> getShows() {
        return shows == null ? new ArrayList<>() : shows;
    }

    @Nullable
    public RestUser getUser() {
        return user;
    }

    /**
     * Only replaces the field: nothing is saved and no listener is told. setAndSaveUser does both.
     */
    public void setUser(RestUser user) {
        this.user = user;
    }

    public boolean isLogged() {
        return prefsHelper.isLogged();
    }

    public void setLogged(boolean logged) {
        prefsHelper.setLogged(logged);
    }

    /**
     * Clears the per-user store and prefsHelper's user prefs. staticPref, with the all-time
     * counters and environment settings, stays.
     */
    public void clearPrefs() {
        sharedPref.clear();
        prefsHelper.clearUserPrefs();
    }

    @Background
    public void clearCache() {
        GlideApp.get(getApplicationContext()).clearDiskCache();
    }

    /**
     * Missing counts read as 0 in all three counters.
     */
    public Long getAllLaunchCount() {
        return staticPref.launch_count()
                         .getOr(0L);
    }

    public Long getLaunchCount() {
        return sharedPref.launch_count()
                         .getOr(0L);
    }

    public Long getSessionsCount() {
        return sharedPref.logged_sessions_count()
                         .getOr(0L);
    }

    @Override
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Set on every resume and cleared when the current activity is destroyed.
     */
    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    /**
     * Formats the screen name and records it as the current screen.
     */
    public void setCurrentScreen(@NonNull String screen, Object... objects) {
        // Example: screen "show_%d" with 42 gives "show_42", and Locale.ENGLISH keeps the digits
        // ASCII. flutterHelper receives the unformatted pattern. Repeating the same formatted name
        // changes nothing, so previousScreen keeps the last distinct screen. With analytics
        // debugging on and an activity present, each change shows a toast.
        String currentScreen = String.format(Locale.ENGLISH, screen, objects);
        if (!currentScreen.equals(getCurrentScreen())) {
            flutterHelper.changeCurrentScreen(screen);
            previousScreen = this.currentScreen;
            this.currentScreen = currentScreen;
            if (isAnalyticsDebuggingEnabled() && getCurrentActivity() != null) {
                TZUtils.showToast(this, currentScreen);
            }
        }
    }

    /**
     * Getter for currentScreen
     * @return Current screen
     */
    public String getCurrentScreen() {
        return currentScreen == null ? "" : currentScreen;
    }

    /**
     * Getter for previousScreen
     * @return Previous screen
     */
    public String getPreviousScreen() {
        return previousScreen == null ? "" : previousScreen;
    }

    /**
     * Records the screen first, then reports the formatted name to Analytics. The report is
     * skipped until initFirebase has run.
     */
    public void sendFA(Activity activity, @NonNull String screen, Object... objects) {
        setCurrentScreen(screen, objects);
        if(mFirebaseAnalytics != null)
            mFirebaseAnalytics.setCurrentScreen(activity, getCurrentScreen(), null);
    }

    public boolean getQuizAutoShareHint() {
        return sharedPref.quiz_auto_share_hint().get();
    }

    public boolean getAutoShareHint() {
        return sharedPref.auto_share_hint()
                         .get();
    }

    /**
     * Nothing in the app loads native ads, so there is never one to hand out.
     */
    public NativeAd getAd() {
        return null;
    }

    /**
     * Returns 0 when there is no user.
     */
    public int getCartCount() {
        return getUser() == null ? 0 : getUser().getNbProductsInCart();
    }

    /**
     * Nothing in the app fetches A/B test settings, so there are none: callers keep their defaults.
     */
    public RestABTest getABTest() {
        return null;
    }

    /**
     * Created on first use and reused afterwards.
     */
    public VideoProxy getProxy() {
        if (proxy == null)
            proxy = new VideoProxy();
        return proxy;
    }

    /**
     * Created on first use with this application as context, and reused afterwards.
     */
    public RestCacheService getService() {
        if (service == null)
            service = new RestCacheServiceImpl(this);
        return service;
    }

    /**
     * Both hints need an A/B giftbox hint of their style and at least its min_days of app opens.
     * The popover is shown until it has been displayed once.
     */
    public boolean displayProfileGiftboxAnimation() {
        return getABTest() != null && getABTest().getProfileGiftboxHint() != null
                && "animation".equals(getABTest().getProfileGiftboxHint().getStyle())
                && getAppOpenDays() >= getABTest().getProfileGiftboxHint().getMinDays();
    }

    public boolean displayProfileGiftboxPopover() {
        return getABTest() != null && getABTest().getProfileGiftboxHint() != null
                && "popover".equals(getABTest().getProfileGiftboxHint().getStyle())
                && getAppOpenDays() >= getABTest().getProfileGiftboxHint().getMinDays()
                && !sharedPref.profile_giftbox_popover_displayed().get();
    }

    public void saveProfileGiftboxPopoverDisplayed(boolean displayed) {
        sharedPref.edit().profile_giftbox_popover_displayed().put(displayed).apply();
    }

    public String getProfileGiftboxAnimationDate() {
        return sharedPref.profile_giftbox_animation_date().get();
    }

    public String saveProfileGiftboxAnimationDate() {
        String currentDate = TZUtils.todayString();
        sharedPref.edit().profile_giftbox_animation_date().put(currentDate).apply();
        return currentDate;
    }

    /**
     * Reads the current count and stores it plus one.
     */
    public void incrProfileGiftboxAnimationCount() {
        sharedPref.edit()
                  .profile_giftbox_animation_count()
                  .put(getProfileGiftboxAnimationCount() + 1)
                  .apply();
    }

    public int getProfileGiftboxAnimationCount() {
        return sharedPref.profile_giftbox_animation_count().get();
    }

    public boolean noShare() {
        return sharedPref.no_share()
                         .get();
    }

    public void saveNoShare() {
        sharedPref.edit()
                  .no_share()
                  .put(true)
                  .apply();
    }

    public long lastUpdateCheck() {
        return sharedPref.last_update_check()
                         .get();
    }

    public void saveLastUpdateCheck(long timestamp) {
        sharedPref.edit()
                  .last_update_check()
                  .put(timestamp)
                  .apply();
    }

    /**
     * True only for SUCCESS. Any other status, such as services missing, disabled or needing an
     * update, gives false.
     */
    public boolean hasPlayServices() {
        return com.google.android.gms.common.GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this) == com.google.android.gms.common.ConnectionResult.SUCCESS;
    }

    /**
     * For a getNewUserToken call that gets past its guards, the passed listener receives
     * onUserChanging and then either onUserChanged or onUserFailed, all on the main thread.
     * Listeners attached through attach receive the notify calls instead.
     */
    public interface OnUserChangeListener {
        void onUserChanged(RestUser newUser);

        void onUserChanging();

        void onUserFailed();
    }

    /**
     * Told, while attached, when a push notification announces something new.
     */
    public interface OnAppListener {
        void onNotification(boolean hasNew);
    }
}
