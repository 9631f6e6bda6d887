// Stand-in for the Xiaomi GetApps store's install-referrer API (see GetAppsReferrerClient).
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
