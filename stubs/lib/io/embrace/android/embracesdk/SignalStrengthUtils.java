// Stand-in for the Embrace SDK (not served by any registry).
// Reads the signal level (0-4) of a platform SignalStrength.
package io.embrace.android.embracesdk;

import android.content.Context;

final class SignalStrengthUtils {
    SignalStrengthUtils(Context context) {
    }

    int getLevel(android.telephony.SignalStrength signalStrength) {
        return signalStrength.getLevel();
    }
}
