/*
 * Injects `app` before the base receiver handles each broadcast.
 */
package com.lantatia.tvshowtime.appwidget;

import android.content.Context;
import android.content.Intent;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class TVShowTimeAppWidgetToWatchProvider_ extends TVShowTimeAppWidgetToWatchProvider {

    private void init_(Context context) {
        app = TVShowTimeApplication_.getInstance();
    }

    public void onReceive(Context context, Intent intent) {
        // Must run before `super.onReceive`, because `onUpdate` reads `app.isLogged()`.
        init_(context);
        super.onReceive(context, intent);
    }
}
