// Stand-in for AsyncService (joanzapata) (not served by any registry).
// Runs tasks in the background, one at a time for each serial name.
package com.joanzapata.android.asyncservice.api.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    private static final Map<String, ExecutorService> SERIALS = new HashMap<>();

    private BackgroundExecutor() {
    }

    public static void execute(Runnable runnable, String id, String serial) {
        ExecutorService executor;
        synchronized (SERIALS) {
            executor = SERIALS.get(serial);
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(r -> {
                    Thread thread = new Thread(r, "AsyncService " + serial);
                    thread.setDaemon(true);
                    return thread;
                });
                SERIALS.put(serial, executor);
            }
        }
        executor.execute(runnable);
    }
}
