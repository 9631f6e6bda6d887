// Stand-in for the Flutter embedding (not served by any registry).
// An engine without a Dart VM: it owns a DartExecutor whose method channels keep their handlers.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** Drops every channel handler; the engine must not be used afterwards. */
    public void destroy() {
        dartExecutor.destroy();
    }
}
