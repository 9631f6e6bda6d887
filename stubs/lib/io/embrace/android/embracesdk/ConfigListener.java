// Stand-in for the Embrace SDK (not served by any registry).
// Told when the SDK settings change.
package io.embrace.android.embracesdk;

interface ConfigListener {
    void onConfigChange(Config oldConfig, Config newConfig);
}
