// Stand-in for the Flutter embedding (not served by any registry).
// Looks up a Dart callback by handle. No Dart VM registers callbacks here: a handle resolves to the
// name that a test's own call gave it (playing the Dart side), else to an entry with no name.
package io.flutter.view;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlutterCallbackInformation {
    public final String callbackName;

    private FlutterCallbackInformation(String callbackName) {
        this.callbackName = callbackName;
    }

    private static final Map<Long, String> CALLBACKS = new ConcurrentHashMap<>();

    public static FlutterCallbackInformation lookupCallbackInformation(long handle) {
        return new FlutterCallbackInformation(CALLBACKS.get(handle));
    }

    /** What Dart's callback registration does: gives the named top-level function a handle (a test's own call). */
    public static void registerCallback(long handle, String callbackName) {
        CALLBACKS.put(handle, callbackName);
    }
}
