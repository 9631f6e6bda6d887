/*
 * Supplies one shared PrivacyUtils for the process, created on first request. init_ fills its app,
 * prefsHelper and fbManager fields from the application object and from the PrefsHelper_ and
 * KFirebaseManager_ singletons built on the application context, before the instance is handed
 * out.
 */
package com.lantatia.tvshowtime.util;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.firebase.KFirebaseManager_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivacyUtils_
    extends PrivacyUtils
{

    private Context context_;
    private Object rootFragment_;
    private static PrivacyUtils_ instance_;

    private PrivacyUtils_(Context context) {
        context_ = context;
    }

    private PrivacyUtils_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The notifier is cleared during construction and restored afterwards; once the instance
     * exists, the context passed in is ignored.
     */
    public static PrivacyUtils_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PrivacyUtils_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Must run before the instance is returned, since these fields are unset until then.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        prefsHelper = PrefsHelper_.getInstance_(context_);
        fbManager = KFirebaseManager_.getInstance_(context_);
    }

}
