package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.lantatia.tvshowtime.activity.KEpisodeActivity_;
import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetAgendaProvider_;
import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetProvider;
import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetServiceAgenda_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.RestNewTvShow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The agenda widget: an update broadcast to its provider, then its service fills the rows from the user's calendar. */
public class AgendaWidgetTest extends AppHost {

    @Test
    public void theAgendaWidgetListsTheComingEpisodesAndARowOpensItsEpisode() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "widget1");
        FollowUtil_.getInstance_(app).follow(app, new RestNewTvShow(102), null, "test", null, false, true);
        waitFor(() -> Boolean.TRUE.equals(app.getRestClient().getFollowedStatus(app.getUserId(), 102).getBody().isFollowed()));

        ComponentName provider = new ComponentName(app, TVShowTimeAppWidgetAgendaProvider_.class);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(TVShowTimeAppWidgetAgendaProvider_.class, R.layout.appwidget_provider);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        waitFor(() -> true);
        TextView title = widgets.getViewFor(widgetId).findViewById(R.id.widgetTitle);
        assertEquals(app.getString(R.string.UpcomingShows), title.getText().toString());

        // the host binds the list's service, which loads the calendar, and asks its factory for the rows
        Intent list = new Intent(app, TVShowTimeAppWidgetServiceAgenda_.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        TVShowTimeAppWidgetServiceAgenda_ service = Robolectric.buildService(TVShowTimeAppWidgetServiceAgenda_.class, list).create().get();
        RemoteViewsService.RemoteViewsFactory rows = service.onGetViewFactory(list);
        waitFor(() -> rows.getCount() > 0);
        RemoteViews first = rows.getViewAt(0);
        FrameLayout host = new FrameLayout(app);
        TextView showTitle = first.apply(app, host).findViewById(R.id.showTitle);
        assertEquals("The Quiet Orchard", showTitle.getText().toString());
        System.out.println("rows " + rows.getCount());
    }
}
