/*
 * Holds one process-wide JavaScriptShareInterface bound to the application context, with the
 * application and TZIntent_ filled in on first request. No parent init step is called, so the
 * instance is ready once these two fields are set.
 */
package com.lantatia.tvshowtime.util;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JavaScriptShareInterface_
    extends JavaScriptShareInterface
{
    private static JavaScriptShareInterface_ instance_;
    private Context context_;
    private Object rootFragment_;

    private JavaScriptShareInterface_(Context context) {
        context_ = context;
    }

    private JavaScriptShareInterface_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Repeated calls return the first instance whatever Context is passed. Only the first caller's
     * context supplies the application context.
     */
    public static JavaScriptShareInterface_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new JavaScriptShareInterface_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(context_);
    }

}
