// Stand-in for the Embrace SDK (not served by any registry).
// The connection quality classes, from UNKNOWN to EXCELLENT.
package io.embrace.android.embracesdk;

public enum ConnectionQuality {
    UNKNOWN,
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT
}
