package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.lantatia.tvshowtime.activity.KEpisodeActivity_;
import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetProvider;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.RestNewTvShow;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Field;
import java.util.List;

/**
 * What the tests of the agenda and to-watch widgets share: each widget started as Android starts it (an update broadcast
 * to the provider, then the list's RemoteViews service and its factory, which fill the rows from the server), and a tap
 * on a row, which opens its episode.
 */
public abstract class ListWidgetHost extends AppHost {

    static void follow(TVShowTimeApplication app, int showId) throws InterruptedException {
        FollowUtil_.getInstance_(app).follow(app, new RestNewTvShow(showId), null, "test", null, false, true);
        waitFor(() -> Boolean.TRUE.equals(app.getRestClient().getFollowedStatus(app.getUserId(), showId).getBody().isFollowed()));
    }

    /** Adds the widget, delivers the update broadcast to its provider, then binds the list's service as the host does. */
    static RemoteViewsService.RemoteViewsFactory showWidget(TVShowTimeApplication app, AppWidgetProvider provider,
            Class<? extends RemoteViewsService> service, int title) throws InterruptedException {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(provider.getClass(), R.layout.appwidget_provider);
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(new ComponentName(app, provider.getClass()))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        assertEquals(app.getString(title), ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.widgetTitle)).getText().toString());

        Intent list = new Intent(app, service).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(service, list).create().get().onGetViewFactory(list);
        waitFor(() -> rows.getCount() > 0);
        return rows;
    }

    /** The first row's show title, after checking that a tap on it opens the given episode. */
    static String tapFirstRow(TVShowTimeApplication app, RemoteViewsService.RemoteViewsFactory rows, AppWidgetProvider provider,
            int episodeId) throws ReflectiveOperationException {
        RemoteViews first = rows.getViewAt(0);
        View row = first.apply(app, new FrameLayout(app));
        // the host fills the provider's template with the row's intent and broadcasts it
        Intent tap = new Intent(TVShowTimeAppWidgetProvider.OPEN_EPISODE_ACTION).setComponent(new ComponentName(app, provider.getClass()));
        tap.fillIn(fillInIntentOf(first), 0);
        provider.onReceive(app, tap);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(KEpisodeActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals(episodeId, opened.getIntExtra("episodeId", 0));
        return ((TextView) row.findViewById(R.id.showTitle)).getText().toString();
    }

    /** The intent that a row's setOnClickFillInIntent gave (the platform keeps it in the RemoteViews' click action). */
    static Intent fillInIntentOf(RemoteViews row) throws ReflectiveOperationException {
        Field actions = RemoteViews.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        for (Object action : (List<?>) actions.get(row)) {
            if (!action.getClass().getSimpleName().equals("SetOnClickResponse")) continue;
            Field response = action.getClass().getDeclaredField("mResponse");
            response.setAccessible(true);
            Field intent = RemoteViews.RemoteResponse.class.getDeclaredField("mFillIntent");
            intent.setAccessible(true);
            return (Intent) intent.get(response.get(action));
        }
        throw new AssertionError("no fill-in intent");
    }
}
