/*
 * Checks that a connectivity broadcast makes the running app send ACTION_APPWIDGET_UPDATE to each
 * widget provider, naming exactly the ids of the widgets placed for it. The test places one widget
 * per provider with Robolectric's shadow AppWidgetManager and clears the recorded broadcasts. It
 * then sends the connectivity action, drains the main looper and reads the recorded update intents
 * back through updateSentTo.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetAgendaProvider_;
import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetToWatchProvider_;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Refreshing the widgets: a connectivity change makes the app send each placed widget its update. */
public class WidgetsRefreshTest extends AppHost {

    @Test
    public void aConnectivityChangeSendsEachPlacedWidgetItsUpdate() throws Exception {
        TVShowTimeApplication app = startApp();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int agenda = widgets.createWidget(TVShowTimeAppWidgetAgendaProvider_.class, R.layout.appwidget_provider);
        int toWatch = widgets.createWidget(TVShowTimeAppWidgetToWatchProvider_.class, R.layout.appwidget_provider);
        // Placing widgets may record broadcasts of its own, so clearing here makes sure any update
        // found later was sent in answer to the connectivity change.
        shadowOf(app).clearBroadcastIntents();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric delivers the broadcast through the main looper, so the looper is run until
        // idle before the recorded intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        // assertArrayEquals also checks length and order, so any id beyond the one placed widget
        // fails the test.
        assertArrayEquals(new int[] {agenda}, updateSentTo(app, TVShowTimeAppWidgetAgendaProvider_.class));
        assertArrayEquals(new int[] {toWatch}, updateSentTo(app, TVShowTimeAppWidgetToWatchProvider_.class));
    }

    /** The widget ids of the update broadcast that the app sent to the given provider. */
    private static int[] updateSentTo(TVShowTimeApplication app, Class<?> provider) {
        // Only the first matching intent is read. When no update reached the provider, the test
        // fails with an AssertionError rather than a NullPointerException. The null check skips
        // update intents that carry no explicit component.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction()) && i.getComponent() != null
                        && i.getComponent().getClassName().equals(provider.getName()))
                .findFirst().orElseThrow(AssertionError::new).getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
    }
}
