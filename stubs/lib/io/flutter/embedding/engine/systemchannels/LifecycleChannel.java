// Stand-in for the Flutter embedding (not served by any registry).
// Tells the engine's "flutter/lifecycle" channel that the app is inactive.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

public class LifecycleChannel {
    private final MethodChannel channel;

    public LifecycleChannel(DartExecutor dartExecutor) {
        channel = new MethodChannel(dartExecutor, "flutter/lifecycle");
    }

    public void appIsInactive() {
        channel.invokeMethod("AppLifecycleState.inactive", null);
    }
}
