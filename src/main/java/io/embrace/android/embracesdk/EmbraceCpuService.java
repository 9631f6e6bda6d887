/*
 * Samples CPU load every 100 ms on a single worker thread. Each sample reads cumulative counters
 * from /proc/stat and from this process's stat file and divides the process delta by the system
 * delta. cpuPegging records a timestamp only when that ratio crosses the 0.70 busy threshold in
 * either direction, and getCpuCriticalIntervals turns the busy entries into intervals. Both files
 * stay open between samples, and if either cannot be opened the constructor calls close, which
 * stops the worker and closes whatever did open.
 */
package io.embrace.android.embracesdk;

import io.embrace.android.embracesdk.utils.exceptions.Unchecked;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class EmbraceCpuService implements CpuService {
    private final static double HIGH_CPU_USAGE_THRESHOLD = 0.70;

    private final AtomicInteger failureCount = new AtomicInteger(0);
    private final ScheduledWorker cpuWorker = ScheduledWorker.ofSingleThread("CPU Service");
    /**
     * Timestamp to busy flag; only transitions are stored, so values alternate.
     */
    private final NavigableMap<Long, Boolean> cpuPegging;

    /**
     * Previous cumulative readings; null until the first successful sample sets them.
     */
    private volatile Long lastCpuTime;
    private volatile Long lastUptime;
    private RandomAccessFile procFile;
    private RandomAccessFile pidProcFile;

    EmbraceCpuService() {
        cpuWorker.scheduleAtFixedRate(() -> {
            cpuSample();
        }, 0, 100, TimeUnit.MILLISECONDS);
        cpuPegging = new TreeMap<>();

        try {
            procFile = new RandomAccessFile("/proc/stat", "r");
            pidProcFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
        } catch (FileNotFoundException e) {
            EmbraceLogger.logInfo("CPU monitoring is currently not supported on this device.");
        }catch (Exception failure) {
            EmbraceLogger.logWarning("EmbraceCpuService failed to start. CPU monitoring unavailable.", failure);
        }
        finally {
            // Runs on both success and failure, so a half-opened pair never stays open.
            if (procFile == null || pidProcFile == null) {
                close();
            }
        }
    }

    private long getTotalUpTime() {
        if (procFile == null) {
            throw new IllegalStateException("proc file reader not initialized");
        }

        long timeInSystem, timeInUser, timeInUserLowPriority, timeInNice, timeInSoftIrq, timeInIrq, timeInIoWait;

        try {
            // The file is kept open, so it is rewound to read the current first line each time.
            procFile.seek(0);
            String line = procFile.readLine();
            // Splits on runs of spaces with a limit of 9, so index 0 is the label and indices 1 to
            // 7 are the summed counters; anything after index 7 stays joined and unused.
            String[] cpuUsage = line.split("[ ]+", 9);
            timeInUser = Long.parseLong(cpuUsage[1]);
            timeInUserLowPriority = Long.parseLong(cpuUsage[2]); // nice: time running userlevel low priority processes
            timeInSystem = Long.parseLong(cpuUsage[3]);
            timeInNice = Long.parseLong(cpuUsage[4]);
            timeInIoWait = Long.parseLong(cpuUsage[5]);
            timeInIrq = Long.parseLong(cpuUsage[6]);
            timeInSoftIrq = Long.parseLong(cpuUsage[7]);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        return timeInUser + timeInUserLowPriority + timeInSystem + timeInNice + timeInIoWait + timeInIrq + timeInSoftIrq;
    }

    private long getTotalProcessCpuTime() {
        if (pidProcFile == null) {
            throw new IllegalStateException("PID proc file reader not initialized");
        }

        long timeApplicationScheduledInUser, timeApplicationScheduledInSystem,
                timeApplicationWaitedInUser, timeApplicationWaitedInSystem;

        try {
            pidProcFile.seek(0);
            String line = pidProcFile.readLine();
            // Limit 18 keeps indices 13 to 16 as separate fields; parse errors are not
            // IOExceptions and reach cpuSample's catch unwrapped.
            String[] cpuUsage = line.split("[ ]+", 18);
            timeApplicationScheduledInUser = Long.parseLong(cpuUsage[13]);
            timeApplicationScheduledInSystem = Long.parseLong(cpuUsage[14]);
            timeApplicationWaitedInUser = Long.parseLong(cpuUsage[15]);
            timeApplicationWaitedInSystem = Long.parseLong(cpuUsage[16]);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }

        return timeApplicationScheduledInUser + timeApplicationScheduledInSystem + timeApplicationWaitedInUser + timeApplicationWaitedInSystem;
    }

    private void cpuSample() {
        try {
            long uptime = getTotalUpTime(); // total jiffies since boot
            long myCPUTime = getTotalProcessCpuTime(); // total time running this process
            // The first successful sample only records the baseline, because a ratio needs two
            // readings.
            if (lastUptime == null || lastCpuTime == null) {
                lastUptime = uptime;
                lastCpuTime = myCPUTime;
                return;
            }

            long uptimeDelta = uptime - lastUptime;
            long cpuTimeDelta = myCPUTime - lastCpuTime;

            // A zero delta would divide by zero, so that sample records nothing but still moves
            // the baseline.
            if (uptimeDelta > 0) {
                // utilization is never above 1
                double busyTime = Math.min(1.0d, ((double) cpuTimeDelta) / uptimeDelta);
                saveResult(busyTime);
            }
            lastUptime = uptime;
            lastCpuTime = myCPUTime;
        } catch (Exception ex) {
            // Warns once on the 51st consecutive-count failure and then starts counting again, so
            // at 10 samples a second a persistent error logs about every 5 seconds.
            if (failureCount.incrementAndGet() > 50) {
                EmbraceLogger.logWarning("Failed to sample CPU usage", ex);
                failureCount.set(0);
            }
        }
    }

    private void saveResult(double busyTime) {
        // Shares this monitor with getCpuCriticalIntervals, because the worker thread writes while
        // callers read.
        synchronized (this) {
            boolean cpuBusy = busyTime > HIGH_CPU_USAGE_THRESHOLD;
            // Readings of busy, busy, idle store two entries: the first busy and the change to
            // idle.
            if (cpuPegging.isEmpty() || cpuPegging.lastEntry().getValue() != cpuBusy) {
                cpuPegging.put(System.currentTimeMillis(), cpuBusy);
            }
        }
    }

    @Override
    public List<Interval> getCpuCriticalIntervals(long startTime, long endTime) {
        synchronized (this) {
            List<Interval> intervals = new ArrayList<>();
            // Only busy periods whose start lies in [startTime, endTime) are returned.
            for (Map.Entry<Long, Boolean> m : cpuPegging.subMap(startTime, endTime).entrySet()) {
                boolean value = m.getValue();
                if (value) {
                    long start = m.getKey();
                    Long nextStartTime = cpuPegging.higherKey(start);
                    // The end is the switch back to idle; while still busy there is no later key
                    // and the interval has zero length.
                    Interval interval = new Interval(start, nextStartTime != null ? nextStartTime : start);
                    intervals.add(interval);
                }
            }
            return intervals;
        }
    }

    @Override
    public void close() {
        // Also called from the constructor when a file fails to open, so it checks each file for
        // null.
        cpuWorker.close();
        if (procFile != null) {
            Unchecked.wrap(() -> procFile.close());
        }
        if (pidProcFile != null) {
            Unchecked.wrap(() -> pidProcFile.close());
        }
    }
}
