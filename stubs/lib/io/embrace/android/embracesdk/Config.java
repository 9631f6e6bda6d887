// Stand-in for the Embrace SDK (not served by any registry).
// The SDK settings the services read: here, whether signal strength is collected (off).
package io.embrace.android.embracesdk;

final class Config {
    private final Boolean signalStrengthEnabled;

    Config(Boolean signalStrengthEnabled) {
        this.signalStrengthEnabled = signalStrengthEnabled;
    }

    Boolean getSignalStrengthEnabled() {
        return signalStrengthEnabled;
    }
}
