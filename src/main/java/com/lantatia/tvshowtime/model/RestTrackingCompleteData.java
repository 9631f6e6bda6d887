package com.lantatia.tvshowtime.model;

import java.io.Serializable;

/**
 * What the server learned about how the app was installed: the attribution data (with the deep
 * link to open once) and the user who referred this one.
 */
public class RestTrackingCompleteData implements Serializable {

    public TrackingData tracking_data;
    public RestUser referrer;

    public boolean hasTrackingData() {
        return tracking_data != null;
    }

    public TrackingData getTrackingData() {
        return tracking_data;
    }

    public RestUser getReferrer() {
        return referrer;
    }

    public static class TrackingData implements Serializable {

        public String deeplink;
        public String media_source;
        public String campaign;

        public String getDeeplink() {
            return deeplink;
        }

        /**
         * Called once the link was opened, so it is not opened again.
         */
        public void clearDeeplink() {
            deeplink = null;
        }
    }
}
