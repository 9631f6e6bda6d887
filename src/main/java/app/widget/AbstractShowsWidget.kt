/*
 * Builds the home-screen widget views for one shows list and pushes them to every instance of the
 * widget. onUpdate reads a login flag from the widget's shared data and picks one of two layouts.
 * The logged-in layout binds its list to a RemoteViewsService chosen by widgetType and installs a
 * mutable click template that each row completes with its own deep link. The logged-out layout
 * sends the title and button to the app. Both layouts get the localized title, and their logo
 * opens the app.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.widget.RemoteViews
import androidx.core.net.toUri
import com.lantatia.tvshowtime.activity.KDeepLinkRouterActivity_
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.appwidget.AppWidgetShowsUpcomingService
import com.lantatia.tvshowtime.appwidget.AppWidgetShowsWatchListService
import es.antonborri.home_widget.HomeWidgetLaunchIntent
import es.antonborri.home_widget.HomeWidgetProvider

abstract class AbstractShowsWidget(val widgetType: WidgetType) : HomeWidgetProvider() {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences
    ) {
        // A missing key reads as false, so the logged-out layout shows until the flag has been
        // written.
        val loggedIn = widgetData.getBoolean("isLoggedIn", false)

        // Each widget id gets its own RemoteViews because loggedInViews puts the id into the
        // list's service intent.
        for (widgetId in appWidgetIds) {
            val widgetView = when (loggedIn) {
                true -> loggedInViews(context, widgetId)
                else -> loggedOutViews(context)
            }

            // The title and logo are set after the layout is chosen, so they apply to both layouts
            // and need those view ids in each.
            widgetView.setTextViewText(com.appsflyer.R.id.title, widgetTitle(context, widgetType))
            widgetView.setOnClickPendingIntent(R.id.logo, openAppIntent(context))
            appWidgetManager.updateAppWidget(widgetId, widgetView)
        }
    }

    /**
     * Request code 0 with an identical intent yields one shared PendingIntent for every caller. It
     * can be immutable because nothing fills it in.
     */
    fun openAppIntent(context: Context): PendingIntent {
        return PendingIntent.getActivity(
            context,
            0,
            Intent(context, KDeepLinkRouterActivity_::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun loggedInViews(context: Context, appWidgetId: Int): RemoteViews {
        val updateWidgetViews = RemoteViews(context.packageName, R.layout.appwidget_logged_in)
        val launchIntent = Intent(context, KDeepLinkRouterActivity_::class.java).apply {
            action = "es.antonborri.home_widget.action.LAUNCH"
        }

        updateWidgetViews.setOnClickPendingIntent(
            com.appsflyer.R.id.title,
            HomeWidgetLaunchIntent.getActivity(
                context, KDeepLinkRouterActivity_::class.java, deepLinkUri(widgetType)
            )
        )

        // The when is exhaustive over WidgetType, so a new type needs a branch here, in
        // deepLinkUri and in widgetTitle.
        val serviceIntent: Intent = when (widgetType) {
            WidgetType.SHOWS_WATCH_LIST ->
                Intent(context, AppWidgetShowsWatchListService::class.java)

            WidgetType.SHOWS_UPCOMING ->
                Intent(context, AppWidgetShowsUpcomingService::class.java)
        }.apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            putExtra("customExtras", System.currentTimeMillis())
            // The intent is turned into a URI string after the extras are added, so the widget id
            // and timestamp become part of its data. Intents then compare unequal per widget and
            // per update, and the system does not reuse one list binding for another widget.
            data = toUri(Intent.URI_INTENT_SCHEME).toUri()
        }
        updateWidgetViews.setRemoteAdapter(R.id.listView, serviceIntent)
        // The empty view replaces the list whenever the adapter reports a count of 0.
        updateWidgetViews.setEmptyView(R.id.listView, R.id.emptyView)

        val clickIntent = Intent(context, KDeepLinkRouterActivity_::class.java).apply {
            action = "es.antonborri.home_widget.action.LAUNCH"
        }
        // FLAG_MUTABLE lets each row's fill-in intent add its data URI to this template. With
        // FLAG_UPDATE_CURRENT and request code 0, the same template is shared and refreshed on
        // every update.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            clickIntent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        updateWidgetViews.setPendingIntentTemplate(R.id.listView, pendingIntent)

        return updateWidgetViews
    }

    fun loggedOutViews(context: Context): RemoteViews {
        val updateWidgetViews = RemoteViews(context.packageName, R.layout.appwidget_logged_out)
        val openAppIntent = this.openAppIntent(context)
        updateWidgetViews.setOnClickPendingIntent(com.appsflyer.R.id.title, openAppIntent)
        updateWidgetViews.setOnClickPendingIntent(R.id.button, openAppIntent)
        return updateWidgetViews
    }

    fun deepLinkUri(widgetType: WidgetType): Uri {
        val path = when (widgetType) {
            WidgetType.SHOWS_WATCH_LIST -> "shows/watchlist"
            WidgetType.SHOWS_UPCOMING -> "shows/upcoming"
        }
        return "tvst://$path".toUri()
    }

    fun widgetTitle(context: Context, widgetType: WidgetType): String {
        val resId = when (widgetType) {
            WidgetType.SHOWS_WATCH_LIST -> R.string.appwidget_shows_watch_list_title
            WidgetType.SHOWS_UPCOMING -> R.string.appwidget_shows_upcoming_title
        }
        return context.getString(resId)
    }
}
