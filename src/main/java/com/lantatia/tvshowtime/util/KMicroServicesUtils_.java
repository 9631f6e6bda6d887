/*
 * Holds one process-wide KMicroServicesUtils filled with the application and six helper
 * singletons: KFirebaseManager_, FollowUtil_, WatchUtil_, PrefsHelper_, LangHelper_ and
 * FlutterHelper_. No parent init step runs afterwards. APITracker_, TrackingHelper_ and HttpUtil_
 * each request this instance while setting themselves up, so they all share the one object.
 */
package com.lantatia.tvshowtime.util;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.firebase.KFirebaseManager_;
import com.lantatia.tvshowtime.helper.FlutterHelper_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.WatchUtil_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KMicroServicesUtils_
    extends KMicroServicesUtils
{
    private static KMicroServicesUtils_ instance_;
    private Context context_;
    private Object rootFragment_;

    private KMicroServicesUtils_(Context context) {
        context_ = context;
    }

    private KMicroServicesUtils_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static KMicroServicesUtils_ getInstance_(Context context) {
        // instance_ is assigned before init_. If one of the helpers below asks for this class
        // while it is being built, it receives this object, whose later fields may still be null.
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new KMicroServicesUtils_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        firebaseManager = KFirebaseManager_.getInstance_(context_);
        followUtil = FollowUtil_.getInstance_(context_);
        watchUtil = WatchUtil_.getInstance_(context_);
        prefsHelper = PrefsHelper_.getInstance_(context_);
        langHelper = LangHelper_.getInstance_(context_);
        flutterHelper = FlutterHelper_.getInstance_(context_);
    }

}
