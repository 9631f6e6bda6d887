/*
 * Holds one process-wide TrackingHelper and delays its analytics logging onto the main thread.
 * init_ pulls in APITracker_, KMicroServicesUtils_, KFirebaseManager_, LangHelper_ and the default
 * EventBus before the parent's init. Building this helper therefore also builds the tracker and
 * its dependencies if they do not exist yet. logAnalyticsEvent returns at once, and the parent
 * logic runs about one second later on the main thread with the same arguments and callback.
 */
package com.lantatia.tvshowtime.tracking;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.firebase.KFirebaseManager_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TrackingHelper_
    extends TrackingHelper
{
    private static TrackingHelper_ instance_;
    private Context context_;
    private Object rootFragment_;

    private TrackingHelper_(Context context) {
        context_ = context;
    }

    private TrackingHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static TrackingHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the caller's, because the instance
            // outlives any single screen.
            instance_ = new TrackingHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        apiTracker = APITracker_.getInstance_(context_);
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        firebaseManager = KFirebaseManager_.getInstance_(context_);
        langHelper = LangHelper_.getInstance_(context_);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void logAnalyticsEvent(@NotNull final JsonObject data, @NotNull final List<String> destinations, @NotNull final String action, @Nullable final Function0<Unit> analyticsCallback) {
        // The 1000 ms delay applies to every call. Two events logged back to back each wait a
        // second but still run in the order they were posted.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                TrackingHelper_.super.logAnalyticsEvent(data, destinations, action, analyticsCallback);
            }
        }, 1000L);
    }

}
