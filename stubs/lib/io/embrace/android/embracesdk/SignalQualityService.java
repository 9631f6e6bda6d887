// Stand-in for the Embrace SDK (not served by any registry).
// Reports signal strength samples and a quality estimate from them.
package io.embrace.android.embracesdk;

import java.io.Closeable;
import java.util.List;

interface SignalQualityService extends ConfigListener, ActivityListener, Closeable {
    List<SignalStrength> getSignalMeasurements(long startTime, long endTime);

    ConnectionQuality getEstimatedConnectionQuality();

    void addListener(ConnectionQualityListener listener);

    void removeListener(ConnectionQualityListener listener);

    @Override
    void close();
}
