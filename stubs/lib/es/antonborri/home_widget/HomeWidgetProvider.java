// Stand-in for the home_widget Flutter plugin (not served by any registry).
// An AppWidgetProvider whose update also receives the widget data preferences.
package es.antonborri.home_widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;

public abstract class HomeWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        onUpdate(context, appWidgetManager, appWidgetIds, HomeWidgetPlugin.getData(context));
    }

    public abstract void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds,
                                  SharedPreferences widgetData);
}
