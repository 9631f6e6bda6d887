// Stand-in for the Embrace SDK (not served by any registry).
// Writes the SDK's messages to the Android log under the tag "Embrace".
package io.embrace.android.embracesdk;

import android.util.Log;

final class EmbraceLogger {
    private static final String TAG = "Embrace";

    private EmbraceLogger() {
    }

    static void logDebug(String message) {
        Log.d(TAG, message);
    }

    static void logInfo(String message) {
        Log.i(TAG, message);
    }

    static void logWarning(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    static void logError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
