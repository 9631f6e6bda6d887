/*
 * Keeps one process-wide KWhereToWatchHelper subclass instance and fills its inherited app and
 * firebaseManager fields when it is first built.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.firebase.KFirebaseManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KWhereToWatchHelper_
    extends KWhereToWatchHelper
{

    private static KWhereToWatchHelper_ instance_;
    private Context context_;

    private KWhereToWatchHelper_(Context context) {
        context_ = context;
    }

    public static KWhereToWatchHelper_ getInstance_(Context context) {
        // Only the first call builds the instance, and later calls ignore their context argument.
        if (instance_ == null) {
            // The active notifier is set to null while the helper is built and initialised, and
            // the previous one is put back afterwards, so the shared notifier is unchanged once
            // this returns.
            OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored rather than the caller's, so the long-lived
            // singleton holds no reference to a short-lived context.
            instance_ = new KWhereToWatchHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        }
        return instance_;
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        firebaseManager = KFirebaseManager_.getInstance_(context_);
    }
}
