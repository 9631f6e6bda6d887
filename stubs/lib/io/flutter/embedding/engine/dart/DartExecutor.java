// Stand-in for the Flutter embedding (not served by any registry).
// The engine's messenger: records the entrypoint it is asked to run (and runs the Dart side's function
// of that name where a test gave one) and keeps the method-channel handlers by channel name, passing
// each call to a handler set by another channel object.
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }

    private final Map<String, LinkedHashMap<Object, MethodChannel.MethodCallHandler>> handlers = new HashMap<>();
    private DartEntrypoint entrypoint;
    private boolean destroyed;

    public DartExecutor() {
    }

    /** Dart functions by name, as a test plays them: each gets the executor to set its channel handlers on. */
    private static final Map<String, Consumer<DartExecutor>> DART_FUNCTIONS = new ConcurrentHashMap<>();

    /** Gives the Dart side's function of that name (a test's own call). */
    public static void registerDartFunction(String name, Consumer<DartExecutor> function) {
        DART_FUNCTIONS.put(name, function);
    }

    /** Records the entrypoint and runs the Dart function of its name, if a test gave one. The first call wins, as in Flutter. */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        synchronized (this) {
            if (entrypoint != null) {
                return;
            }
            entrypoint = dartEntrypoint;
        }
        Consumer<DartExecutor> function = dartEntrypoint.dartEntrypointFunctionName == null ? null
                : DART_FUNCTIONS.get(dartEntrypoint.dartEntrypointFunctionName);
        if (function != null) {
            function.accept(this);
        }
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /** Used by MethodChannel: a null handler removes the endpoint's registration. */
    public synchronized void setMethodCallHandler(String channel, Object endpoint, MethodChannel.MethodCallHandler handler) {
        if (destroyed) {
            return;
        }
        LinkedHashMap<Object, MethodChannel.MethodCallHandler> byEndpoint = handlers.get(channel);
        if (byEndpoint == null) {
            byEndpoint = new LinkedHashMap<>();
            handlers.put(channel, byEndpoint);
        }
        byEndpoint.remove(endpoint);
        if (handler != null) {
            byEndpoint.put(endpoint, handler);
        }
    }

    /**
     * Used by MethodChannel: runs the latest handler registered on the channel by an endpoint other
     * than the sender. A handler's RuntimeException is answered as an error, as Flutter does.
     */
    public void deliver(String channel, Object sender, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler target = null;
        synchronized (this) {
            LinkedHashMap<Object, MethodChannel.MethodCallHandler> byEndpoint = handlers.get(channel);
            if (!destroyed && byEndpoint != null) {
                List<Map.Entry<Object, MethodChannel.MethodCallHandler>> entries = new ArrayList<>(byEndpoint.entrySet());
                for (int i = entries.size() - 1; i >= 0 && target == null; i--) {
                    if (entries.get(i).getKey() != sender) {
                        target = entries.get(i).getValue();
                    }
                }
            }
        }
        MethodChannel.Result reply = result != null ? result : new MethodChannel.Result() {
            @Override public void success(Object value) { }
            @Override public void error(String code, String message, Object details) { }
            @Override public void notImplemented() { }
        };
        if (target == null) {
            reply.notImplemented();
            return;
        }
        try {
            target.onMethodCall(call, reply);
        } catch (RuntimeException e) {
            reply.error("error", e.getMessage(), null);
        }
    }

    /** Called by FlutterEngine.destroy(): no handler is reached afterwards. */
    public synchronized void destroy() {
        destroyed = true;
        handlers.clear();
    }
}
