// Stand-in for the Flutter embedding (not served by any registry).
// The messenger type that method channels are opened on; the engine's DartExecutor is the only one.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
