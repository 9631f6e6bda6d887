package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.widget.RemoteViewsService;

import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetServiceToWatch_;
import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetToWatchProvider_;

import org.junit.Test;

/** The to-watch widget (J2): its rows are the next episodes to watch; a row opens its episode. */
public class ToWatchWidgetTest extends ListWidgetHost {

    @Test
    public void theToWatchWidgetListsTheNextEpisodeOfEachShow() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "towatch1");
        follow(app, 101); // ended: every episode has aired
        RemoteViewsService.RemoteViewsFactory rows = showWidget(app, new TVShowTimeAppWidgetToWatchProvider_(),
                TVShowTimeAppWidgetServiceToWatch_.class, R.string.WatchListShows);
        assertEquals("Harbor Lights", tapFirstRow(app, rows, new TVShowTimeAppWidgetToWatchProvider_(), 101101));
    }
}
