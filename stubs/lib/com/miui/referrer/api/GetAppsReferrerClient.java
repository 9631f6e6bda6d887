// Stand-in for the Xiaomi GetApps store's install-referrer client (not served by any registry), which AppsFlyer
// looks for at start-up. This host has no such store: a connection reports the service as unavailable.
package com.miui.referrer.api;

import android.content.Context;

public class GetAppsReferrerClient {
    /** The answer that startConnection gives: no GetApps store on this device. */
    public static final int SERVICE_UNAVAILABLE = 1;

    public static final Companion Companion = new Companion();

    private boolean ready;

    public void startConnection(GetAppsReferrerStateListener listener) {
        ready = false;
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("not connected");
    }

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
