// Stand-in for the Embrace SDK (not served by any registry).
// Gives the current SDK settings and tells listeners of changes (none happen here: no server).
package io.embrace.android.embracesdk;

import java.util.concurrent.CopyOnWriteArraySet;

final class ConfigService {
    private final Config config = new Config(false);
    private final CopyOnWriteArraySet<ConfigListener> listeners = new CopyOnWriteArraySet<>();

    Config getConfig() {
        return config;
    }

    void addListener(ConfigListener listener) {
        listeners.add(listener);
    }
}
