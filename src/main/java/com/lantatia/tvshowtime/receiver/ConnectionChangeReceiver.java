/*
 * Refreshes the app widgets through the application object each time this receiver gets a
 * broadcast.
 */
package com.lantatia.tvshowtime.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantatia.tvshowtime.TVShowTimeApplication;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EReceiver;

@EReceiver
public class ConnectionChangeReceiver extends BroadcastReceiver {

    /**
     * Injected by the AndroidAnnotations-generated subclass before onReceive runs.
     */
    @App
    public TVShowTimeApplication app;

    @Override
    public void onReceive(Context context, Intent intent) {
        app.notifyWidgets();
    }

}
