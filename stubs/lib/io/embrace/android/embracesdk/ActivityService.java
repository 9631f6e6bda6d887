// Stand-in for the Embrace SDK (not served by any registry).
// Keeps the listeners of the app's foreground/background changes.
package io.embrace.android.embracesdk;

import java.util.concurrent.CopyOnWriteArraySet;

final class ActivityService {
    private final CopyOnWriteArraySet<ActivityListener> listeners = new CopyOnWriteArraySet<>();

    void addListener(ActivityListener listener) {
        listeners.add(listener);
    }
}
