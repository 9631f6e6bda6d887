/*
 * Builds a field map describing the device: device name, build fields, OS and SDK version, and the
 * Play services status code. Inside a guarded block it then adds the default home launcher's
 * package and the number of placed agenda and to-watch widgets. getHash joins the stored values in
 * insertion order and hashes them with MD5, so the same device data gives the same hash.
 */
package com.lantatia.tvshowtime.rest;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.google.android.gms.common.GoogleApiAvailability;
import com.jaredrummler.android.device.DeviceName;
import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetAgendaProvider_;
import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetToWatchProvider_;
import com.lantatia.tvshowtime.util.HashUtils;

import org.springframework.util.LinkedMultiValueMap;

public class PostDeviceModel extends LinkedMultiValueMap<String, String> {

    public PostDeviceModel(Context context) {
        add("model", DeviceName.getDeviceName());
        add("build_manufacturer", Build.MANUFACTURER);
        add("build_brand", Build.BRAND);
        add("build_model", Build.MODEL);
        add("os", "android");
        add("os_version", Build.VERSION.RELEASE);
        add("sdk", Integer.toString(Build.VERSION.SDK_INT));
        int availability = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context);
        // Stores the raw status code returned by Play services as decimal text.
        add("play_services_status", Integer.toString(availability));
        // An exception here skips only the fields that come after it. For example, if the widget
        // lookup throws, the launcher stays in the map but both widget counts are missing.
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent homeIntent = new Intent("android.intent.action.MAIN");
            homeIntent.addCategory("android.intent.category.HOME");
            ResolveInfo info = packageManager.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // The launcher field is left out when no activity resolves for the home intent.
            if (info != null)
                add("launcher", info.activityInfo.packageName);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] agendaAppWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, TVShowTimeAppWidgetAgendaProvider_.class));
            int[] toWatchAppWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, TVShowTimeAppWidgetToWatchProvider_.class));
            // Sends the number of placed widgets of each kind, for example "0" when none are on
            // the home screen.
            add("agenda_widgets", String.valueOf(agendaAppWidgetIds.length));
            add("to_watch_widgets", String.valueOf(toWatchAppWidgetIds.length));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getHash() {
        StringBuilder builder = new StringBuilder();
        // Only values are hashed, not keys. Each value is a List, so it appears in bracketed form;
        // for example model "X" and os "android" contribute "[X][android]".
        for (String key : keySet())
            builder.append(get(key).toString());
        return HashUtils.INSTANCE.md5(builder.toString());
    }
}
