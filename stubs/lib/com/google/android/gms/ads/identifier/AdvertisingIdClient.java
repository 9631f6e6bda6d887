// Stand-in for Play services' advertising-id client (in place of the served class of play-services-ads-identifier, which the build's later compile of stubs/lib overwrites): this machine has no Play services to ask, so the device's advertising id is made here once and kept, with ad tracking not limited, as the service keeps one per device.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("advertising-id-standin", Context.MODE_PRIVATE);
        synchronized (AdvertisingIdClient.class) {
            String id = prefs.getString("ad_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("ad_id", id).commit();
            }
            return new Info(id, false);
        }
    }

    public static void setShouldSkipGmsCoreVersionCheck(boolean skip) {
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public final String getId() {
            return id;
        }

        public final boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
