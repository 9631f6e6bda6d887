/*
 * Holds one process-wide AppleUtil with the application and FlutterHelper_ filled in, and defers
 * account linking to the main thread. Unlike the tracking singletons, init_ calls no parent init
 * step. doLinkAccount returns at once, and the parent's linking runs about one second later.
 */
package com.lantatia.tvshowtime.util;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FlutterHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppleUtil_
    extends AppleUtil
{
    private static AppleUtil_ instance_;
    private Context context_;
    private Object rootFragment_;

    private AppleUtil_(Context context) {
        context_ = context;
    }

    private AppleUtil_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static AppleUtil_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AppleUtil_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        flutterHelper = FlutterHelper_.getInstance_(context_);
    }

    @Override
    public void doLinkAccount() {
        // The one-second delay holds even when called from the main thread, so no linking work
        // runs during the caller's own call.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AppleUtil_.super.doLinkAccount();
            }
        }, 1000L);
    }

}
