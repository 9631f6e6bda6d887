// Stand-in for the Embrace SDK (not served by any registry).
// Told when the connection quality changes.
package io.embrace.android.embracesdk;

public interface ConnectionQualityListener {
    void onConnectionQualityChange(ConnectionQuality oldQuality, ConnectionQuality newQuality, int bandwidth);
}
