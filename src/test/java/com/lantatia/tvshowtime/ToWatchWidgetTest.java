package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViewsService;

import com.lantatia.tvshowtime.activity.KMainActivity_;
import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetServiceToWatch_;
import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetToWatchProvider_;

import org.junit.Test;

/** The to-watch widget: its rows are the next episodes to watch; a row opens its episode. */
public class ToWatchWidgetTest extends ListWidgetHost {

    @Test
    public void theToWatchWidgetListsTheNextEpisodeOfEachShow() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "towatch1");
        follow(app, 101); // ended: every episode has aired
        RemoteViewsService.RemoteViewsFactory rows = showWidget(app, new TVShowTimeAppWidgetToWatchProvider_(),
                TVShowTimeAppWidgetServiceToWatch_.class, R.string.WatchListShows);
        // the logo opens the plain main screen: the title's shows-tab page is not in its intent
        int widgetId = AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, TVShowTimeAppWidgetToWatchProvider_.class))[0];
        PendingIntent logo = PendingIntent.getActivity(app, widgetId, KMainActivity_.intent(app).get(),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertFalse(shadowOf(logo).getSavedIntent().hasExtra(KMainActivity_.PAGE_EXTRA));
        assertEquals("Harbor Lights", tapFirstRow(app, rows, new TVShowTimeAppWidgetToWatchProvider_(), 101101));
    }
}
