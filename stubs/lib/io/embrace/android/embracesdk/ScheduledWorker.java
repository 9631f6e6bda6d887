// Stand-in for the Embrace SDK (not served by any registry).
// Runs tasks on one named background thread.
package io.embrace.android.embracesdk;

import java.io.Closeable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class ScheduledWorker implements Closeable {
    private final ScheduledExecutorService executor;

    private ScheduledWorker(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    static ScheduledWorker ofSingleThread(String name) {
        return new ScheduledWorker(Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        }));
    }

    ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelay, long period, TimeUnit unit) {
        return executor.scheduleAtFixedRate(task, initialDelay, period, unit);
    }

    @Override
    public void close() {
        executor.shutdownNow();
    }
}
