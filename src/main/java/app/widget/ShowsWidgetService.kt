/*
 * Serves one widget type's list rows and fills them by running Dart code in a background
 * FlutterEngine. onCreate creates the factory, initializes Flutter and, if a callback handle was
 * stored under "widgetEntryPoint", runs that Dart entry point, registers plugins and asks Dart for
 * episodes over a method channel. The service itself receives the channel's result. On success it
 * hands the returned JSON string to the factory and tells every widget of this type to refresh its
 * list. Without a stored handle no fetch happens, and the factory relies only on stored data.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViewsService
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.appwidget.AppWidgetShowsUpcomingProvider
import com.lantatia.tvshowtime.appwidget.AppWidgetShowsWatchListProvider
import es.antonborri.home_widget.HomeWidgetPlugin
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.loader.FlutterLoader
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import io.flutter.view.FlutterCallbackInformation

abstract class ShowsWidgetService(val widgetType: WidgetType) : RemoteViewsService(), MethodChannel.Result {
    /**
     * Set in onCreate before any binding, so onGetViewFactory returns this same instance for every
     * intent.
     */
    lateinit var factory: ShowsRemoteViewsFactory
    lateinit var flutterEngine: FlutterEngine

    override fun onCreate() {
        super.onCreate()
        factory = ShowsRemoteViewsFactory(widgetType, applicationContext)

        val flutterLoader = FlutterLoader()
        flutterLoader.startInitialization(applicationContext)
        // This blocks until Flutter's native assets are ready, which findAppBundlePath and the
        // Dart entry point need.
        flutterLoader.ensureInitializationComplete(applicationContext, arrayOf())

        flutterEngine = FlutterEngine(applicationContext)
        val preferences = HomeWidgetPlugin.getData(applicationContext)
        val entryPoint = preferences.getString("widgetEntryPoint", null)
        if (entryPoint != null) {
            // The handle is stored as a decimal string and parsed to the long callback handle that
            // resolves the Dart function name.
            val entryHandle = FlutterCallbackInformation
                .lookupCallbackInformation(entryPoint.toLong())
                .callbackName
            val executor = DartExecutor.DartEntrypoint(
                flutterLoader.findAppBundlePath(),
                entryHandle
            )
            flutterEngine.dartExecutor.executeDartEntrypoint(executor)
            GeneratedPluginRegistrant.registerWith(flutterEngine)
            fetchEpisodes()
        }
    }

    override fun onDestroy() {
        // The engine is created in every onCreate, whether or not Dart was started, so it exists
        // to be destroyed here.
        flutterEngine.destroy()
        super.onDestroy()
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return factory
    }

    fun fetchEpisodes() {
        val widgetName = when (widgetType) {
            WidgetType.SHOWS_WATCH_LIST -> "watchList"
            WidgetType.SHOWS_UPCOMING -> "upcoming"
        }
        // The channel name and method must match the Dart side. The argument tells it which list
        // to fetch, "watchList" or "upcoming".
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.lantatia.tvshowtime.flutter/widgets")
            .invokeMethod("fetchShowsEpisodes", widgetName, this)
    }

    fun notifyDataChanged(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)

        val widgetProviderClass = when (widgetType) {
            WidgetType.SHOWS_WATCH_LIST -> AppWidgetShowsWatchListProvider::class.java
            WidgetType.SHOWS_UPCOMING -> AppWidgetShowsUpcomingProvider::class.java
        }

        val componentName = ComponentName(context, widgetProviderClass)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        // Notifying the list view makes the system call the factory's onDataSetChanged, which
        // reloads items from the stored key for this type.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.listView)
    }

    override fun success(result: Any?) {
        // A non-string result becomes null, which loadShows ignores, keeping the current list.
        factory.loadShows(result as? String?)
        notifyDataChanged(applicationContext)
    }

    /**
     * Errors and unimplemented calls are ignored, so the widget keeps its previous rows.
     */
    override fun error(
        errorCode: String,
        errorMessage: String?,
        errorDetails: Any?
    ) {}

    override fun notImplemented() {}
}
