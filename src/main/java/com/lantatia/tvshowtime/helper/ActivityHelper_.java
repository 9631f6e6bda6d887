/*
 * Provides one shared ActivityHelper for the process. The first getInstance_ call creates it and
 * sets its app and firebase manager fields; later calls return that instance whatever context they
 * pass.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.firebase.KFirebaseManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Singleton subclass of ActivityHelper whose collaborators are set once, when the instance is
 * first requested.
 */
public final class ActivityHelper_
    extends ActivityHelper
{

    private static ActivityHelper_ instance_;
    private Context context_;
    private Object rootFragment_;

    private ActivityHelper_(Context context) {
        context_ = context;
    }

    private ActivityHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static ActivityHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while the instance is built, so nothing registers with the
            // caller's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept, not the caller's, so the singleton holds no
            // activity.
            instance_ = new ActivityHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        firebaseManager = KFirebaseManager_.getInstance_(context_);
    }

}
