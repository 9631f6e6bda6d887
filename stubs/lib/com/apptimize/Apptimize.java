// Stand-in for the Apptimize SDK (not served by any registry).
// Event tracking for experiments; no experiment runs here, so an event only goes to the log.
package com.apptimize;

import android.util.Log;

public final class Apptimize {
    private Apptimize() {
    }

    public static void track(String eventName) {
        Log.d("Apptimize", "track " + eventName);
    }
}
