/*
 * Extends FlutterHelper with one shared instance, built and initialised on first request and
 * cached after that. While building it, init_ fills the superclass's collaborator fields from
 * other shared instances and the default EventBus, then calls init(). broadcastMethodCall and
 * replyResult are queued onto the UI thread before the superclass code runs.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.dialog.LogoutDialogBuilder_;
import com.lantatia.tvshowtime.firebase.KFirebaseManager_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.GoogleUtil_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlutterHelper_
        extends FlutterHelper
{

    private Context context_;
    /**
     * getInstance_ uses the one-argument constructor, so this stays null when init_ passes it to
     * LogoutDialogBuilder_.getInstance_.
     */
    private Object rootFragment_;

    private static FlutterHelper_ instance_;

    private FlutterHelper_(Context context) {
        context_ = context;
    }

    private FlutterHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static FlutterHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // Detaches the current view-change notifier while the instance is built and restores
            // it afterwards, so nothing set up during init_ registers with a notifier that belongs
            // to someone else.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Storing the application context means the cached instance doesn't keep an Activity
            // alive, even when an Activity is passed in.
            instance_ = new FlutterHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        trackingHelper = TrackingHelper_.getInstance_(context_);
        facebookUtil = FacebookUtil_.getInstance_(context_);
        twitterUtil = TwitterUtil_.getInstance_(context_);
        googleUtil = GoogleUtil_.getInstance_(context_);
        prefsHelper = PrefsHelper_.getInstance_(context_);
        langHelper = LangHelper_.getInstance_(context_);
        onboardingHelper = OnboardingHelper_.getInstance_(context_);
        userHelper = UserHelper_.getInstance_(context_);
        logoutHelper = LogoutDialogBuilder_.getInstance_(context_, rootFragment_);
        activityHelper = ActivityHelper_.getInstance_(context_);
        firebaseManager = KFirebaseManager_.getInstance_(context_);
        tzIntent = TZIntent_.getInstance_(context_);
        bus = EventBus.getDefault();
        // init() runs only after every field above is assigned, so it can use all of them.
        init();
    }

    @Override
    public void broadcastMethodCall(@NotNull final MethodCall call, @Nullable final MethodChannel.Result result) {
        // Queues the superclass call on the main thread with no delay, so it can be called from
        // any thread. The method may return before the broadcast runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FlutterHelper_.super.broadcastMethodCall(call, result);
            }
        }, 0L);
    }

    @Override
    public void replyResult(@NotNull final MethodChannel.Result result, final boolean res) {
        // Flutter expects a MethodChannel.Result to be answered on the platform's main thread, so
        // the reply is queued there too, whatever thread the caller is on.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FlutterHelper_.super.replyResult(result, res);
            }
        }, 0L);
    }

}
