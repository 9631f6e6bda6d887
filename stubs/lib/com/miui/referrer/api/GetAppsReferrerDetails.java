// Stand-in for the Xiaomi GetApps store's install-referrer API (see GetAppsReferrerClient): the referrer details
// that a connected store would hand over; this host never connects, so none are made.
package com.miui.referrer.api;

public final class GetAppsReferrerDetails {
    private final String installReferrer;
    private final String installVersion;
    private final long[] timestamps;

    GetAppsReferrerDetails(String installReferrer, String installVersion, long... timestamps) {
        this.installReferrer = installReferrer;
        this.installVersion = installVersion;
        this.timestamps = timestamps;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public String getInstallVersion() {
        return installVersion;
    }

    public long getReferrerClickTimestampSeconds() {
        return timestamps[0];
    }

    public long getInstallBeginTimestampSeconds() {
        return timestamps[1];
    }

    public long getReferrerClickTimestampServerSeconds() {
        return timestamps[2];
    }

    public long getInstallBeginTimestampServerSeconds() {
        return timestamps[3];
    }
}
