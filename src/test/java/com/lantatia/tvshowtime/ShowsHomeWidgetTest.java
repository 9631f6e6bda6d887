package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.activity.KDeepLinkRouterActivity_;
import com.lantatia.tvshowtime.activity.KEpisodeActivity_;
import com.lantatia.tvshowtime.appwidget.AppWidgetShowsWatchListProvider;
import com.lantatia.tvshowtime.appwidget.AppWidgetShowsWatchListService;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;

import es.antonborri.home_widget.HomeWidgetPlugin;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterCallbackInformation;

/**
 * The home widget of the shows watch list: signed out it shows the signed-out view; signed in, its list service
 * runs the widget's Dart entry point, which answers the `widgets` channel's fetchShowsEpisodes (played here, from the
 * server's to-watch list), and the rows show those episodes; the title opens the watch list, a row its episode.
 */
public class ShowsHomeWidgetTest extends AppHost {

    @Test
    public void theWatchListWidgetShowsTheFetchedEpisodes() throws Exception {
        TVShowTimeApplication app = startApp();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(AppWidgetShowsWatchListProvider.class, R.layout.appwidget_logged_out);
        update(app, widgetId);
        assertEquals(app.getString(R.string.appwidget_shows_watch_list_title), text(widgets, widgetId));
        widgets.getViewFor(widgetId).findViewById(R.id.button).performClick(); // signed out: the button opens the app
        assertEquals(KDeepLinkRouterActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        signIn(app, "homewidget1");
        FollowUtil_.getInstance_(app).follow(app, new RestNewTvShow(101), null, "test", null, false, true);
        waitFor(() -> Boolean.TRUE.equals(app.getRestClient().getFollowedStatus(app.getUserId(), 101).getBody().isFollowed()));
        // what the Dart side does: it marks the user signed in and registers the widgets' entry point
        SharedPreferences widgetData = HomeWidgetPlugin.getData(app);
        widgetData.edit().putBoolean("isLoggedIn", true).putString("widgetEntryPoint", "7").commit();
        FlutterCallbackInformation.registerCallback(7, "widgetMain");
        DartExecutor.registerDartFunction("widgetMain", dart -> new MethodChannel(dart, "com.lantatia.tvshowtime.flutter/widgets")
                .setMethodCallHandler((call, result) -> result.success(watchList(app))));
        update(app, widgetId);
        widgets.getViewFor(widgetId).findViewById(R.id.title).performClick();
        assertEquals("tvst://shows/watchlist", shadowOf(app).getNextStartedActivity().getDataString());

        Intent list = new Intent(app, AppWidgetShowsWatchListService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(AppWidgetShowsWatchListService.class, list).create().get()
                .onGetViewFactory(list);
        waitFor(() -> rows.getCount() > 0);
        TextView show = rows.getViewAt(0).apply(app, new FrameLayout(app)).findViewById(R.id.showTitle);
        assertEquals("Harbor Lights", show.getText().toString());

        // a tap on the row: the host fills the list's template (the router) with the row's intent
        Intent tap = new Intent(app, KDeepLinkRouterActivity_.class).setAction("es.antonborri.home_widget.action.LAUNCH");
        tap.fillIn(ListWidgetHost.fillInIntentOf(rows.getViewAt(0)), 0);
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(KDeepLinkRouterActivity_.class, tap).setup();
        nextFrame();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(KEpisodeActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals(app.getRestClient().getToWatchEpisodesForWidget(app.getUserId(), 0, 12).get(0).getId(), opened.getIntExtra("episodeId", 0));
    }

    private static void update(TVShowTimeApplication app, int widgetId) {
        new AppWidgetShowsWatchListProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, AppWidgetShowsWatchListProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
    }

    private static String text(ShadowAppWidgetManager widgets, int widgetId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.title)).getText().toString();
    }

    /** The Dart side's answer: the user's next episodes to watch, from the server, in the widget's episode model. */
    private static String watchList(TVShowTimeApplication app) {
        JsonArray episodes = new JsonArray();
        for (RestEpisode e : app.getRestClient().getToWatchEpisodesForWidget(app.getUserId(), 0, 12)) {
            JsonObject show = new JsonObject();
            show.addProperty("id", e.getShow().getId());
            show.addProperty("name", e.getShow().getName());
            JsonObject episode = new JsonObject();
            episode.addProperty("id", e.getId());
            episode.addProperty("number", e.getNumber());
            episode.add("show", show);
            episodes.add(episode);
        }
        return episodes.toString();
    }
}
