package com.lantatia.tvshowtime;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OttoBus_
        extends OttoBus {

    private Context context_;
    private static OttoBus_ instance_;

    private OttoBus_(Context context) {
        context_ = context;
    }

    public static OttoBus_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current view notifier while the bean is built, so it never registers as a
            // view listener of an Activity mid-creation.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context, so the process-wide instance never holds on to an
            // Activity.
            instance_ = new OttoBus_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
