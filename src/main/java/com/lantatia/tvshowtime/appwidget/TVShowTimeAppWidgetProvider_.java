/*
 * Fills the inherited app field with the application instance on every broadcast, just before
 * handing the intent to the parent's onReceive, so app is set whenever that code runs.
 */
package com.lantatia.tvshowtime.appwidget;

import android.content.Context;
import android.content.Intent;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class TVShowTimeAppWidgetProvider_ extends TVShowTimeAppWidgetProvider {

	private void init_(Context context_) {
        app = TVShowTimeApplication_.getInstance();
	}

    @Override
    public void onReceive(Context context, Intent intent) {
        init_(context);
        super.onReceive(context, intent);
    }
}
