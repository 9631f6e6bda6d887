/*
 * Provides one process-wide KPictureUtil whose pictureUtil field is filled from the PictureUtil_
 * singleton. getInstance_ builds it once from the application context, runs init_ to wire that
 * dependency, and returns the same object on every later call.
 */
package com.lantatia.tvshowtime.util;

import android.content.Context;

import com.lantatia.tvshowtime.helper.PictureUtil_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KPictureUtil_
    extends KPictureUtil
{

    private Context context_;
    private Object rootFragment_;
    private static KPictureUtil_ instance_;

    private KPictureUtil_(Context context) {
        context_ = context;
    }

    private KPictureUtil_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The current OnViewChangedNotifier is cleared while the instance is built and initialised,
     * then restored; once created, later calls ignore the context argument.
     */
    public static KPictureUtil_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the caller's, so the long-lived
            // singleton holds no short-lived context.
            instance_ = new KPictureUtil_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        pictureUtil = PictureUtil_.getInstance_(context_);
    }

}
