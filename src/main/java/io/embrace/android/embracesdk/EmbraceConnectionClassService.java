/*
 * Estimates connection quality from download timings. logBandwidth converts each large enough
 * download into kbps and folds it into a running average. It classifies that average at the second
 * sample, but only while quality is UNKNOWN, and again at the fifth sample, after which the
 * average restarts. Each quality change is stored by time in qualityIntervals and pushed to
 * listeners, and getQualityIntervals reads the map back as time ranges. The lock guards the
 * average, the counters and the map, while listeners sit in a copy-on-write set and need no lock.
 */
package io.embrace.android.embracesdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArraySet;

import java9.util.stream.StreamSupport;

final class EmbraceConnectionClassService implements ConnectionClassService {

    private final static long MINIMUM_CONTENT_LENGTH = 5000L; // 5k
    private final static int GOOD_BANDWIDTH = 2000; // 2000kbps
    private final static int MODERATE_BANDWIDTH = 550; // 550kbps
    private final static int POOR_BANDWIDTH = 150; // 150kbps
    private final static int MINIMUM_BANDWIDTH = 10; // 10kbps
    private final static int MINIMUM_SAMPLES_THRESHOLD = 2;
    private final static int MINIMUM_SAMPLES_CONNECTION_CHANGE = 5;

    private final Set<ConnectionQualityListener> listeners;
    /**
     * Key is the time of a quality change, value the new quality and bandwidth; each entry lasts
     * until the next key.
     */
    private final NavigableMap<Long, ConnectionStat> qualityIntervals;

    private volatile ConnectionQuality connectionQuality;
    private volatile int currentBandwidthSampling;
    private volatile int numberOfSamples;
    private volatile int currentBandwidth;
    private final Object lock;

    EmbraceConnectionClassService() {
        connectionQuality = ConnectionQuality.UNKNOWN;
        currentBandwidthSampling = 0;
        numberOfSamples = 0;
        currentBandwidth = 0;
        lock = new Object();

        // using a cow set so we can iterate without locking
        listeners = new CopyOnWriteArraySet<>();

        // using a treemap to permit search
        qualityIntervals = new TreeMap<>();
    }

    @Override
    public void logBandwidth(long contentLength, long downloadTimeMillis) {
        // Small downloads are dropped, and a zero or negative duration is dropped too, which also
        // rules out dividing by zero.
        if (contentLength < MINIMUM_CONTENT_LENGTH || downloadTimeMillis <= 0) {
            return;
        }

        // Bytes per millisecond times 8 gives kilobits per second, e.g. 50000 bytes in 100 ms
        // gives 500 * 8 = 4000 kbps.
        double bandwidth = (double) contentLength / (double) downloadTimeMillis * 8.0d;
        if (bandwidth < MINIMUM_BANDWIDTH) {
            return;
        }

        synchronized (lock) {
            // Incremental mean truncated to int: with an average of 300 over 1 sample and a new
            // 600, (300*1 + 600) / 2 = 450.
            currentBandwidthSampling = (int) ((currentBandwidthSampling * numberOfSamples + bandwidth) / (numberOfSamples + 1));
            numberOfSamples++;

            ConnectionQuality oldConnectionQuality = connectionQuality;
            // Gives an early estimate after two samples while nothing is known yet, without
            // waiting for five.
            boolean forceUpdate = oldConnectionQuality == ConnectionQuality.UNKNOWN && numberOfSamples == MINIMUM_SAMPLES_THRESHOLD;
            if (numberOfSamples == MINIMUM_SAMPLES_CONNECTION_CHANGE || forceUpdate) {
                currentBandwidth = currentBandwidthSampling;
                // Bands: below 150 is POOR, below 550 MODERATE, below 2000 GOOD, otherwise
                // EXCELLENT; the 450 above becomes MODERATE.
                if (currentBandwidthSampling <= 0) {
                    connectionQuality = ConnectionQuality.UNKNOWN;
                } else if (currentBandwidthSampling < POOR_BANDWIDTH) {
                    connectionQuality = ConnectionQuality.POOR;
                } else if (currentBandwidthSampling < MODERATE_BANDWIDTH) {
                    connectionQuality = ConnectionQuality.MODERATE;
                } else if (currentBandwidthSampling < GOOD_BANDWIDTH) {
                    connectionQuality = ConnectionQuality.GOOD;
                } else if (currentBandwidthSampling >= GOOD_BANDWIDTH) {
                    connectionQuality = ConnectionQuality.EXCELLENT;
                }
                // Only the fifth sample resets the average, so a forced update at two samples
                // keeps building toward five.
                if (numberOfSamples == MINIMUM_SAMPLES_CONNECTION_CHANGE) {
                    currentBandwidthSampling = 0;
                    numberOfSamples = 0;
                }

                if (connectionQuality != oldConnectionQuality) {
                    // A new entry is added only on a real change, so consecutive keys always
                    // differ in quality.
                    qualityIntervals.put(System.currentTimeMillis(), new ConnectionStat(connectionQuality, currentBandwidth));
                    EmbraceLogger.logDebug("Connection quality change to " + connectionQuality);
                    // Listeners run while the lock is held, so a slow listener delays other
                    // logBandwidth and getQualityIntervals calls.
                    notifyListeners(oldConnectionQuality, connectionQuality, currentBandwidth);
                }
            }
        }
    }

    @Override
    public void addListener(ConnectionQualityListener listener) {
        listeners.add(listener);
        try {
            // A new listener gets the current state at once, with the same quality as old and new.
            listener.onConnectionQualityChange(connectionQuality, connectionQuality, currentBandwidth);
        } catch (Exception e) {
            EmbraceLogger.logWarning("Failed to notify ConnectionQualityListener", e);
        }
    }

    @Override
    public void removeListener(ConnectionQualityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public List<ConnectionQualityInterval> getQualityIntervals(long startTime, long endTime) {
        List<ConnectionQualityInterval> intervals = new ArrayList<>();
        synchronized (lock) {
            // add the quality running for the startTime
            Map.Entry<Long, ConnectionStat> entry = qualityIntervals.floorEntry(startTime);
            if (entry != null && entry.getKey() < startTime) {
                // That carried-over interval ends at the first change at or after startTime, or at
                // endTime if none exists.
                Long nextStartTime = qualityIntervals.ceilingKey(startTime);
                ConnectionStat value = entry.getValue();
                intervals.add(new ConnectionQualityInterval(entry.getKey(), nextStartTime != null ? nextStartTime : endTime, value.connectionQuality, value.bandwidth));
            }

            // get all the transitions up until endTime into an interval
            for (Map.Entry<Long, ConnectionStat> m : qualityIntervals.subMap(startTime, endTime).entrySet()) {
                long start = m.getKey();
                Long nextStartTime = qualityIntervals.higherKey(start);
                ConnectionStat value = m.getValue();
                ConnectionQualityInterval interval = new ConnectionQualityInterval(start, nextStartTime != null ? nextStartTime : endTime, value.connectionQuality, value.bandwidth);
                intervals.add(interval);
            }
        }
        return intervals;
    }

    private void notifyListeners(ConnectionQuality oldQuality, ConnectionQuality newQuality, int bandwidth) {
        StreamSupport.stream(listeners).forEach(listener -> {
            try {
                listener.onConnectionQualityChange(oldQuality, newQuality, bandwidth);
            } catch (Exception e) {
                EmbraceLogger.logWarning("Failed to notify ConnectionQualityListener", e);
            }
        });
    }


    /**
     * Snapshot of the quality and bandwidth stored with each change time.
     */
    class ConnectionStat {
        private final ConnectionQuality connectionQuality;
        private final int bandwidth;

        private ConnectionStat(ConnectionQuality connectionQuality, int bandwidth) {
            this.connectionQuality = connectionQuality;
            this.bandwidth = bandwidth;
        }
    }
}
