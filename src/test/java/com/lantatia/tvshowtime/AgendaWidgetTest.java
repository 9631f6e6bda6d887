package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.widget.RemoteViewsService;

import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetAgendaProvider_;
import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetServiceAgenda_;

import org.junit.Test;

/** The agenda widget: its rows are the coming episodes of the shows the user follows; a row opens its episode. */
public class AgendaWidgetTest extends ListWidgetHost {

    @Test
    public void theAgendaWidgetListsTheComingEpisodes() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "agenda1");
        follow(app, 102); // airs again in 2031
        RemoteViewsService.RemoteViewsFactory rows = showWidget(app, new TVShowTimeAppWidgetAgendaProvider_(),
                TVShowTimeAppWidgetServiceAgenda_.class, R.string.UpcomingShows);
        assertEquals("The Quiet Orchard", tapFirstRow(app, rows, new TVShowTimeAppWidgetAgendaProvider_(), 102202));
    }
}
