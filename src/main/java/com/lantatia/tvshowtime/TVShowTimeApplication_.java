/*
 * Sets up the application object and moves each overridden operation onto a fixed thread before
 * handing it to the same method in TVShowTimeApplication. onCreate records this object as the
 * process-wide instance and fills the inherited service and helper fields. It does both before the
 * parent's own startup runs. After that, each override queues the parent's method on a background
 * executor, posts it to the main thread, or runs it inline only when the caller is already on the
 * main thread. Callers of the queued methods get control back at once, so any result has to come
 * back through a listener or a later call rather than a return value.
 */
package com.lantatia.tvshowtime;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.dialog.LogoutDialogBuilder_;
import com.lantatia.tvshowtime.firebase.KFirebaseManager_;
import com.lantatia.tvshowtime.helper.BrazeHelper_;
import com.lantatia.tvshowtime.helper.CacheHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.FlutterHelper_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.helper.UserHelper_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.DataEmotions;
import com.lantatia.tvshowtime.model.DataRatings;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostDeviceModel;
import com.lantatia.tvshowtime.rest.RestClient_;
import com.lantatia.tvshowtime.tracking.APITracker_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TVShowTimeApplication_
    extends TVShowTimeApplication
{

    /**
     * Process-wide singleton, written by onCreate and replaceable by setForTesting. It stays null
     * until onCreate has run.
     */
    private static TVShowTimeApplication INSTANCE_;

    /**
     * Returns whatever was stored last. This is null before onCreate, and after setForTesting it
     * is the substitute, not this class.
     */
    public static TVShowTimeApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        // Stored first so that code reached from init_ or from the parent's onCreate can already
        // call getInstance and get this object.
        INSTANCE_ = this;
        // The fields have to be assigned before super.onCreate, because the parent's startup may
        // read any of them; swapping these two calls would leave them null during that startup.
        init_();
        super.onCreate();
    }

    /**
     * Assigns every dependency field inherited from the parent, in a single pass with no
     * branching. System services come from getSystemService, helpers come from their getInstance_
     * factories bound to this context, and the REST client is constructed new.
     */
    private void init_() {
        staticPref = new TVShowTimeStaticPrefs_(this);
        sharedPref = new TVShowTimePrefs_(this);
        // The three casts match the service names passed in, so each field receives the manager
        // type it is declared for.
        notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
        telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
        activityManager = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        fbUtil = FacebookUtil_.getInstance_(this);
        twUtil = TwitterUtil_.getInstance_(this);
        trackingHelper = TrackingHelper_.getInstance_(this);
        brazeHelper = BrazeHelper_.getInstance_(this);
        apiTracker = APITracker_.getInstance_(this);
        followUtil = FollowUtil_.getInstance_(this);
        watchUtil = WatchUtil_.getInstance_(this);
        firebaseManager = KFirebaseManager_.getInstance_(this);
        msUtils = KMicroServicesUtils_.getInstance_(this);
        authHelper = KAuthHelper_.getInstance_(this);
        // The second argument is passed as null here, unlike the other helper factories, which
        // take only the context.
        logoutHelper = LogoutDialogBuilder_.getInstance_(this, null);
        prefsHelper = PrefsHelper_.getInstance_(this);
        cacheHelper = CacheHelper_.getInstance_(this);
        userHelper = UserHelper_.getInstance_(this);
        darkModeHelper = DarkModeHelper_.getInstance_(this);
        flutterHelper = FlutterHelper_.getInstance_(this);
        langHelper = LangHelper_.getInstance_(this);
        // A new RestClient_ instance per application object, unlike the helpers above, which are
        // obtained through getInstance_.
        restClient = new RestClient_(this);
        // Uses the library's shared default bus, so posts and registrations anywhere in the app
        // reach the same instance as this field.
        bus = EventBus.getDefault();
    }

    /**
     * Replaces the singleton returned by getInstance without running onCreate or init_, so the
     * substitute must already have its fields set.
     */
    public static void setForTesting(TVShowTimeApplication application) {
        INSTANCE_ = application;
    }

    /**
     * Returns immediately; the parent's clearCache runs later on a background thread, so callers
     * must not assume the cache is empty on return.
     */
    @Override
    public void clearCache() {
        // The second Task argument is the delay in milliseconds; zero queues the work to start as
        // soon as the executor can run it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The qualified super call reaches the parent's implementation from inside the
                    // anonymous task; a plain call would re-enter this override and queue itself
                    // again.
                    TVShowTimeApplication_.super.clearCache();
                } catch (Throwable e) {
                    // Any Throwable, errors included, is handed to the process's default handler
                    // so a failure on the worker thread is reported the same way an uncaught crash
                    // would be.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The device model is captured by reference, so changes the caller makes to it before the
     * background task runs are seen by the parent's createDevice.
     */
    @Override
    public void createDevice(final PostDeviceModel device) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.createDevice(device);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Runs the parent's method on the main thread about 1000 ms after the call. For example, a
     * call at time T dismisses no earlier than T+1000 ms, even when the caller is already on the
     * main thread.
     */
    @Override
    public void delayedDismissProgress(final Dialog progressDialog) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.delayedDismissProgress(progressDialog);
            }
        }, 1000L);
    }

    /**
     * Always posted to the main thread, even from the main thread itself, so the parent's method
     * runs after the current callback returns and after work already queued there.
     */
    @Override
    public void dismissSignUpDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.dismissSignUpDialog();
            }
        }, 0L);
    }

    /**
     * Posted with zero delay, so the dialog code runs on the main thread in its next turn rather
     * than inside this call.
     */
    @Override
    public void displaySaveEmailDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.displaySaveEmailDialog();
            }
        }, 0L);
    }

    /**
     * The check half is queued on a background thread; the parent decides there whether anything
     * is shown, and this override imposes no thread switch for that decision.
     */
    @Override
    public void displaySaveEmailDialogIfRequired() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.displaySaveEmailDialogIfRequired();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Always deferred to the main thread; unlike the background tasks, an exception thrown by the
     * parent here is not caught and surfaces on the main thread.
     */
    @Override
    public void displaySignUpDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.displaySignUpDialog();
            }
        }, 0L);
    }

    /**
     * Same split as the save-email variant: the parent's check runs off the main thread and
     * returns nothing to the caller.
     */
    @Override
    public void displaySignUpDialogIfRequired() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.displaySignUpDialogIfRequired();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The fetched data object is handed to the parent on the main thread, so a caller on a worker
     * thread can pass it over without touching UI state itself.
     */
    @Override
    public void emotionsFetched(final DataEmotions data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.emotionsFetched(data);
            }
        }, 0L);
    }

    /**
     * Connection-status callbacks here and below are re-posted to the main thread, so they can be
     * called from any thread.
     */
    @Override
    public void fbConnecting() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.fbConnecting();
            }
        }, 0L);
    }

    /**
     * Queued even when already on the main thread, so this runs after any callback posted before
     * it.
     */
    @Override
    public void fbDisconnecting() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.fbDisconnecting();
            }
        }, 0L);
    }

    /**
     * The message is captured when the call is made and passed unchanged to the parent on the main
     * thread.
     */
    @Override
    public void fbFailure(final @NotNull String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.fbFailure(msg);
            }
        }, 0L);
    }

    /**
     * The user object is delivered to the parent on the main thread; posts with the same zero
     * delay run in the order they were made.
     */
    @Override
    public void fbLoginSuccess(final @NotNull RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.fbLoginSuccess(user);
            }
        }, 0L);
    }

    /**
     * Deferred to the main thread like the other status callbacks; the caller gets no indication
     * of when it ran.
     */
    @Override
    public void fbLogoutSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.fbLogoutSuccess();
            }
        }, 0L);
    }

    /**
     * Queued on a background thread with no delay; any failure goes to the default
     * uncaught-exception handler instead of to the caller.
     */
    @Override
    public void fetchEmotions() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.fetchEmotions();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Background counterpart in the same shape as fetchEmotions; it returns before the parent's
     * method has started.
     */
    @Override
    public void fetchRatings() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.fetchRatings();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Unlike the other background tasks, this one waits 1000 ms first: a call at time T starts the
     * parent's method at T+1000 ms or later.
     */
    @Override
    public void fetchTrackingData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 1000L, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.fetchTrackingData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Runs inline when already on the main thread, so the parent's work is finished on return;
     * from any other thread it is posted and the caller returns at once.
     */
    @Override
    public void finishUnregister() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            TVShowTimeApplication_.super.finishUnregister();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    TVShowTimeApplication_.super.finishUnregister();
                }
            }, 0L);
        }
    }

    /**
     * Queued on a background thread; events recorded after this call may or may not be included,
     * depending on when the task actually starts.
     */
    @Override
    public void flushAPIEvents() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.flushAPIEvents();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The listener and reason are captured and handed to the parent on a background thread, so the
     * listener, not a return value, is the only channel the caller has for the outcome.
     */
    @Override
    public void getNewUserToken(final TVShowTimeApplication.OnUserChangeListener listener, final String reason) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.getNewUserToken(listener, reason);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Starts the parent's device setup off the main thread and returns without waiting.
     */
    @Override
    public void initDevice() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.initDevice();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Background start-up step, sharing the same exception routing as the others.
     */
    @Override
    public void initEmojis() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.initEmojis();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Queued off the main thread, so anything the parent's initFacebook prepares is not ready yet
     * when this call returns.
     */
    @Override
    public void initFacebook() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.initFacebook();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Another background start-up step; callers must not rely on it having finished when they
     * continue.
     */
    @Override
    public void initGlide() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.initGlide();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Both the delay and the task are captured and passed through unchanged; the background hop
     * only decides where the parent's method runs, not when the timer fires.
     */
    @Override
    public void initSessionTimer(final int timerDelay, final TimerTask timerTask) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.initSessionTimer(timerDelay, timerTask);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Queued like the other init steps, with no ordering enforced among them by this class.
     */
    @Override
    public void initZenDesk() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.initZenDesk();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Listener callbacks are moved to the main thread so listeners may safely touch UI state; the
     * user is passed by reference.
     */
    @Override
    public void listenerChanged(final TVShowTimeApplication.OnUserChangeListener listener, final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.listenerChanged(listener, user);
            }
        }, 0L);
    }

    /**
     * Posted with zero delay, so it is ordered before a later listenerChanged or listenerFailed
     * posted from the same thread.
     */
    @Override
    public void listenerChanging(final TVShowTimeApplication.OnUserChangeListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.listenerChanging(listener);
            }
        }, 0L);
    }

    /**
     * Always deferred to the main thread; an exception in the parent's method is not caught here.
     */
    @Override
    public void listenerFailed(final TVShowTimeApplication.OnUserChangeListener listener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.listenerFailed(listener);
            }
        }, 0L);
    }

    /**
     * The activity reference is held by the queued runnable until it runs on the main thread.
     */
    @Override
    public void noUserAlert(final TZSupportActivity activity) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.noUserAlert(activity);
            }
        }, 0L);
    }

    /**
     * Inline on the main thread and queued otherwise. Example: called from a network thread, it
     * returns at once and the parent's method runs on the main thread afterwards.
     */
    @Override
    public void notifyUserChanged() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            TVShowTimeApplication_.super.notifyUserChanged();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    TVShowTimeApplication_.super.notifyUserChanged();
                }
            }, 0L);
        }
    }

    /**
     * Unlike notifyUserChanged, this one is posted even from the main thread, so it always runs
     * after the current call stack unwinds.
     */
    @Override
    public void notifyUserChangedEvent(final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.notifyUserChangedEvent(user);
            }
        }, 0L);
    }

    /**
     * Same dispatch as notifyUserChanged: synchronous on the main thread, posted from elsewhere.
     */
    @Override
    public void notifyUserChanging() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            TVShowTimeApplication_.super.notifyUserChanging();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    TVShowTimeApplication_.super.notifyUserChanging();
                }
            }, 0L);
        }
    }

    /**
     * Dispatched the same way; from a worker thread the caller cannot observe when the failure
     * notification has been delivered.
     */
    @Override
    public void notifyUserFailed() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            TVShowTimeApplication_.super.notifyUserFailed();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    TVShowTimeApplication_.super.notifyUserFailed();
                }
            }, 0L);
        }
    }

    /**
     * Mirrors emotionsFetched: the ratings object is delivered to the parent on the main thread.
     */
    @Override
    public void ratingsFetched(final DataRatings data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.ratingsFetched(data);
            }
        }, 0L);
    }

    /**
     * Posted to the main thread with a 500 ms delay: a call at time T runs the parent's method no
     * earlier than T+500 ms.
     */
    @Override
    public void recoverParameters() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.recoverParameters();
            }
        }, 500L);
    }

    /**
     * The token is captured at call time and handed to the parent on a background thread.
     */
    @Override
    public void registerDeviceToken(final String deviceToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.registerDeviceToken(deviceToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Runs the parent's method off the main thread, with failures routed to the default
     * uncaught-exception handler.
     */
    @Override
    public void registerInstall() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.registerInstall();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Queued on the background executor; nothing here orders it relative to a syncContacts call.
     */
    @Override
    public void removeContacts() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.removeContacts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Inline on the main thread; otherwise both strings are captured and the save is posted, so
     * from a worker thread it has not happened yet on return.
     */
    @Override
    public void saveDevice(final String deviceId, final String hash) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            TVShowTimeApplication_.super.saveDevice(deviceId, hash);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    TVShowTimeApplication_.super.saveDevice(deviceId, hash);
                }
            }, 0L);
        }
    }

    /**
     * The user, flag, listener and callback are all forwarded unchanged. When called off the main
     * thread, the parent's save runs later, so the caller must not read the saved user straight
     * after this returns.
     */
    @Override
    public void saveUser(final @NonNull RestUser user, final boolean logged, final TVShowTimeApplication.OnUserChangeListener listener, final Function1<RestUser, Unit> userParamsRecovered) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            TVShowTimeApplication_.super.saveUser(user, logged, listener, userParamsRecovered);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    TVShowTimeApplication_.super.saveUser(user, logged, listener, userParamsRecovered);
                }
            }, 0L);
        }
    }

    /**
     * Waits 500 ms before the parent's method starts on a background thread: a call at time T
     * begins at T+500 ms or later.
     */
    @Override
    public void sendAppOpenedEvent() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 500L, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.sendAppOpenedEvent();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Synchronous only on the main thread; from a background thread, code reading the refresh
     * token right after this call may find that the parent's method has not run yet.
     */
    @Override
    public void setJwtRefreshToken(final String token) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            TVShowTimeApplication_.super.setJwtRefreshToken(token);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    TVShowTimeApplication_.super.setJwtRefreshToken(token);
                }
            }, 0L);
        }
    }

    /**
     * Same dispatch as setJwtRefreshToken: a request issued on a worker thread immediately after
     * this call cannot count on the parent's setJwtToken having run.
     */
    @Override
    public void setJwtToken(final String token) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            TVShowTimeApplication_.super.setJwtToken(token);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    TVShowTimeApplication_.super.setJwtToken(token);
                }
            }, 0L);
        }
    }

    /**
     * The activity may be null and is passed through unchanged to the parent on the main thread.
     */
    @Override
    public void showSignUpSuccessDialog(final @Nullable Activity activity) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.showSignUpSuccessDialog(activity);
            }
        }, 0L);
    }

    /**
     * Inline when already on the main thread, posted otherwise; the token string is captured at
     * call time.
     */
    @Override
    public void storeDeviceToken(final String extendedToken) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            TVShowTimeApplication_.super.storeDeviceToken(extendedToken);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    TVShowTimeApplication_.super.storeDeviceToken(extendedToken);
                }
            }, 0L);
        }
    }

    /**
     * Background task with the same exception routing; the caller gets no completion signal from
     * this class.
     */
    @Override
    public void syncContacts() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.syncContacts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Posted to the main thread, paralleling fbConnecting.
     */
    @Override
    public void twConnecting() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.twConnecting();
            }
        }, 0L);
    }

    /**
     * Always queued on the main thread, even when called from it.
     */
    @Override
    public void twDisconnecting() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.twDisconnecting();
            }
        }, 0L);
    }

    /**
     * The message is delivered to the parent on the main thread after the call returns.
     */
    @Override
    public void twFailure(final @NotNull String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.twFailure(msg);
            }
        }, 0L);
    }

    /**
     * The user object is passed by reference to the parent on the main thread.
     */
    @Override
    public void twLoginSuccess(final @NotNull RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.twLoginSuccess(user);
            }
        }, 0L);
    }

    /**
     * Deferred to the main thread in the same way as fbLogoutSuccess.
     */
    @Override
    public void twLogoutSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TVShowTimeApplication_.super.twLogoutSuccess();
            }
        }, 0L);
    }

    /**
     * Both the user and the install id are captured and handed to the parent on a background
     * thread.
     */
    @Override
    public void unregisterDeviceToken(final RestUser user, final String installId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.unregisterDeviceToken(user, installId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Queued off the main thread with no delay; a failure reaches the default uncaught-exception
     * handler.
     */
    @Override
    public void updateAppsFlyerAttribution() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.updateAppsFlyerAttribution();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same background dispatch as updateAppsFlyerAttribution, and unordered relative to it by this
     * class.
     */
    @Override
    public void updateAppsFlyerUser() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.updateAppsFlyerUser();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Like createDevice, the model is captured by reference, so edits made before the task runs
     * are visible to the parent's updateDevice.
     */
    @Override
    public void updateDevice(final PostDeviceModel device) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    TVShowTimeApplication_.super.updateDevice(device);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
