/*
 * Tracks cell signal strength through PhoneStateListener and merges it with the bandwidth-based
 * quality from a ConnectionClassService. Readings are stored at most once every 10 seconds in a
 * concurrent sorted map. The signal level from 0 to 4 maps to an estimated quality that is sent to
 * listeners only while no measured quality is known. Listening to the phone is switched on and off
 * by config changes and by foreground and background callbacks, and signalStrengthListening stops
 * a second registration.
 */
package io.embrace.android.embracesdk;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fernandocejas.arrow.checks.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArraySet;

import java9.util.stream.StreamSupport;

final class EmbraceSignalQualityService extends PhoneStateListener implements ConnectionQualityListener, SignalQualityService {
    private final static long MIN_TIME_BETWEEN_SAMPLES = 10000L;

    /**
     * ConcurrentSkipListMap lets the phone callback write and readers take ranges without a lock.
     */
    private final NavigableMap<Long, SignalStrength> signalStrength;
    private final TelephonyManager telephonyManager;
    private final ConfigService configService;
    private final SignalStrengthUtils signalStrengthUtils;
    private final Set<ConnectionQualityListener> listeners;

    private volatile int signalLevel;
    private volatile ConnectionQuality lastQuality;
    /**
     * True while listeners are being fed the signal estimate; a known measured quality sets it
     * false.
     */
    private volatile boolean estimatedQuality;
    private volatile int lastBandwidth;
    private volatile boolean signalStrengthListening;

    EmbraceSignalQualityService(Context context,
                                ConfigService configService,
                                ActivityService activityService,
                                ConnectionClassService connectionClassService) {
        // Set before the addListener calls below, because the addListener shown in
        // EmbraceConnectionClassService calls back into onConnectionQualityChange at once.
        signalLevel = 0;
        lastQuality = ConnectionQuality.UNKNOWN;
        estimatedQuality = true;
        lastBandwidth = 0;
        signalStrengthListening = false;
        signalStrength = new ConcurrentSkipListMap<>();
        listeners = new CopyOnWriteArraySet<>();

        Preconditions.checkNotNull(context, "context must not be null");
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.configService = Preconditions.checkNotNull(configService, "configService must not be null");
        Preconditions.checkNotNull(connectionClassService, "connectionClassService must not be null");
        signalStrengthUtils = new SignalStrengthUtils(context);

        configService.addListener(this);
        activityService.addListener(this);
        connectionClassService.addListener(this);
    }

    @Override
    public List<SignalStrength> getSignalMeasurements(long startTime, long endTime) {
        // Copies readings timed from startTime inclusive to endTime exclusive, so later writes do
        // not change the returned list.
        return new ArrayList<>(signalStrength.subMap(startTime, endTime).values());
    }

    @Override
    public ConnectionQuality getEstimatedConnectionQuality() {
        // Levels 1 to 4 map to POOR to EXCELLENT; 0 and any other value map to UNKNOWN.
        switch (signalLevel) {
            case 0:
                return ConnectionQuality.UNKNOWN;
            case 1:
                return ConnectionQuality.POOR;
            case 2:
                return ConnectionQuality.MODERATE;
            case 3:
                return ConnectionQuality.GOOD;
            case 4:
                return ConnectionQuality.EXCELLENT;
            default:
                return ConnectionQuality.UNKNOWN;
        }
    }

    @Override
    public void onSignalStrengthsChanged(android.telephony.SignalStrength signalStrength) {
        long now = System.currentTimeMillis();
        // Readings at 0 s, 4 s and 11 s store only those at 0 s and 11 s; the level below is still
        // updated on every call.
        if (this.signalStrength.isEmpty() || now - this.signalStrength.lastKey() >= MIN_TIME_BETWEEN_SAMPLES) {
            SignalStrength ss = SignalStrength.of(signalStrength);
            this.signalStrength.put(now, ss);
        }

        signalLevel = signalStrengthUtils.getLevel(signalStrength);
        // A measured quality takes priority, and level 0 carries no estimate, so both skip
        // notifying; bandwidth is reported as 0 because none was measured.
        if (estimatedQuality && signalLevel != 0) {
            ConnectionQuality quality = getEstimatedConnectionQuality();
            if (!quality.equals(lastQuality)) {
                notifyListeners(lastQuality, quality, 0);
                lastQuality = quality;
            }
        }
    }

    @Override
    public void onConfigChange(Config oldConfig, Config newConfig) {
        Boolean oldEnabled = oldConfig.getSignalStrengthEnabled();
        Boolean newEnabled = newConfig.getSignalStrengthEnabled();
        // Acts only when the enabled flag actually changes.
        if (!oldEnabled.equals(newEnabled)) {
            if (newConfig.getSignalStrengthEnabled()) {
                registerPhoneStateListener();
                EmbraceLogger.logInfo("Starting signal strength listener as config was changed");
            } else {
                deregisterPhoneStateListener();
                EmbraceLogger.logInfo("Stopping signal strength listener as config was changed");
            }
        }
    }

    @Override
    public void close() {
        EmbraceLogger.logInfo("Stopping EmbraceSignalQualityService");
        deregisterPhoneStateListener();
    }

    @Override
    public void onBackground() {
        EmbraceLogger.logDebug("Pausing signal strength collection as app going to background");
        deregisterPhoneStateListener();
    }

    @Override
    public void onForeground(boolean coldStart, long startupDurationInMs) {
        EmbraceLogger.logDebug("Resuming signal strength collection as app in foreground");
        registerPhoneStateListener();
    }

    @Override
    public void addListener(ConnectionQualityListener listener) {
        listeners.add(listener);
        try {
            // A new listener hears the last quality at once, as both old and new, with the last
            // bandwidth.
            listener.onConnectionQualityChange(lastQuality, lastQuality, lastBandwidth);
        } catch (Exception e) {
            EmbraceLogger.logWarning("Failed to notify ConnectionQualityListener", e);
        }
    }

    @Override
    public void removeListener(ConnectionQualityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onConnectionQualityChange(ConnectionQuality oldQuality, ConnectionQuality newQuality, int bandwidth) {
        ConnectionQuality quality;

        // An unknown measurement falls back to the signal estimate; if that is unknown too,
        // nothing is sent and lastQuality is kept.
        if (newQuality.equals(ConnectionQuality.UNKNOWN)) {
            quality = getEstimatedConnectionQuality();
            if (quality != ConnectionQuality.UNKNOWN) {
                notifyListeners(oldQuality, quality, bandwidth);
                lastQuality = quality;
                estimatedQuality = true;
            }
        } else {
            // A known measurement stops later signal readings from overriding it.
            estimatedQuality = false;
            notifyListeners(oldQuality, newQuality, bandwidth);
            lastQuality = newQuality;
        }
        lastBandwidth = bandwidth;
    }

    private void registerPhoneStateListener() {
        // Rechecks the current config and the listening flag, so repeated foreground calls
        // register only once.
        if (telephonyManager != null && configService.getConfig().getSignalStrengthEnabled() && !signalStrengthListening) {
            try {
                telephonyManager.listen(this, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                // The flag is set only after listen succeeds, so a failed call can be retried
                // later.
                signalStrengthListening = true;
            } catch (Exception e) {
                EmbraceLogger.logError("Failed to register signal strength listener", e);
            }
        }
    }

    private void deregisterPhoneStateListener() {
        // Without a prior registration there is nothing to undo, so background and close calls are
        // harmless then.
        if (telephonyManager != null && signalStrengthListening) {
            try {
                telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                signalStrengthListening = false;
            } catch (Exception e) {
                EmbraceLogger.logError("Failed to deregister signal strength listener", e);
            }
        }
    }

    private void notifyListeners(ConnectionQuality oldQuality, ConnectionQuality newQuality, int bandwidth) {
        StreamSupport.stream(listeners).forEach(listener -> {
            try {
                listener.onConnectionQualityChange(oldQuality, newQuality, bandwidth);
            } catch (Exception e) {
                EmbraceLogger.logWarning("Failed to notify ConnectionQualityListener", e);
            }
        });
    }
}
