/*
 * Refreshes each agenda widget the platform asks to update by calling the shared updateAppWidget
 * with the AGENDA ordinal as widget type and the app's current login state, which picks the
 * sign-in or episode-list layout.
 */
package com.lantatia.tvshowtime.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.lantatia.tvshowtime.model.NavigationItems;

import org.androidannotations.annotations.EReceiver;

@EReceiver
public class TVShowTimeAppWidgetAgendaProvider extends TVShowTimeAppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId,
                    NavigationItems.IDS.AGENDA.ordinal(), app.isLogged());
        }
    }
}
