// Stand-in for the Embrace SDK (not served by any registry).
// Estimates connection quality from download bandwidth samples.
package io.embrace.android.embracesdk;

import java.util.List;

interface ConnectionClassService {
    void logBandwidth(long contentLength, long downloadTimeMillis);

    void addListener(ConnectionQualityListener listener);

    void removeListener(ConnectionQualityListener listener);

    List<ConnectionQualityInterval> getQualityIntervals(long startTime, long endTime);
}
