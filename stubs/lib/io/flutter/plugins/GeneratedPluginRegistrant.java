// Stand-in for the Flutter embedding (not served by any registry): the registrant the Flutter tool
// generates. No Dart plugin runs without a Dart VM, so there is nothing to attach to the engine.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
