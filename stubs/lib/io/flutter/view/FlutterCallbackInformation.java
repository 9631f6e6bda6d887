// Stand-in for the Flutter embedding (not served by any registry).
// Looks up a Dart callback by handle. No Dart VM registers callbacks here, so every handle
// resolves to an entry with no name, and an engine given it runs no Dart code.
package io.flutter.view;

public final class FlutterCallbackInformation {
    public final String callbackName;

    private FlutterCallbackInformation(String callbackName) {
        this.callbackName = callbackName;
    }

    public static FlutterCallbackInformation lookupCallbackInformation(long handle) {
        return new FlutterCallbackInformation(null);
    }
}
