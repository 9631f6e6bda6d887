/*
 * Keeps one NotificationHelper per process: the first getInstance_ call builds it from the
 * application context, runs init_ and caches it, and later calls return the cached object whatever
 * context they pass.
 */
package com.lantatia.tvshowtime;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationHelper_ extends NotificationHelper {

    private Context context_;

    private static NotificationHelper_ instance_;

    private NotificationHelper_(Context context) {
        super(context);
        context_ = context;
    }

    public static NotificationHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current view-change notifier while the helper is built, then puts the
            // previous one back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new NotificationHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
