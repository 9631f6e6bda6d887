/*
 * Subclass that fills TwitterUtil's dependencies and moves each annotated method onto its thread.
 * getInstance_ builds one shared instance on the application context, assigns app, firebaseManager
 * and bus, and then calls init. Each @Background method is handed to BackgroundExecutor and runs
 * the parent body there. Each @UiThread method is posted to UiThreadExecutor. These calls return
 * at once, so callers cannot assume the work has finished or that listeners have been told.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.firebase.KFirebaseManager_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.model.TwitterAuthResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public final class TwitterUtil_ extends TwitterUtil {
    /**
     * Holds the application context from getInstance_, so the shared instance keeps no activity
     * alive.
     */
    private Context context_;
    private Object rootFragment_;

    /**
     * Created by the first getInstance_ call and returned on every later one.
     */
    private static TwitterUtil_ instance_;

    private TwitterUtil_(Context context) {
        context_ = context;
    }

    private TwitterUtil_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Every call after the first returns the same instance, whatever context is passed.
     */
    public static TwitterUtil_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared while the bean is built and then restored, so
            // building it never attaches to a view being set up by the caller.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new TwitterUtil_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Fields must be assigned before init, because init calls bus.register and reads
     * TwitterFactory.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        firebaseManager = KFirebaseManager_.getInstance_(context_);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void authorize(final String prefix, final Function1<TwitterAuthResult, Unit> onAuthComplete) {
        // Returns immediately while the parent body runs on a background thread. Any throwable is
        // passed to the default uncaught handler rather than lost with the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    TwitterUtil_.super.authorize(prefix, onAuthComplete);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void connect(final Context activity, final String prefix) {
        // Request-token fetch runs off the UI thread; startIntent then posts the browser launch
        // back to it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    TwitterUtil_.super.connect(activity, prefix);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void doConnect(final Context activity, final String oauthVerifier, final boolean fromLogin, final boolean fromLinking) {
        // The blocking token exchange and REST call in the parent run here, off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    TwitterUtil_.super.doConnect(activity, oauthVerifier, fromLogin, fromLinking);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void doDisconnect() {
        // Disconnect request runs in the background; its results reach listeners through the
        // posted notify methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    TwitterUtil_.super.doDisconnect();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void doImport(final AccessToken accessToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    TwitterUtil_.super.doImport(accessToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void handleAuthResponse(final String oauthVerifier, final String errorMessage) {
        // Exchange runs in the background, and the outcome reaches the callback through
        // onAuthResult, which is posted to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    TwitterUtil_.super.handleAuthResponse(oauthVerifier, errorMessage);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void noKeysAlert(final Context activity, final Function0 call) {
        // Building and showing the dialog must happen on the main thread, and noKeysAlert is
        // reached from background tasks such as connect.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TwitterUtil_.super.noKeysAlert(activity, call);
            }
        }, 0L);
    }

    @Override
    public void notifyConnecting() {
        // Listener callbacks from background tasks are moved to the UI thread so listeners can
        // update views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TwitterUtil_.super.notifyConnecting();
            }
        }, 0L);
    }

    @Override
    public void notifyDisconnecting() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TwitterUtil_.super.notifyDisconnecting();
            }
        }, 0L);
    }

    @Override
    public void notifyFailure(final String error) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TwitterUtil_.super.notifyFailure(error);
            }
        }, 0L);
    }

    @Override
    public void notifySuccess(final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TwitterUtil_.super.notifySuccess(user);
            }
        }, 0L);
    }

    @Override
    public void onAuthResult(final String token, final String secret, final String errorMessage) {
        // Posting here makes the authorize callback run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TwitterUtil_.super.onAuthResult(token, secret, errorMessage);
            }
        }, 0L);
    }

    @Override
    public void setAutoTweet(final boolean autoTweet, final IAutoTweetCallback ca) {
        // The parameter request runs in the background; ca is called from that same background
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    TwitterUtil_.super.setAutoTweet(autoTweet, ca);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void startIntent(final Context activity, final RequestToken requestToken) {
        // connect calls this from a background thread; posting starts the browser activity from
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TwitterUtil_.super.startIntent(activity, requestToken);
            }
        }, 0L);
    }

    @Override
    public void twConnected(final RestUser user, final AccessToken accessToken) {
        // The user is saved and success is announced on the UI thread after the background REST
        // call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TwitterUtil_.super.twConnected(user, accessToken);
            }
        }, 0L);
    }

    @Override
    public void twDisconnected(final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TwitterUtil_.super.twDisconnected(user);
            }
        }, 0L);
    }

    @Override
    public void twImport(final Context activity, final AccessToken accessToken, final String errorMessage) {
        // The dialog is built on the UI thread; its buttons call doImport and notifyFailure, which
        // dispatch again through this class.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TwitterUtil_.super.twImport(activity, accessToken, errorMessage);
            }
        }, 0L);
    }

    @Override
    public void connect(final Fragment fragment, final String prefix) {
        // Fragment variant of connect, run on a background thread the same way.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    TwitterUtil_.super.connect(fragment, prefix);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void notifySuccess() {
        // Logout success is posted to the UI thread like every other listener callback.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TwitterUtil_.super.notifySuccess();
            }
        }, 0L);
    }
}
