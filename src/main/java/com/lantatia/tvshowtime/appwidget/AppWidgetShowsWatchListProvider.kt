package com.lantatia.tvshowtime.appwidget

import app.widget.AbstractShowsWidget
import app.widget.WidgetType

/**
 * Home-screen widget of the shows watch list (episodes to watch next).
 */
class AppWidgetShowsWatchListProvider : AbstractShowsWidget(WidgetType.SHOWS_WATCH_LIST)
