package app.widget

/**
 * The two home-screen widgets: the shows watch list and the upcoming episodes.
 */
enum class WidgetType {
    SHOWS_WATCH_LIST,
    SHOWS_UPCOMING,
}
