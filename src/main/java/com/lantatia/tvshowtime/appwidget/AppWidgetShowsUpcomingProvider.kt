package com.lantatia.tvshowtime.appwidget

import app.widget.AbstractShowsWidget
import app.widget.WidgetType

/**
 * Home-screen widget of the upcoming episodes of the followed shows.
 */
class AppWidgetShowsUpcomingProvider : AbstractShowsWidget(WidgetType.SHOWS_UPCOMING)
