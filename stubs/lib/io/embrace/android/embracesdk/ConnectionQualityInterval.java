// Stand-in for the Embrace SDK (not served by any registry).
// A time span with one connection quality and bandwidth.
package io.embrace.android.embracesdk;

final class ConnectionQualityInterval {
    private final long startTime;
    private final long endTime;
    private final ConnectionQuality connectionQuality;
    private final int bandwidth;

    ConnectionQualityInterval(long startTime, long endTime, ConnectionQuality connectionQuality, int bandwidth) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.connectionQuality = connectionQuality;
        this.bandwidth = bandwidth;
    }
}
