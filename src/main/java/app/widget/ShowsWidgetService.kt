package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViewsService
import channel.CallChannel
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.appwidget.AppWidgetShowsUpcomingProvider
import com.lantatia.tvshowtime.appwidget.AppWidgetShowsWatchListProvider
import es.antonborri.home_widget.HomeWidgetPlugin
import executor.ScriptExecutor
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant
import io.flutter.view.FlutterCallbackInformation
import loader.EngineLoader

/**
 * Hosts the list adapter for one widget type and asks the Flutter side for fresh episodes when
 * created.
 */
abstract class ShowsWidgetService(val widgetType: WidgetType) : RemoteViewsService(), CallChannel.Callback {
    lateinit var factory: ShowsRemoteViewsFactory
    lateinit var flutterEngine: FlutterEngine

    override fun onCreate() {
        super.onCreate()
        factory = ShowsRemoteViewsFactory(widgetType, applicationContext)

        val flutterLoader = EngineLoader()
        flutterLoader.startInitialization(applicationContext)
        // Blocks until the loader is ready; findAppBundlePath below depends on this.
        flutterLoader.ensureInitializationComplete(applicationContext, arrayOf())

        flutterEngine = FlutterEngine(applicationContext)
        val preferences = HomeWidgetPlugin.b(applicationContext)
        // The stored value is a callback handle written as a decimal string. A missing key skips
        // the fetch, and the list then shows only what onDataSetChanged reads from preferences. A
        // non-numeric value makes toLong throw.
        val entryPoint = preferences.getString("widgetEntryPoint", null)
        if (entryPoint != null) {
            val entryHandle = FlutterCallbackInformation
                .lookupCallbackInformation(entryPoint.toLong())
                .callbackName
            val executor = ScriptExecutor.Entrypoint(
                flutterLoader.findAppBundlePath(),
                entryHandle
            )
            flutterEngine.j().executeEntrypoint(executor)
            GeneratedPluginRegistrant.registerWith(flutterEngine)
            fetchEpisodes()
        }
    }

    override fun onDestroy() {
        flutterEngine.g()
        super.onDestroy()
    }

    /**
     * Every intent gets the same factory, so all widgets bound to this service share one item
     * list.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return factory
    }

    fun fetchEpisodes() {
        val widgetName = when (widgetType) {
            WidgetType.SHOWS_WATCH_LIST -> "watchList"
            WidgetType.SHOWS_UPCOMING -> "upcoming"
        }
        CallChannel(flutterEngine.j().messenger(), "com.lantatia.tvshowtime.flutter/widgets")
            .callMethod("fetchShowsEpisodes", widgetName, this)
    }

    fun notifyDataChanged(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)

        val widgetProviderClass = when (widgetType) {
            WidgetType.SHOWS_WATCH_LIST -> AppWidgetShowsWatchListProvider::class.java
            WidgetType.SHOWS_UPCOMING -> AppWidgetShowsUpcomingProvider::class.java
        }

        val componentName = ComponentName(context, widgetProviderClass)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        // Causes onDataSetChanged on the list of every placed widget of this provider.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.listView)
    }

    override fun onSuccess(result: Any?) {
        // A non-string result becomes null, which loadShows ignores.
        factory.loadShows(result as? String?)
        notifyDataChanged(applicationContext)
    }

    /**
     * Errors are dropped and the current items stay in place.
     */
    override fun onError(
        errorCode: String,
        errorMessage: String?,
        errorDetails: Any?
    ) {}

    override fun onNotImplemented() {}
}
