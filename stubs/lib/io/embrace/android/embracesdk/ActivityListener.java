// Stand-in for the Embrace SDK (not served by any registry).
// Told when the app goes to the background or comes to the foreground.
package io.embrace.android.embracesdk;

interface ActivityListener {
    void onBackground();

    void onForeground(boolean coldStart, long startupDurationInMs);
}
