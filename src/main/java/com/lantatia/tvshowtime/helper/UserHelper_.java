/*
 * Shares one user helper whose work methods run their base logic on AndroidAnnotations'
 * BackgroundExecutor and return at once, while onGetUserParametersObtained is posted to the main
 * thread instead. getInstance_ builds the object on the application context and fills the
 * inherited fields in init_ before handing it out. Results reach callers only through the
 * callbacks they pass in.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;
import com.lantatia.tvshowtime.util.PrivacyUtils_;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Singleton subclass of UserHelper that runs the user syncing work on a background executor and
 * posts the parameters callback to the main thread.
 */
public final class UserHelper_
    extends UserHelper
{

    private static UserHelper_ instance_;
    private Context context_;
    private Object rootFragment_;

    private UserHelper_(Context context) {
        context_ = context;
    }

    private UserHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static UserHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current view notifier while the helper is built, so nothing created here
            // registers with a notifier that a calling fragment has swapped in during its own
            // onCreate.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context outlives any one activity, so the shared helper keeps no
            // activity alive.
            instance_ = new UserHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Runs once, before the instance is returned, so the base methods find these fields set.
        app = TVShowTimeApplication_.getInstance();
        prefsHelper = PrefsHelper_.getInstance_(context_);
        cacheHelper = CacheHelper_.getInstance_(context_);
        darkModeHelper = DarkModeHelper_.getInstance_(context_);
        privacyUtils = PrivacyUtils_.getInstance_(context_);
        msUtils = KMicroServicesUtils_.getInstance_(context_);
    }

    private static void background(final Runnable work) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    work.run();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onGetUserParametersObtained(@Nullable final RestUser user, @Nullable final String errorMsg, @NotNull final Function2<? super RestUser, ? super String, Unit> callback) {
        // The zero-delay runnable runs on the main thread, so the base logic and its callback run
        // there even when this is called from a worker thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the base implementation; an unqualified call
                // inside the anonymous class would reach this override again and repost forever.
                UserHelper_.super.onGetUserParametersObtained(user, errorMsg, callback);
            }
        }, 0L);
    }

    @Override
    public void syncUserData() {
        // Returns before the sync has run, and nothing here orders it against the other queued
        // calls.
        background(new Runnable() {
            @Override
            public void run() {
                UserHelper_.super.syncUserData();
            }
        });
    }

    @Override
    public void getUserParameters(final int userId, @NotNull final Function2<? super RestUser, ? super String, Unit> callback) {
        background(new Runnable() {
            @Override
            public void run() {
                UserHelper_.super.getUserParameters(userId, callback);
            }
        });
    }

    @Override
    public void pingParameters() {
        background(new Runnable() {
            @Override
            public void run() {
                UserHelper_.super.pingParameters();
            }
        });
    }

    @Override
    public void recoverUserParameters(@Nullable final RestUser user, @Nullable final Function1<? super RestUser, Unit> userCallback) {
        background(new Runnable() {
            @Override
            public void run() {
                UserHelper_.super.recoverUserParameters(user, userCallback);
            }
        });
    }

    @Override
    public void updateApps() {
        background(new Runnable() {
            @Override
            public void run() {
                UserHelper_.super.updateApps();
            }
        });
    }

    @Override
    public void uploadAdId() {
        background(new Runnable() {
            @Override
            public void run() {
                UserHelper_.super.uploadAdId();
            }
        });
    }

    @Override
    public void saveUserParameters() {
        background(new Runnable() {
            @Override
            public void run() {
                UserHelper_.super.saveUserParameters();
            }
        });
    }

}
