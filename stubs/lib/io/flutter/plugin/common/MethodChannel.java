// Stand-in for the Flutter embedding (not served by any registry).
// A named channel on an engine's DartExecutor: its handler is kept there by channel name, and a call
// sent from another channel object of the same name and engine reaches it (no Dart code runs here).
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public class MethodChannel {

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final DartExecutor executor;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        if (!(messenger instanceof DartExecutor)) {
            throw new IllegalArgumentException("messenger must be an engine's DartExecutor");
        }
        this.executor = (DartExecutor) messenger;
        this.name = name;
    }

    /** Registers (or, with null, removes) this channel object's handler on the engine. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        executor.setMethodCallHandler(name, this, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /**
     * Delivers the call to the handler that another channel object registered under this name on
     * the same engine; with none, the result is told notImplemented.
     */
    public void invokeMethod(String method, Object arguments, Result callback) {
        executor.deliver(name, this, new MethodCall(method, arguments), callback);
    }
}
