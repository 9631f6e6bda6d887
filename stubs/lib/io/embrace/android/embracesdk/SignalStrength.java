// Stand-in for the Embrace SDK (not served by any registry).
// One signal strength sample: the platform's level (0-4) and the time it was taken.
package io.embrace.android.embracesdk;

final class SignalStrength {
    private final int level;
    private final long timestamp;

    private SignalStrength(int level, long timestamp) {
        this.level = level;
        this.timestamp = timestamp;
    }

    static SignalStrength of(android.telephony.SignalStrength signalStrength) {
        return new SignalStrength(signalStrength.getLevel(), System.currentTimeMillis());
    }
}
