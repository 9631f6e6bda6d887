// Stand-in for the Embrace SDK (not served by any registry).
// A time span (start and end in milliseconds).
package io.embrace.android.embracesdk;

final class Interval {
    private final long startTime;
    private final long endTime;

    Interval(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
