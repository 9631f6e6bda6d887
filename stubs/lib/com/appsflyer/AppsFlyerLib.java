// Stand-in for the AppsFlyer attribution SDK's entry point (in place of the served class, which the build's later compile of stubs/lib overwrites): this machine cannot reach the attribution service, so the install is attributed here as the service attributes one without a campaign (organic), once the launch is reported; events and the uninstall token have nowhere to go.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final String PREFS = "appsflyer-standin";

    private AppsFlyerConversionListener listener;
    private Context context;
    private boolean waitForCustomerUserId;
    private String customerUserId;
    private boolean started;
    private boolean launched;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void waitForCustomerUserId(boolean wait) {
        waitForCustomerUserId = wait;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.listener = conversionListener;
        this.context = context.getApplicationContext();
        return this;
    }

    /** Reports the launch, unless it waits for the customer user id. */
    public void start(Context context) {
        started = true;
        if (!waitForCustomerUserId || customerUserId != null) launch();
    }

    /** Sets the customer user id and reports a launch that waited for it. */
    public void setCustomerIdAndLogSession(String id, Context context) {
        customerUserId = id;
        if (started) launch();
    }

    /** The id the SDK made for this install, kept until the app's data is cleared. */
    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void updateServerUninstallToken(Context context, String token) {
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }

    /** The first launch of a process hands the listener the install's conversion data (first launch: once per install). */
    private synchronized void launch() {
        if (launched || listener == null) return;
        launched = true;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        getAppsFlyerUID(context);
        long installTime = prefs.getLong("install_time", 0);
        boolean first = installTime == 0;
        if (first) {
            installTime = System.currentTimeMillis();
            prefs.edit().putLong("install_time", installTime).apply();
        }
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("af_message", "organic install");
        data.put("is_first_launch", first);
        data.put("install_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(installTime)));
        AppsFlyerConversionListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> l.onConversionDataSuccess(data));
    }
}
