/*
 * Exercises the widget configuration screen as a launcher would start it. Without a widget id, the
 * screen must finish with RESULT_CANCELED. With an id, tapping a type button must return RESULT_OK
 * carrying that id. A widget configured while signed out offers a sign-in button that starts
 * KConnectActivity_ with the provider's LOGIN_ACTION. A widget configured after sign-in stores the
 * TO_WATCH ordinal and shows the watch-list title.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;

import com.lantatia.tvshowtime.activity.AppWidgetConfigureActivity_;
import com.lantatia.tvshowtime.activity.KConnectActivity_;
import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetProvider;
import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetToWatchProvider_;
import com.lantatia.tvshowtime.model.NavigationItems;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The configurable widget: the configuration screen stores the chosen type for the widget and draws it; started
 * without a widget it closes, and the launcher drops the placement.
 */
public class ConfigurableWidgetTest extends AppHost {

    @Test
    public void theChosenTypeIsStoredAndDrawnAndASignedOutWidgetOffersSignIn() throws Exception {
        TVShowTimeApplication app = startApp();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The configure action carries no EXTRA_APPWIDGET_ID, so the screen has no widget to
        // configure.
        Activity noWidget = Robolectric.buildActivity(AppWidgetConfigureActivity_.class, new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, AppWidgetConfigureActivity_.class)).setup().get(); // a start that names no widget
        assertTrue(noWidget.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noWidget).getResultCode());

        int signedOut = configure(app, widgets, R.id.btAgenda);
        widgets.getViewFor(signedOut).findViewById(R.id.btSignin).performClick();
        // The intent fired by the widget button is read as the next activity start recorded on the
        // application.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(KConnectActivity_.class.getName(), login.getComponent().getClassName());
        assertEquals(TVShowTimeAppWidgetProvider.LOGIN_ACTION, login.getAction());

        signIn(app, "configure1");
        int toWatch = configure(app, widgets, R.id.btToWatch);
        // The type is stored as the enum's ordinal under prefix_ plus the widget id; the default
        // of -1 makes a missing entry fail rather than match ordinal 0.
        assertEquals(NavigationItems.IDS.TO_WATCH.ordinal(), app.getSharedPreferences(
                "com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetProvider", 0).getInt("prefix_" + toWatch, -1));
        assertEquals(app.getString(R.string.WatchListShows),
                ((TextView) widgets.getViewFor(toWatch).findViewById(R.id.widgetTitle)).getText().toString());
    }

    /** Places a widget, as the launcher does with a configuration screen, and taps the given type; returns its id. */
    private static int configure(TVShowTimeApplication app, ShadowAppWidgetManager widgets, int button) {
        // The shadow manager places a widget for the to-watch provider and returns its id, which
        // the screen then receives as an extra.
        int widgetId = widgets.createWidget(TVShowTimeAppWidgetToWatchProvider_.class, R.layout.appwidget_provider);
        Activity screen = Robolectric.buildActivity(AppWidgetConfigureActivity_.class, new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, AppWidgetConfigureActivity_.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        screen.findViewById(button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result intent must echo the same widget id.
        assertEquals(widgetId, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        return widgetId;
    }
}
