// Stand-in for the Flutter embedding (not served by any registry).
// Whether a Flutter view is drawn opaque or transparent.
package io.flutter.embedding.android;

public enum TransparencyMode {
    opaque,
    transparent
}
