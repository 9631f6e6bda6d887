/*
 * Supplies the rows of a shows widget list from JSON kept in the home_widget shared data. onCreate
 * loads a map of custom poster URLs once. onDataSetChanged reloads the episode list from the key
 * for this widget type, and ShowsWidgetService can also push a JSON string through loadShows.
 * getViewAt renders one episode. Watch-list rows show a progress bar and a count of extra
 * episodes. Upcoming rows show when the episode airs, relative to today. Every row carries a
 * fill-in intent that completes the list's click template with a show and episode deep link.
 */
package app.widget

import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.core.net.toUri
import app.flutter.RelativeDates
import com.bumptech.glide.Glide
import com.lantatia.tvshowtime.R
import es.antonborri.home_widget.HomeWidgetPlugin
import kotlinx.serialization.json.Json
import android.util.Log
import models.EpisodeModel
import models.ImageModel
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date
import java.util.Locale

class ShowsRemoteViewsFactory(
    val widgetType: WidgetType,
    val context: Context
) : RemoteViewsService.RemoteViewsFactory {
    /**
     * ignoreUnknownKeys keeps decoding from failing when the stored JSON has fields the models do
     * not declare.
     */
    val json = Json { ignoreUnknownKeys = true }
    /**
     * This list is shared by getCount, getViewAt and getItemId. It is replaced as a whole by
     * loadShows and emptied by onDestroy.
     */
    val items: MutableList<EpisodeModel> = ArrayList<EpisodeModel>()
    /**
     * Maps a show id, as a string, to a poster URL that takes precedence over the show's own
     * image.
     */
    val customPosters: MutableMap<String, String?> = LinkedHashMap()

    override fun onCreate() {
        // The "{}" default decodes to an empty map. The map is read only here, so later changes
        // show up only in a new factory.
        val jsonString = HomeWidgetPlugin.getData(context)
            .getString("showsCustomPosters", "{}")
        loadCustomPosters(jsonString)
    }

    override fun onDataSetChanged() {
        // A missing key falls back to "[]", which decodes to an empty list and clears the rows.
        val path = when (widgetType) {
            WidgetType.SHOWS_WATCH_LIST -> "showsWatchList"
            WidgetType.SHOWS_UPCOMING -> "showsUpcoming"
        }
        val jsonString = HomeWidgetPlugin.getData(context)
            .getString(path, "[]")
        loadShows(jsonString)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getViewAt(index: Int): RemoteViews? {
        // The count guard and getOrNull both return null rather than throwing for an index past
        // the list. An episode without a show also yields a null row.
        if (index >= count) {
            return null
        }
        val episode = items.getOrNull(index) ?: return null
        val show = episode.show ?: return null

        val views = RemoteViews(context.packageName, R.layout.appwidget_item_episode)
        // The poster is fetched synchronously before the text is set, so a slow image delays the
        // whole row.
        loadPoster(views, show.id, show.image)
        views.setTextViewText(R.id.showTitle, show.name)
        views.setTextViewText(R.id.episodeNumber, episode.formatTitle(context))

        when (widgetType) {
            WidgetType.SHOWS_WATCH_LIST -> {
                views.setProgressBar(
                    R.id.showProgress, show.maxProgress, show.progress, false
                )
                views.setViewVisibility(R.id.showProgress, View.VISIBLE)
                views.setViewVisibility(R.id.badge, View.GONE)

                val episodeCount = show.episodeCount
                // For example, 3 extra episodes show "+3". Any value below 1 hides the count.
                val episodeCountText = "+%d".format(episodeCount)
                views.setTextViewText(R.id.episodeCount, episodeCountText)
                views.setViewVisibility(
                    R.id.episodeCount,
                    if (episodeCount < 1) View.GONE else View.VISIBLE
                )
                views.setViewVisibility(R.id.episodeData, View.GONE)
            }

            WidgetType.SHOWS_UPCOMING -> {
                views.setViewVisibility(R.id.showProgress, View.GONE)
                views.setViewVisibility(
                    R.id.badge,
                    View.VISIBLE
                )
                views.setTextViewText(R.id.episodeNetwork, episode.network)
                views.setViewVisibility(R.id.episodeDay, View.VISIBLE)
                views.setViewVisibility(R.id.episodeCount, View.GONE)
                views.setViewVisibility(R.id.episodeData, View.VISIBLE)

                try {
                    val airDateTime = episode.airDate
                    // An episode with no air date keeps its slot in the list, but its whole row
                    // layout is hidden.
                    if (airDateTime == null) {
                        views.setViewVisibility(R.id.widgetLayout, View.GONE)
                    } else {
                        views.setViewVisibility(R.id.widgetLayout, View.VISIBLE)
                        val relativeDay = RelativeDates.relativeDay(airDateTime)
                        when (relativeDay) {
                            RelativeDates.RelativeDay.TODAY -> {
                                views.setViewVisibility(R.id.episodeDayBullet, View.VISIBLE)
                                views.setTextViewText(
                                    R.id.episodeDayName,
                                    context.resources.getString(R.string.date_today)
                                )
                                views.setViewVisibility(R.id.episodeDayName, View.VISIBLE)
                                setEpisodeTime(views, airDateTime)
                            }

                            RelativeDates.RelativeDay.YESTERDAY -> {
                                views.setViewVisibility(R.id.episodeDayBullet, View.GONE)
                                views.setTextViewText(
                                    R.id.episodeDayName,
                                    context.resources.getString(R.string.date_yesterday)
                                )
                                views.setViewVisibility(R.id.episodeDayName, View.VISIBLE)
                                setEpisodeTime(views, airDateTime)
                            }

                            RelativeDates.RelativeDay.TOMORROW -> {
                                views.setViewVisibility(R.id.episodeDayBullet, View.GONE)
                                views.setTextViewText(
                                    R.id.episodeDayName,
                                    context.resources.getString(R.string.date_tomorrow)
                                )
                                views.setViewVisibility(R.id.episodeDayName, View.VISIBLE)
                                setEpisodeTime(views, airDateTime)
                                views.setViewVisibility(R.id.episodeTime, View.VISIBLE)
                            }

                            RelativeDates.RelativeDay.SOON -> {
                                views.setViewVisibility(R.id.episodeDayBullet, View.GONE)
                                // Episodes airing soon show an abbreviated weekday and day of
                                // month instead of a day name.
                                views.setTextViewText(R.id.episodeDayName, DateFormat.format("EEE d", airDateTime))
                                views.setViewVisibility(R.id.episodeDayName, View.VISIBLE)
                                setEpisodeTime(views, airDateTime)
                                views.setViewVisibility(R.id.episodeTime, View.VISIBLE)
                            }

                            RelativeDates.RelativeDay.LATER -> {
                                views.setViewVisibility(R.id.episodeDayBullet, View.GONE)
                                views.setViewVisibility(R.id.episodeDayName, View.GONE)
                                views.setViewVisibility(R.id.episodeTime, View.GONE)
                                // For example, 5 days gives "5" with the plural string, while 1 or
                                // fewer gives the singular string. Both are lowercased in the
                                // default locale.
                                val daysUntil = RelativeDates.daysUntil(airDateTime).toInt()
                                val daysCount = "%d".format(daysUntil)
                                views.setTextViewText(R.id.episodeDaysCount, daysCount)
                                views.setViewVisibility(R.id.episodeDays, View.VISIBLE)
                                views.setViewVisibility(R.id.episodeDaysCount, View.VISIBLE)
                                val episodeDaysText = context.resources
                                    .getString(if (daysUntil > 1) R.string.date_days else R.string.date_day)
                                    .lowercase(Locale.getDefault())
                                views.setTextViewText(R.id.episodeDaysText, episodeDaysText)
                                views.setViewVisibility(R.id.episodeDaysText, View.VISIBLE)
                            }

                            else -> {
                                views.setViewVisibility(R.id.episodeDayBullet, View.GONE)
                                views.setViewVisibility(R.id.episodeDayName, View.GONE)
                                views.setViewVisibility(R.id.episodeTime, View.GONE)
                            }
                        }
                        // The days-until block is shown only for LATER, so every other case hides
                        // it explicitly.
                        if (relativeDay != RelativeDates.RelativeDay.LATER) {
                            views.setViewVisibility(R.id.episodeDays, View.GONE)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val fillInIntent = Intent().apply {
            data = "tvst://show/${show.id}/episode/${episode.id}".toUri()
        }
        views.setOnClickFillInIntent(R.id.widgetLayout, fillInIntent)

        return views
    }

    /**
     * Returning null leaves the loading row to the system's default view.
     */
    override fun getLoadingView(): RemoteViews? {
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemId(index: Int): Long {
        val episode = items.getOrNull(index)
        // Falls back to the position when the episode or its id is missing. Because hasStableIds
        // is false, these ids do not identify rows across refreshes.
        return episode?.id?.toLong() ?: index.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * A null string leaves the list as it is. The list is cleared only after a successful decode,
     * so a malformed payload is logged and the previous rows stay.
     */
    fun loadShows(jsonString: String?) {
        if (jsonString != null) {
            try {
                val episodes = json.decodeFromString<List<EpisodeModel>>(jsonString)
                items.clear()
                items.addAll(episodes)
            } catch (e: Exception) {
                Log.e("ShowsRemoteViewsFactory", e.toString(), e)
            }
        }
    }

    /**
     * Uses the same rules as loadShows: null input or a failed decode keeps the current poster
     * map.
     */
    fun loadCustomPosters(jsonString: String?) {
        if (jsonString != null) {
            try {
                val customPosters =
                    json.decodeFromString<Map<String, String>>(jsonString)
                this.customPosters.clear()
                this.customPosters.putAll(customPosters)
            } catch (e: Exception) {
                Log.e("ShowsRemoteViewsFactory", e.toString(), e)
            }
        }
    }

    /**
     * Only the episodes are cleared. The poster map stays until the object is discarded.
     */
    override fun onDestroy() {
        items.clear()
    }

    fun loadPoster(
        views: RemoteViews,
        showId: Int,
        image: ImageModel?
    ) {
        // Glide decodes the bitmap at these dimension sizes, so the poster is sent to the widget
        // at its display size rather than full resolution.
        val posterWidth =
            context.resources.getDimensionPixelSize(R.dimen.appwidget_poster_width)
        val posterHeight =
            context.resources.getDimensionPixelSize(R.dimen.appwidget_poster_height)

        try {
            views.setImageViewBitmap(
                R.id.showPoster,
                Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(customPosters.getOrDefault(showId.toString(), image?.url))
                    .placeholder(R.drawable.placeholder_tv_poster)
                    .error(R.drawable.placeholder_tv_poster)
                    .submit(posterWidth, posterHeight)
                    .get()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Converts the air time to the device's time zone and formats it in the locale's short time
     * style, for example "9:30 PM" in US English. The time view is also made visible.
     */
    fun setEpisodeTime(views: RemoteViews, date: Date) {
        views.setTextViewText(
            R.id.episodeTime,
            date.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDateTime()
                .format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
        )
        views.setViewVisibility(R.id.episodeTime, View.VISIBLE)
    }

    companion object
}
