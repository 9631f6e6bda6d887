package com.lantatia.tvshowtime.appwidget

import app.widget.ShowsWidgetService
import app.widget.WidgetType

/**
 * List service of the upcoming episodes widget.
 */
class AppWidgetShowsUpcomingService : ShowsWidgetService(WidgetType.SHOWS_UPCOMING)
