/*
 * Routes app analytics events to an internal API tracker, Firebase Analytics, Firebase
 * Crashlytics, Braze and AppsFlyer, and decides each event's destinations from a JSON event map.
 * The map loads once, after a remote-config event arrives on the bus. The load waits at most two
 * seconds for the remote copy and otherwise uses a bundled asset. Until the map is parsed, track()
 * queues events in a synchronized list, and these are replayed on the main thread once it is
 * ready. Before dispatch, buildAPIData adds object, source and screen fields to each event. An
 * event may also produce a derived local variant, and in analytics debugging mode it is shown in a
 * dialog. Flutter code can read the same map and send events through trackFlutter with explicit
 * destinations.
 */
package com.lantatia.tvshowtime.tracking

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.apptimize.Apptimize
import com.appsflyer.AppsFlyerLib
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.event.KFirebaseRemoteConfigFetchedEvent
import com.lantatia.tvshowtime.firebase.KFirebaseManager
import com.lantatia.tvshowtime.helper.LangHelper
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestEvent
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.getStringId
import com.lantatia.tvshowtime.util.trimUnderscores
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import net.pearx.kasechange.toSnakeCase
import okio.buffer
import okio.source
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections

/**
 * A singleton bean, so the event map, the queue and the pending Flutter callback are shared by all
 * callers.
 */
@EBean(scope = EBean.Scope.Singleton)
open class TrackingHelper {
    companion object {
        const val CONFIG = "config"
        const val EVENTS = "events"
        const val ONBOARDING_EVENT_PREFIX = "onboarding"
        const val ONBOARDING_LOCAL_EVENT_PREFIX = "onboarding_local"

        /**
         * Patterns used by sendLocalEvent: 'show_added' becomes 'local_show_added', and
         * 'dsc-show_added' becomes 'dsc-local_show_added'.
         */
        const val LOCAL_EVENT_PATTERN_START = "local_%1\$s"
        const val LOCAL_EVENT_PATTER_MID = "%1\$s-local_%2\$s"

        /**
         * Keys under the event map's config object. Each holds an android boolean that switches a
         * whole platform on or off, read by isPlatformEnabled.
         */
        const val APPSFLYER_EVENTS_TRACKING = "appsflyer_events_tracking"
        const val BRAZE_EVENTS_TRACKING = "braze_events_tracking"
        const val FIREBASE_ANALYTICS_EVENTS_TRACKING = "firebase_analytics_events_tracking"
        const val FIREBASE_CRASHLYTICS_EVENTS_TRACKING = "firebase_crashlytics_events_tracking"
        const val API_EVENTS_TRACKING = "api_events_tracking"
        /**
         * Names the config array of actions that follow the api_lvl1_events_tracking switch
         * instead of api_events_tracking.
         */
        const val API_LVL1_EVENTS = "api_lvl1_events"
        const val API_LVL1_EVENTS_TRACKING = "api_lvl1_events_tracking"

        /**
         * Keys read from each action entry in the event map's events object, and also the
         * destination names that trackFlutter accepts.
         */
        const val DESTINATION_API = "api"
        const val DESTINATION_APPSFLYER = "appsflyer"
        const val DESTINATION_BRAZE = "braze"
        const val DESTINATION_FIREBASE_ANALYTICS = "firebase_analytics"
        const val DESTINATION_FIREBASE_CRASHLYTICS = "firebase_crashlytics"

        const val ANDROID = "android"
        /**
         * Bit flags for the platforms argument. A value of 2 forces Braze and 4 forces AppsFlyer,
         * whatever the event map says; 6 forces both.
         */
        const val TRACK_BRAZE = 1 shl 1
        const val TRACK_APPSFLYER = 1 shl 2
    }

    @Bean
    lateinit var apiTracker: APITracker
    @App
    lateinit var app: TVShowTimeApplication
    @Bean
    lateinit var firebaseManager: KFirebaseManager
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    @Bean
    lateinit var msUtils: KMicroServicesUtils
    @Bean
    lateinit var langHelper: LangHelper
    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Parsed event map. It stays null until initEventMap finishes, and while it is null track()
     * queues events instead of sending them.
     */
    private var eventMap: JSONObject? = null
    /**
     * Holds a single pending Flutter callback. A second request made before the map loads replaces
     * the first one.
     */
    private var onEventMapLoaded: ((map: HashMap<*, *>?) -> Unit)? = null
    /**
     * Moves from UNAVAILABLE to LOADING to AVAILABLE and never goes back, so the map is loaded
     * only once.
     */
    private var eventMapStatus = EventMapStatus.UNAVAILABLE

    /**
     * Filled from whichever thread calls track(). The flush in trackAllScheduledEvents holds this
     * list's lock while it replays.
     */
    private val scheduledEvents = Collections.synchronizedList(mutableListOf<ScheduledEvent>())

    /**
     * Attached as a View tag for trackClick. The platforms value uses the TRACK_ bit flags, and a
     * null action makes the name come from the view and the screen.
     */
    abstract class TrackingData(val platforms: Int = 0) {
        open val action: String?
            get() = null
        open val data: JsonObject?
            get() = null
        open val entity: RestEntity?
            get() = null
    }

    enum class EventMapStatus {
        UNAVAILABLE, LOADING, AVAILABLE
    }

    /**
     * A queued track() call. track() stores analyticsCallback as null because the callback has
     * already run at queue time.
     */
    data class ScheduledEvent(
        val action: String,
        val data: JsonObject?,
        val entity: RestEntity?,
        val platforms: Int,
        val analyticsCallback: (() -> Unit)?,
        val trackLocal: Boolean
    )

    /**
     * Fills object_type, object_id, source, location_screen_name and location_previous_screen_name
     * only when they are absent, so values set by the caller win. The given JsonObject is changed
     * in place and returned; when it is null a new one is made. For example, an empty param with
     * type 'show' and id '42' ends with those two fields, source 'android', and the current and
     * previous screen names.
     */
    private fun buildAPIData(
        objectType: String? = null,
        objectId: String? = null,
        jsonEventParam: JsonObject? = null
    ): JsonObject {
        val obj = jsonEventParam ?: JsonObject()
        if (!obj.has("object_type")) {
            obj.addProperty("object_type", objectType)
        }
        if (!obj.has("object_id")) {
            obj.addProperty("object_id", objectId)
        }
        if (!obj.has("source")) {
            obj.addProperty("source", ANDROID)
        }
        if (!obj.has("location_screen_name")) {
            obj.addProperty("location_screen_name", app.currentScreen)
        }
        if (!obj.has("location_previous_screen_name")) {
            obj.addProperty("location_previous_screen_name", app.previousScreen)
        }
        return obj
    }

    /**
     * Converts through the JSON text, so nested objects become nested maps. Returns null while no
     * map is loaded.
     */
    private fun convertEventMapToHashMap(): HashMap<*, *>? {
        return if (eventMap == null) {
            null
        } else {
            val gson = Gson()
            gson.fromJson(eventMap.toString(), HashMap::class.java)
        }
    }

    /**
     * Builds '<screen>-<name>-selected'. The screen part is the current screen with slashes turned
     * into underscores, and the name part joins the view class and its string id in snake case.
     * Used when a TrackingData has no action.
     */
    private fun generateClickActionName(view: View): String {
        val currentScreenName = app.currentScreen.replace("/", "_").trimUnderscores()
        val classNameSnakeCase = view.javaClass.simpleName.toSnakeCase()
        val viewIdSnakeCase = view.getStringId()?.toSnakeCase()
        val actionName = "$classNameSnakeCase${viewIdSnakeCase ?: ""}".trimUnderscores()
        return String.format("%s-%s-selected", currentScreenName, actionName)
    }

    /**
     * Reads the bundled event-map.json as UTF-8. The use block closes the source even if reading
     * fails.
     */
    private fun getDefaultEventMap(): String {
        val inputStream = app.assets.open("event-map.json")
        val bufferedSource = inputStream.source().buffer()
        return bufferedSource.use { it.readUtf8() }
    }

    private fun initEventMap() {
        // LOADING is set before the coroutine starts, so another remote-config event arriving
        // during the load does not start a second load.
        eventMapStatus = EventMapStatus.LOADING
        // Runs on the IO dispatcher in its own scope with a SupervisorJob, which nothing in this
        // class cancels.
        CoroutineScope(SupervisorJob()).launch(Dispatchers.IO) {
            // Fall back to the bundled event map when the remote one is unavailable
            val jsonEventMap = withTimeoutOrNull(2000) {
                // A failed fetch gives null here, and a fetch that takes longer than 2000 ms gives
                // null from withTimeoutOrNull. Both cases fall through to the asset.
                try {
                    msUtils.getEventMap()
                } catch (e: Exception) {
                    null
                }
            } ?: getDefaultEventMap()
            // A remote map that is not valid JSON is replaced by the parsed asset.
            val parsedEventMap = try {
                JSONObject(jsonEventMap)
            } catch (e: JSONException) {
                JSONObject(getDefaultEventMap())
            }
            // State changes happen on the main thread. eventMap must be set before the flush;
            // otherwise the replayed track() calls would queue again into the list being iterated.
            withContext(Dispatchers.Main) {
                try {
                    eventMapStatus = EventMapStatus.AVAILABLE
                    eventMap = parsedEventMap
                    // The Flutter callback is delivered and then cleared, so it fires at most
                    // once.
                    onEventMapLoaded?.invoke(convertEventMapToHashMap())
                    onEventMapLoaded = null
                    trackAllScheduledEvents()
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /**
     * Reads config.<platformConfig>.android. Returns false when no map is loaded, when the map has
     * no config, or when the platform key is missing. getBoolean throws if the platform object has
     * no usable android value.
     */
    private fun isPlatformEnabled(platformConfig: String): Boolean {
        if (eventMap?.has(CONFIG) == false) return false
        val config = eventMap?.getJSONObject(CONFIG) ?: return false
        if (!config.has(platformConfig)) return false
        val platformConfig = config.getJSONObject(platformConfig)
        return platformConfig.getBoolean(ANDROID)
    }

    /**
     * Level-1 actions are gated by api_lvl1_events_tracking, and all other actions by
     * api_events_tracking; force skips both switches. For example, an action listed in
     * api_lvl1_events is sent while that switch is true, even if api_events_tracking is false.
     * Nothing is sent while no map is loaded, even when forced.
     */
    private fun sendAPIEvent(
        action: String,
        data: JsonObject?,
        force: Boolean = false
    ) {
        if (eventMap?.has(CONFIG) == false && !force) return
        val config = eventMap?.getJSONObject(CONFIG) ?: return
        val lvl1Events = config.getJSONArray(API_LVL1_EVENTS)
        val lvl1EventsConfig = config.getJSONObject(API_LVL1_EVENTS_TRACKING)
            .run { getBoolean(ANDROID) }
        // Linear scan of the level-1 array for an exact match with the action name.
        val isLvl1Event = (0 until lvl1Events.length()).any { lvl1Events.optString(it) == action }
        if (!force && (!isLvl1Event && !isPlatformEnabled(API_EVENTS_TRACKING)
                    || isLvl1Event && !lvl1EventsConfig)
        ) return
        // Only building and sending the event are guarded here. Failures are printed, not
        // rethrown.
        try {
            val event = buildEvent(action, data)
            apiTracker.track(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Derives the local name from the part before the first hyphen. Examples: 'dsc-show_added'
     * gives 'dsc-local_show_added', 'onboarding_done' gives 'onboarding_local_done', and
     * 'show_added' gives 'local_show_added'.
     */
    private fun sendLocalEvent(
        action: String,
        data: JsonObject? = null,
        entity: RestEntity? = null,
        platforms: Int = 0,
        analyticsCallback: (() -> Unit)? = null
    ) {
        val actionNames = action.split("-", limit = 2)
        if (actionNames.isEmpty()) return
        val localEventName = when {
            actionNames.size > 1 -> String.format(LOCAL_EVENT_PATTER_MID, actionNames[0], actionNames[1])
            actionNames[0].startsWith(ONBOARDING_EVENT_PREFIX) -> actionNames[0].replace(ONBOARDING_EVENT_PREFIX, ONBOARDING_LOCAL_EVENT_PREFIX)
            else -> String.format(LOCAL_EVENT_PATTERN_START, actionNames[0])
        }
        // trackLocal is false, so the derived event does not produce yet another local variant.
        track(
            action = localEventName,
            data = data,
            entity = entity,
            platforms = platforms,
            analyticsCallback = analyticsCallback,
            trackLocal = false
        )
    }

    /**
     * Reads events.<action>.<platform>. Returns false when no map is loaded, when there is no
     * events object, or when the action is absent. An action entry must hold a boolean for every
     * destination checked, because getBoolean throws otherwise.
     */
    private fun shouldTrack(
        action: String,
        platform: String
    ): Boolean {
        if (eventMap?.has(EVENTS) == false) return false
        val events = eventMap?.getJSONObject(EVENTS) ?: return false
        if (!events.has(action)) return false
        val event = events.getJSONObject(action)
        return event.getBoolean(platform)
    }

    private fun trackAPI(action: String, data: JsonObject) {
        sendAPIEvent(action, data)
    }

    /**
     * Called on the main thread after eventMap is set, so each replayed track() sends directly.
     * The list is cleared only after every queued event has been replayed.
     */
    private fun trackAllScheduledEvents() {
        synchronized(scheduledEvents) {
            scheduledEvents.forEach {
                track(
                    action = it.action,
                    data = it.data,
                    entity = it.entity,
                    platforms = it.platforms,
                    analyticsCallback = it.analyticsCallback,
                    trackLocal = it.trackLocal
                )
            }
            scheduledEvents.clear()
        }
    }

    private fun trackAppsFlyer(
        context: Context,
        action: String,
        paramName: String? = null,
        paramValue: String? = null
    ) {
        sendAppsFlyerEvent(context, action, paramName, paramValue)

    }

    private fun trackBraze(action: String, data: JsonObject) {
        sendBrazeEvent(action, data)
    }

    /**
     * Each value is stored as its JSON text, so a string property keeps its quotes. Hyphens in the
     * action become underscores, so 'dsc-show_added' is logged as 'dsc_show_added'.
     */
    private fun trackFirebaseAnalytics(action: String, data: JsonObject) {
        val bundle = Bundle()
        data.entrySet().forEach {
            bundle.putString(it.key, it.value.toString())
        }
        sendFirebaseAnalyticsEvents(action.replace("-", "_", true), bundle)
    }

    /**
     * The version drops everything from the first hyphen on: '5.1.0-beta' becomes '5.1.0', and a
     * name without a hyphen is kept whole.
     */
    open fun buildEvent(action: String, data: JsonObject?): RestEvent {
        val uid = app.userId
        val version = app.appVersionName.substringBefore("-")
        val build = app.appVersion.toString()
        return RestEvent(
            action = action,
            data = data,
            user_id = uid,
            version = version,
            build = build
        )
    }

    /**
     * Runs after AndroidAnnotations injection. Registering on the bus is what lets
     * onRemoteConfigFetched start loading the map.
     */
    @AfterInject
    open fun init() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(app)
        bus.register(this)
    }

    /**
     * Answers at once when the map is AVAILABLE; otherwise it parks the callback for initEventMap
     * to call after loading.
     */
    open fun loadEventMapForFlutter(onEventMapLoaded: (map: HashMap<*, *>?) -> Unit) {
        if (eventMapStatus == EventMapStatus.AVAILABLE) {
            onEventMapLoaded.invoke(convertEventMapToHashMap())
        } else {
            this.onEventMapLoaded = onEventMapLoaded
        }
    }

    /**
     * AndroidAnnotations runs this on the UI thread after a 1000 ms delay. With debugging off,
     * only the callback runs. With debugging on, the callback runs when the dialog is dismissed.
     * If no activity is shown, or the current one is finishing, the method returns without running
     * the callback.
     */
    @UiThread(delay = 1000)
    open fun logAnalyticsEvent(
        data: JsonObject,
        destinations: List<String>,
        action: String,
        analyticsCallback: (() -> Unit)? = null
    ) {
        if (!app.isAnalyticsDebuggingEnabled) {
            analyticsCallback?.invoke()
            return
        }
        val currentActivity = app.currentActivity ?: return
        if (currentActivity.isFinishing) return
        // The dialog body is HTML: one 'key → value' line per param, then one line per destination
        // label built in track().
        val message = "<b>Event Params</b><p>${data.entrySet().joinToString("<br/>") { "${it.key} → ${it.value}" }}</p>" +
                "<b>Event Destinations</b><br/><p>${destinations.joinToString("<br/>")}</p>"
        MaterialDialog.Builder(currentActivity)
            .title(action)
            .negativeText("Dismiss")
            .cancelable(false)
            .content(Html.fromHtml(message))
            .backgroundColor(Color.WHITE)
            .contentColor(Color.BLACK)
            .titleColor(Color.BLACK)
            .onAny { _, _ ->
                analyticsCallback?.invoke()
            }.show()
    }

    /**
     * Only a remote-config event that arrives while the status is UNAVAILABLE starts a load.
     */
    @Subscribe
    open fun onRemoteConfigFetched(event: KFirebaseRemoteConfigFetchedEvent) {
        if (eventMapStatus == EventMapStatus.UNAVAILABLE) {
            initEventMap()
        }
    }

    /**
     * Sends a generic event and then a source-specific one, both with the same data and the same
     * local flag; the first call fills eventParam in place. Example: a local RestNewTvShow from
     * 'discover' yields show_added and dsc_landing-show_added, plus local_show_added and
     * dsc_landing-local_show_added. A RestMovie from 'discover_local_content' gets only
     * movie_added. Other entity types send nothing.
     */
    open fun sendAddedEvents(
        entity: RestEntity,
        source: String? = null,
        eventParam: JsonObject? = null
    ) {
        val movieAdded = entity is RestMovie
        val showAdded = entity is RestNewTvShow
        val showLocal = showAdded && (entity as RestNewTvShow).isLocal(langHelper.systemCountry)
        var action: String? = if (showAdded) "show_added"
        else if (movieAdded) "movie_added" else null
        action?.let {
            track(
                action = it,
                data = eventParam,
                entity = entity,
                trackLocal = showLocal
            )
        }
        action = when (source) {
            "discover" -> if (showAdded) "dsc_landing-show_added" else if (movieAdded) "dsc_landing-movie_added" else null
            "discover_more" -> if (showAdded) "dsc-show_added" else if (movieAdded) "dsc-movie_added" else null
            "show-detail", "movie-detail", "search" -> if (showAdded) "dsc_landing-show_added_from_search" else if (movieAdded) "dsc_landing-movie_added_from_search" else null
            "discover_local_content" -> if (showAdded) "dsc-local_show_added" else null
            "discover_local_content_carousel" -> if (showAdded) "dsc_landing_local_carousel_show_added" else null
            else -> null
        }
        action?.let {
            track(
                action = it,
                data = eventParam,
                entity = entity,
                trackLocal = showLocal
            )
        }
    }

    /**
     * Returns early when AppsFlyer is disabled. The parameter is added only when both name and
     * value are non-null; otherwise an empty map is sent.
     */
    open fun sendAppsFlyerEvent(
        context: Context,
        eventName: String,
        paramName: String? = null,
        paramValue: Any? = null
    ) {
        if (!isPlatformEnabled(APPSFLYER_EVENTS_TRACKING)) return

        val eventValues = HashMap<String, Any>()
        if (paramName != null && paramValue != null) {
            eventValues[paramName] = paramValue
        }
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValues)
    }

    /**
     * Reports the event to Apptimize, for its experiments.
     */
    open fun sendApptimizeEvent(eventName: String) {
        Apptimize.track(eventName)
    }

    /**
     * Skipped when Braze is disabled, when there is no user, or when the user's isTrackedOnAppBoy
     * is false. With null properties the event is logged with empty properties and none of the
     * defaults. Otherwise JSON-null entries are dropped, values are sent as strings, and source,
     * build and the screen names are added when missing.
     */
    open fun sendBrazeEvent(eventName: String, properties: JsonObject? = null) {
        if (!isPlatformEnabled(BRAZE_EVENTS_TRACKING) || app.user == null || app.user?.isTrackedOnAppBoy == false) return
        val brazeProperties = BrazeProperties()
        properties?.let { props ->
            props.keySet().forEach { propertyName ->
                val jsonElement = props[propertyName]
                if (null == jsonElement || jsonElement.isJsonNull) {
                    return@forEach
                }
                brazeProperties.addProperty(propertyName, jsonElement.asString)
            }
            if (!props.has("source")) {
                brazeProperties.addProperty("source", ANDROID)
            }
            if (!props.has("build")) {
                brazeProperties.addProperty("build", app.appVersion)
            }
            if (!props.has("location_screen_name")) {
                brazeProperties.addProperty("location_screen_name", app.currentScreen)
            }
            if (!props.has("location_previous_screen_name")) {
                brazeProperties.addProperty("location_previous_screen_name", app.previousScreen)
            }
        }
        Braze.getInstance(app).logCustomEvent(eventName, brazeProperties)
    }

    open fun sendCustomListCreatedEvents() {
        track(action = "custom_list_created")
    }

    /**
     * Works on a deep copy, so the caller's eventParam is left unchanged. Sends episode_tracked,
     * with a local variant when the episode is local. For a local episode from a user created on
     * an earlier day, it also sends local_episode_tracked_no_day_zero.
     */
    open fun sendEpisodeWatchedEvents(
        episode: RestNewEpisode,
        source: String? = null,
        eventParam: JsonObject? = null
    ) {
        val refinedEventParam = eventParam?.deepCopy() ?: JsonObject()
        refinedEventParam.addProperty("show-id", episode.show?.id)
        // Sources not listed here add no location_section.
        when (source) {
            "calendar" -> refinedEventParam.addProperty("location_section", "upcoming")
            "episodes-list" -> refinedEventParam.addProperty("location_section", "episodes_list")
            "to-watch" -> refinedEventParam.addProperty("location_section", "watchlist")
            "watch-next" -> refinedEventParam.addProperty("location_section", "watch_next")
        }
        // Day zero means zero days have passed since the user's creation date.
        val dayZero = TZUtils.getNumberOfDaysSinceOtherDate(app.user?.creationDate) == 0L
        val episodeLocal = episode.isLocal(langHelper.systemCountry)
        track(
            action = "episode_tracked",
            data = refinedEventParam,
            entity = episode,
            trackLocal = episodeLocal
        )
        if (!dayZero && episodeLocal) {
            track(
                action = "local_episode_tracked_no_day_zero",
                data = refinedEventParam,
                entity = episode,
                trackLocal = false
            )
        }
    }

    /**
     * Gated only by the platform switch. The event map's per-event entries are applied by the
     * callers.
     */
    open fun sendFirebaseAnalyticsEvents(eventName: String, bundle: Bundle?) {
        if (!isPlatformEnabled(FIREBASE_ANALYTICS_EVENTS_TRACKING)) return
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    /**
     * Gated by the Crashlytics switch. A failure to record is printed, not rethrown.
     */
    open fun sendFirebaseCrashlyticsErrorLog(throwable: Throwable) {
        if (!isPlatformEnabled(FIREBASE_CRASHLYTICS_EVENTS_TRACKING)) return
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun sendFirebaseCrashlyticsLog(message: String) {
        if (!isPlatformEnabled(FIREBASE_CRASHLYTICS_EVENTS_TRACKING)) return
        try {
            FirebaseCrashlytics.getInstance().log(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Goes only to the API tracker. force bypasses the event map's per-event entries and the
     * platform and level-1 switches, but a loaded map is still required.
     */
    open fun sendLegacyAPIEvent(
        action: String,
        objectType: String?,
        objectId: String?,
        jsonEventParam: JsonObject? = null
    ) {
        val obj = buildAPIData(objectType, objectId, jsonEventParam)
        sendAPIEvent(action, obj, true)
    }

    /**
     * Outside day zero two events are sent, local_episode_tracked_bulk_no_day_zero first and then
     * local_episode_tracked_bulk. On day zero only the latter is sent.
     */
    open fun sendLocalEpisodeTrackedBulkEvent() {
        val dayZero = TZUtils.getNumberOfDaysSinceOtherDate(app.user?.creationDate) == 0L
        if (!dayZero) {
            track(
                action = "local_episode_tracked_bulk_no_day_zero",
                trackLocal = false
            )
        }
        track(
            action = "local_episode_tracked_bulk",
            trackLocal = false
        )
    }

    open fun sendMovieWatchedEvents(
        movie: RestMovie,
        eventParam: JsonObject? = null
    ) {
        // trackLocal keeps its default of false, so movies get no local variant here.
        track(
            action = "movie_tracked",
            data = eventParam,
            entity = movie
        )
    }

    /**
     * Sends season_tracked for each season that is watched or is the show's last watched season.
     * The event carries AppObjects.SEASON as object type and the season number as id, but no
     * entity. A local show also sends the bulk local events once per such season.
     */
    open fun sendSeasonsTrackedEvents(show: RestShow) {
        show.seasons.forEach { season ->
            if (!season.isWatched && show.lastSeasonWatched != season.number) return@forEach
            val showLocal = show.isLocal(langHelper.systemCountry)
            track(
                action = "season_tracked",
                data = buildAPIData(AppObjects.SEASON, season.number.toString()),
                trackLocal = showLocal
            )
            if (showLocal) {
                sendLocalEpisodeTrackedBulkEvent()
            }
        }
    }

    open fun sendUserFollowedEvents(followedUserId: String) {
        val eventParam = JsonObject()
        eventParam.addProperty("followed_user_id", followedUserId)
        // The entity is the current user, not the followed one; the followed id travels in the
        // data.
        track(
            action = "user_followed",
            data = eventParam,
            entity = RestNewUser(app.userId),
            trackLocal = false
        )
    }

    /**
     * Enriches the data, then sends it to each destination whose events.<action> entry allows it;
     * the platforms bits can also force Braze and AppsFlyer. Each label collected for the debug
     * dialog shows the platform switch, and each send method checks that switch again itself.
     */
    open fun track(
        action: String,
        data: JsonObject? = null,
        entity: RestEntity? = null,
        platforms: Int = 0,
        analyticsCallback: (() -> Unit)? = null,
        trackLocal: Boolean = false
    ) {
        // The entity's objectType is preferred over its type for object_type, and its uuid becomes
        // object_id. Without an entity, only source and the screen names are added.
        val addData = entity?.let {
            it.objectType?.let { objectType -> buildAPIData(objectType, it.uuid, data) }
                ?: buildAPIData(it.type, it.uuid, data)
        } ?: buildAPIData(jsonEventParam = data)
        val destinations = mutableListOf<String>()
        // Until the event map loads, events are queued with the already-enriched data, so the
        // screen names captured now are kept on replay because buildAPIData never overwrites
        // existing keys. The callback runs at once so callers are not held up. The stored copy
        // holds no callback, so the replay does not run it again.
        if (eventMap == null) {
            scheduledEvents.add(
                ScheduledEvent(
                    action = action,
                    data = addData,
                    entity = entity,
                    platforms = platforms,
                    analyticsCallback = null,
                    trackLocal = trackLocal
                )
            )
            analyticsCallback?.invoke()
            return
        }
        if (shouldTrack(action, DESTINATION_API)) {
            trackAPI(action, addData)
            destinations.add("API : ${isPlatformEnabled(API_EVENTS_TRACKING)}")
        }
        if (shouldTrack(action, DESTINATION_FIREBASE_ANALYTICS)) {
            trackFirebaseAnalytics(action, addData)
            destinations.add("Firebase Analytics : ${isPlatformEnabled(FIREBASE_ANALYTICS_EVENTS_TRACKING)}")
        }
        if (shouldTrack(action, DESTINATION_FIREBASE_CRASHLYTICS)) {
            sendFirebaseCrashlyticsLog(action)
            destinations.add("Firebase Crashlytics : ${isPlatformEnabled(FIREBASE_CRASHLYTICS_EVENTS_TRACKING)}")
        }
        // Bit test: platforms 6 has both 2 and 4 set, so it forces Braze and AppsFlyer; 0 leaves
        // both to the event map.
        if (platforms and TRACK_BRAZE == TRACK_BRAZE || shouldTrack(action, DESTINATION_BRAZE)) {
            trackBraze(action, addData)
            destinations.add("Braze : ${isPlatformEnabled(BRAZE_EVENTS_TRACKING)}")
        }
        if (platforms and TRACK_APPSFLYER == TRACK_APPSFLYER || shouldTrack(action, DESTINATION_APPSFLYER)) {
            // AppsFlyer receives the entity type as parameter name and its uuid as value, so
            // without an entity no parameter is sent.
            trackAppsFlyer(app.applicationContext, action, entity?.type, entity?.uuid)
            destinations.add("AppsFlyer : ${isPlatformEnabled(APPSFLYER_EVENTS_TRACKING)}")
        }
        // The local variant goes through track() with no callback, so the caller's callback runs
        // once, from the dialog step below.
        if (trackLocal) {
            sendLocalEvent(
                action = action,
                data = addData,
                entity = entity,
                platforms = platforms,
                analyticsCallback = null
            )
        }
        logAnalyticsEvent(addData, destinations, action, analyticsCallback)
    }

    /**
     * Only views whose tag is a TrackingData are tracked; all other views are ignored.
     */
    open fun trackClick(view: View) {
        (view.tag as? TrackingData)?.let {
            track(view, it)
        }
    }

    /**
     * Sends to exactly the listed destinations, without consulting the event map's per-event
     * entries or adding buildAPIData fields. Platform switches still apply inside the send
     * methods, and the API path still needs a loaded map. Unknown destination names are ignored,
     * and any exception is printed.
     */
    open fun trackFlutter(
        eventName: String,
        properties: HashMap<String, String>,
        destinations: List<String>
    ) {
        try {
            val obj = Gson().toJsonTree(properties).asJsonObject
            destinations.forEach {
                when (it) {
                    DESTINATION_API -> trackAPI(eventName, obj)
                    // The AppsFlyer parameter name and value come from the object_type and
                    // object_id properties, when present.
                    DESTINATION_APPSFLYER -> trackAppsFlyer(
                        app.applicationContext,
                        eventName,
                        obj.get("object_type")?.asString,
                        obj.get("object_id")?.asString
                    )
                    DESTINATION_BRAZE -> trackBraze(eventName, obj)
                    DESTINATION_FIREBASE_ANALYTICS -> trackFirebaseAnalytics(eventName, obj)
                    DESTINATION_FIREBASE_CRASHLYTICS -> sendFirebaseCrashlyticsLog(eventName)
                }
            }
            logAnalyticsEvent(
                data = obj,
                destinations = destinations,
                action = eventName
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Public overload that takes an AppObjects value and passes its toString() on.
     */
    open fun buildAPIData(
        objectType: AppObjects,
        objectId: String?,
        jsonEventParam: JsonObject? = null
    ): JsonObject {
        return buildAPIData(objectType.toString(), objectId, jsonEventParam)
    }

    /**
     * Convenience overloads that wrap a single property in a JsonObject. Because the object is
     * non-null, the default source, build and screen fields are still added.
     */
    open fun sendBrazeEvent(eventName: String, propertyName: String, propertyValue: String) {
        val obj = JsonObject().apply {
            addProperty(propertyName, propertyValue)
        }
        sendBrazeEvent(eventName, obj)
    }

    open fun sendBrazeEvent(eventName: String, propertyName: String, propertyValue: Boolean) {
        val obj = JsonObject().apply {
            addProperty(propertyName, propertyValue)
        }
        sendBrazeEvent(eventName, obj)
    }

    open fun sendBrazeEvent(eventName: String, propertyName: String, propertyValue: Int) {
        val obj = JsonObject().apply {
            addProperty(propertyName, propertyValue)
        }
        sendBrazeEvent(eventName, obj)
    }

    /**
     * Uses the generated click name when the TrackingData has no action. No callback is passed and
     * trackLocal stays false.
     */
    private fun track(view: View, trackingData: TrackingData) {
        track(
            action = trackingData.action ?: generateClickActionName(view),
            data = trackingData.data,
            entity = trackingData.entity,
            platforms = trackingData.platforms
        )
    }
}
