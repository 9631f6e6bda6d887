// Stand-in for AsyncService (joanzapata) (not served by any registry).
// The results cache of the services, kept in memory for the life of the process.
package com.joanzapata.android.asyncservice.api.internal;

import java.util.HashMap;
import java.util.Map;

public final class AsyncServiceCache {
    private static final Map<String, Object> CACHE = new HashMap<>();

    private AsyncServiceCache() {
    }

    public static synchronized <T> T get(String key, Class<T> type) {
        Object value = CACHE.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static synchronized void store(String key, Object value) {
        CACHE.put(key, value);
    }
}
