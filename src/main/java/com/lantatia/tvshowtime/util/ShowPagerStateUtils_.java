/*
 * Hands out one ShowPagerStateUtils per process, built on first request from the application
 * context. init_ sets its app field to the TVShowTimeApplication_ instance, which loadMap and
 * saveMap need to open their SharedPreferences, and the instance is only returned after that step.
 */
package com.lantatia.tvshowtime.util;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowPagerStateUtils_
    extends ShowPagerStateUtils
{

    private Context context_;
    private Object rootFragment_;
    private static ShowPagerStateUtils_ instance_;

    private ShowPagerStateUtils_(Context context) {
        context_ = context;
    }

    private ShowPagerStateUtils_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The OnViewChangedNotifier is swapped out for construction and restored after.
     */
    public static ShowPagerStateUtils_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ShowPagerStateUtils_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

}
