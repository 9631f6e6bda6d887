/*
 * Keeps one JacksonUtil for the whole process. The first getInstance_ call builds it on the
 * application context, with the view-change notifier cleared during construction and restored
 * afterwards, and runs the superclass init() before returning it; later calls return that same
 * object.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JacksonUtil_ extends JacksonUtil {

    private Context context_;

    private JacksonUtil_(Context context) {
        context_ = context;
    }

    public static JacksonUtil_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier onViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new JacksonUtil_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        }
        return instance_;
    }

    private static JacksonUtil_ instance_;

    private Object rootFragment_;

    /**
     * The superclass init() runs once, when the shared instance is built.
     */
    private void init_() {
        init();
    }

    private JacksonUtil_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }
}
