/*
 * Keeps one process-wide CollectionHelper: the first getInstance_ call builds it on the
 * application context and sets its preferences, language and privacy helpers, each taken from its
 * own singleton; later calls return the same object.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import com.lantatia.tvshowtime.util.PrivacyUtils_;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Singleton subclass of CollectionHelper whose collaborators are set once, when the instance is
 * first requested.
 */
public final class CollectionHelper_
    extends CollectionHelper
{

    private static CollectionHelper_ instance_;
    private Context context_;
    private Object rootFragment_;

    private CollectionHelper_(Context context) {
        context_ = context;
    }

    private CollectionHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static CollectionHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is cleared while the instance is built and restored
            // afterwards, leaving the caller's notifier as it was.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CollectionHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        prefsHelper = PrefsHelper_.getInstance_(context_);
        langHelper = LangHelper_.getInstance_(context_);
        privacyUtils = PrivacyUtils_.getInstance_(context_);
    }

}
