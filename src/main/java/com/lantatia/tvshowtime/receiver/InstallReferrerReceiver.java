/*
 * Sends a one-time "app_installed" tracking event that carries the install referrer, using a flag
 * on the application object to avoid repeats.
 */
package com.lantatia.tvshowtime.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantatia.tvshowtime.TVShowTimeApplication;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EReceiver;

@EReceiver
public class InstallReferrerReceiver extends BroadcastReceiver {

	@App TVShowTimeApplication app;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The flag is cleared after sending, so later broadcasts skip the event.
		if (app.shouldTrackAppsFlyerInstall()) {
			// The value is null if the extra is absent and is passed on as is.
			final String referrer = intent.getStringExtra("referrer");
	        app.getTrackingHelper().sendAppsFlyerEvent(context, "app_installed", "referrer", referrer);
	        app.setShouldTrackAppsFlyerInstall(false);
		}
	}

}
