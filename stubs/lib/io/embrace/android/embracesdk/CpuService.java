// Stand-in for the Embrace SDK (not served by any registry).
// Reports the spans of high CPU use.
package io.embrace.android.embracesdk;

import java.io.Closeable;
import java.util.List;

interface CpuService extends Closeable {
    List<Interval> getCpuCriticalIntervals(long startTime, long endTime);

    @Override
    void close();
}
