/*
 * Holds one process-wide BrazeHelper: the first getInstance_ call builds it on the application
 * context, fills in the application and language helper, then runs afterInject; later calls return
 * that same object.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Singleton subclass of BrazeHelper whose collaborators are set once, when the instance is first
 * requested; afterInject runs once they are.
 */
public final class BrazeHelper_
    extends BrazeHelper
{

    private static BrazeHelper_ instance_;
    private Context context_;
    private Object rootFragment_;

    private BrazeHelper_(Context context) {
        context_ = context;
    }

    private BrazeHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static BrazeHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the caller's, so the singleton does not
            // hold on to an activity.
            instance_ = new BrazeHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        langHelper = LangHelper_.getInstance_(context_);
        // Runs after both fields are set, so afterInject can use them.
        afterInject();
    }

}
