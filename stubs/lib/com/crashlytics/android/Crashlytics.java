// Stand-in for Crashlytics (Fabric) (not served by any registry).
// Records a handled exception in the Android log; nothing is sent anywhere.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "handled exception", throwable);
    }
}
