package com.lantatia.tvshowtime.appwidget

import app.widget.ShowsWidgetService
import app.widget.WidgetType

/**
 * List service of the shows watch list widget.
 */
class AppWidgetShowsWatchListService : ShowsWidgetService(WidgetType.SHOWS_WATCH_LIST)
