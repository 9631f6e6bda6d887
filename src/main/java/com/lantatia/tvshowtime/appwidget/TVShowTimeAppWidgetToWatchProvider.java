/*
 * Widget provider that redraws each "to watch" widget through the shared static update routine.
 */
package com.lantatia.tvshowtime.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.lantatia.tvshowtime.model.NavigationItems;

import org.androidannotations.annotations.EReceiver;

@EReceiver
public class TVShowTimeAppWidgetToWatchProvider extends TVShowTimeAppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Every id in the update batch gets the same section id (`TO_WATCH`) and the current login
        // state read from `app`.
        for (int appWidgetId : appWidgetIds) {
            TVShowTimeAppWidgetProvider.updateAppWidget(context, appWidgetManager, appWidgetId, NavigationItems.IDS.TO_WATCH.ordinal(), app.isLogged());
        }
    }
}
