package com.lantatia.tvshowtime.firebase

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.event.KFirebaseRemoteConfigFetchedEvent
import com.lantatia.tvshowtime.model.EOYStat
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.App
import org.androidannotations.annotations.EBean
import org.greenrobot.eventbus.EventBus

/**
 * Singleton scope means every injection point shares one instance, so the cached config fields
 * below are shared app-wide for the whole process.
 */
@EBean(scope = EBean.Scope.Singleton)
open class KFirebaseManager {

    // region App
    @App
    lateinit var app: TVShowTimeApplication
    //endregion App

    // region GreenRobot
    @EventBusGreenRobot
    lateinit var bus: EventBus
    // endregion GreenRobot

    // region Remote Config Values
    /**
     * Stores the value of the remote config key "cache_key"
     */
    var cacheKey: KFirebaseRemoteConfigCacheKeyValue? = null

    /**
     * Stores the value of the remote config key "display_netflix_importer"
     */
    var displayNetflixImporter: Boolean? = null

    /**
     * Stores the value of the remote config key "downtime_alert"
     */
    var downtimeAlert: KFirebaseRemoteConfigDowntimeAlertValue? = null

    /**
     * Stores the value of the remote config key "eoy"
     */
    var eoyStat: EOYStat? = null

    /**
     * Stores the value of the remote config key "services"
     */
    var services: KFirebaseRemoteConfigServicesValue? = null

    /**
     * Stores the value of the remote config key "trackable_app_ids"
     */
    var trackableAppIds: KFirebaseRemoteConfigTrackableAppsValue? = null

    /**
     * Stores the value of the remote config key "twitter_api"
     */
    var twitterApi: KFirebaseRemoteConfigTwitterApiValue? = null
    //endregion Remote Config Values

    /**
     * Initializes the FirebaseRemoteConfig instance and fetches for new updates
     */
    @AfterInject
    open fun init() {
        // An empty block applies the Remote Config default settings, including the default minimum
        // fetch interval.
        val settings = remoteConfigSettings {
        }
        Firebase.remoteConfig.apply {
            setConfigSettingsAsync(settings)
            setDefaultsAsync(R.xml.firebase_remote_config_defaults)
        }
        // Fills the fields from whatever Remote Config can already return (defaults or values
        // activated earlier) so getters have data before the network fetch completes.
        initConfig()
        fetchRemoteConfig()
    }

    /**
     * Initializes all the Remote Config values from what Firebase currently returns
     */
    private fun initConfig() {
        // Each field takes the value Firebase currently returns. A field keeps its previous value
        // only when Firebase yields null for it, so values fetched later replace older ones.
        trackableAppIds = (firebaseTrackableAppIdsValue ?: trackableAppIds)
        cacheKey = (firebaseCacheKeyValue ?: cacheKey)
        downtimeAlert = (firebaseDowntimeAlertValue ?: downtimeAlert)
        twitterApi = (firebaseTwitterApiValue ?: twitterApi)
        services = firebaseServicesValue ?: services
        displayNetflixImporter = displayNetflixImporterValue ?: displayNetflixImporter
        eoyStat = getEOYStatValue() ?: eoyStat
    }

    /**
     * Fetches all the Remote Config updates from Firebase
     */
    fun fetchRemoteConfig(onComplete: () -> Unit = {}, onFail: () -> Unit = {}) {
        // The listener runs for both success and failure. The steps inside run in a fixed order:
        // refresh the fields, run the callback, then post the event.
        Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            initConfig()
            if (task.isSuccessful) {
                onComplete()
            } else {
                // On failure the error is only printed; onFail receives no detail about it.
                task.exception?.printStackTrace()
                onFail()
            }
            // Posted after onComplete or onFail has returned, on both outcomes, carrying the
            // success flag.
            bus.post(KFirebaseRemoteConfigFetchedEvent(task.isSuccessful))
        }
    }

    /**
     * Fetches all the Remote Config updates from Firebase without callbacks
     */
    fun fetchRemoteConfig() {
        // Kotlin resolves a call to fetchRemoteConfig() with no arguments to this overload rather
        // than the defaulted one, because it needs no default values. Both overloads behave the
        // same.
        fetchRemoteConfig({}, {})
    }

    /**
     * @return The API key for the current API environment
     */
    open val apiKey: String? get() = services?.tvtime?.api_keys?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the Comments service
     */
    open val commentsServiceUrl: String? get() = services?.tvtime?.comments?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the Config service
     */
    open val configUrl: String? get() = services?.tvtime?.config?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the Discover service
     */
    open val discoverServiceUrl: String? get() = services?.tvtime?.discover?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the Emotions service
     */
    open fun getEmotionsServiceUrl(original: Boolean = false): String? =
        if (original)
            /**
             * original = true selects the "emotions" entry; the default false selects "emotions2".
             */
            services?.tvtime?.emotions?.let { getServiceUrl(it) }
        else
            services?.tvtime?.emotions2?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the Entities service
     */
    open val entitiesServiceUrl: String? get() = services?.tvtime?.entities?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the Events service
     */
    open val eventsServiceUrl: String? get() = services?.tvtime?.events?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the HowDidYouWatch service
     */
    open val howDidYouWatchServiceUrl: String? get() = services?.tvtime?.hdyw?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the Image Fetcher service
     */
    open val imageFetcherServiceUrl: String? get() = services?.tvtime?.image_fetcher?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the JWT refresh token service
     */
    open val jwtRefreshTokenUrl: String? get() = services?.tvtime?.auth?.refresh_token?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the JWT service
     */
    open val jwtTokenUrl: String? get() = services?.tvtime?.auth?.refresh_jwt?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the Lists service
     */
    open val listsServiceUrl: String? get() = services?.tvtime?.lists2?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the Memes service
     */
    open val memesServiceUrl: String? get() = services?.tvtime?.memes?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the Meta service
     */
    open val metaServiceUrl: String? get() = services?.tvtime?.meta?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the Movies service
     */
    open val moviesServiceUrl: String? get() = services?.tvtime?.movies?.let { getServiceUrl(it) }

    /**
     * @return The Android ids of the trackable "other apps"
     */
    open val otherApps: List<String> get() {
        // Returns a new list on every call. It is empty when the config, other_apps or the android
        // entry is null, and never returns null.
        val apps = arrayListOf<String>()
        trackableAppIds?.other_apps?.android?.let { apps.addAll(it) }
        return apps
    }

    /**
     * @return The URL to communicate with the Search service
     */
    open val searchServiceUrl: String? get() = services?.tvtime?.search?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the Similar service
     */
    open val similarServiceUrl: String? get() = services?.tvtime?.similar?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the Shares service
     */
    open val sharesServiceUrl: String? get() = services?.tvtime?.shares?.let { getServiceUrl(it) }

    /**
     * @return The Android ids of the trackable "streaming apps"
     */
    open val streamingApps: List<String> get() {
        val apps = arrayListOf<String>()
        trackableAppIds?.streaming_apps?.android?.let { apps.addAll(it) }
        return apps
    }

    /**
     * @return The URL to communicate with the Tracking service
     */
    open val trackingServiceUrl: String? get() = services?.tvtime?.tracking?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the Users service
     */
    open val usersServiceUrl: String? get() = services?.tvtime?.users?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the Votes service
     */
    open val votesServiceUrl: String? get() = services?.tvtime?.votes?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the WhereDidYouWatch service
     */
    open val whereDidYouWatchServiceUrl: String? get() = services?.tvtime?.wdyw?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the WhereToWatch service
     */
    open val whereToWatchServiceUrl: String? get() = services?.tvtime?.wtw?.let { getServiceUrl(it) }

    /**
     * @return The URL to communicate with the Ratings service
     */
    open fun getRatingsServiceUrl(original: Boolean = false): String? =
        if (original)
            /**
             * original = true selects the "ratings" entry; the default false selects "ratings2".
             */
            services?.tvtime?.ratings?.let { getServiceUrl(it) }
        else
            services?.tvtime?.ratings2?.let { getServiceUrl(it) }

    //region Internal
    /**
     * @return The value in Firebase of key: display_netflix_importer
     */
    private val displayNetflixImporterValue: Boolean?
        get() {
            return try {
                // Any parse error is caught and yields null, so the field keeps its current value
                // and is read again on the next initConfig.
                Gson().fromJson(firebaseRemoteConfigValue("display_netflix_importer"), Boolean::class.java)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

    /*
     * @return The value in Firebase of key: eoy
     */
    private fun getEOYStatValue(): EOYStat? {
        return try {
            Gson().fromJson(firebaseRemoteConfigValue("eoy"), EOYStat::class.java)

        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * @return The value in Firebase of key: cache_key
     */
    private val firebaseCacheKeyValue: KFirebaseRemoteConfigCacheKeyValue?
        get() {
            return try {
                Gson().fromJson(
                    firebaseRemoteConfigValue("cache_key"),
                    KFirebaseRemoteConfigCacheKeyValue::class.java
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

    /**
     * @return The value in Firebase of key: downtime_alert
     */
    private val firebaseDowntimeAlertValue: KFirebaseRemoteConfigDowntimeAlertValue?
        get() {
            return try {
                Gson().fromJson(
                    firebaseRemoteConfigValue("downtime_alert"),
                    KFirebaseRemoteConfigDowntimeAlertValue::class.java
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

    /**
     * @param key The key to fetch a list of items for
     * @return The list of items corresponding to the specified key
     */
    private fun <T> firebaseRemoteConfigList(key: String): List<T> {
        return try {
            val listType = object : TypeToken<List<T>>() {

            }.type
            // Falls back to an empty list rather than null when the read or the parse throws.
            Gson().fromJson(Firebase.remoteConfig.getString(key), listType) as List<T>
        } catch (ex: Exception) {
            ex.printStackTrace()
            emptyList()
        }
    }

    /**
     * @param key The key to get a value for
     * @return The value corresponding to the specified key
     */
    private fun firebaseRemoteConfigValue(key: String): String? {
        return try {
            // Exceptions from the Remote Config read become null, which is passed on to Gson in
            // the getters above.
            Firebase.remoteConfig.getString(key)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * @param key The key to get a tracking value for
     * @param defaultTrackingValue The value returned if reading the key fails
     * @return True or false, whether tracking is enabled or not
     */
    private fun firebaseRemoteTrackingValue(key: String, defaultTrackingValue: Boolean): Boolean {
        return try {
            val value =
                Gson().fromJson(Firebase.remoteConfig.getString(key), KFirebaseRemoteConfigTrackingValue::class.java)
            // Only an explicit android value of true enables tracking. A null parse result or an
            // android value that is missing or false gives false, not defaultTrackingValue.
            value?.android == true
        } catch (ex: Exception) {
            ex.printStackTrace()
            // defaultTrackingValue is returned only when the read or the parse throws.
            defaultTrackingValue
        }
    }

    /**
     * @return The value in Firebase of key: services
     */
    private val firebaseServicesValue: KFirebaseRemoteConfigServicesValue?
        get() {
            return try {
                Gson().fromJson(
                    firebaseRemoteConfigValue("services"),
                    KFirebaseRemoteConfigServicesValue::class.java
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

    /**
     * @return The value in Firebase of key: trackable_app_ids
     */
    private val firebaseTrackableAppIdsValue: KFirebaseRemoteConfigTrackableAppsValue?
        get() {
            return try {
                Gson().fromJson(
                    firebaseRemoteConfigValue("trackable_app_ids"),
                    KFirebaseRemoteConfigTrackableAppsValue::class.java
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

    /**
     * @return The value in Firebase of key: twitter_api
     */
    private val firebaseTwitterApiValue: KFirebaseRemoteConfigTwitterApiValue?
        get() {
            return try {
                Gson().fromJson(
                    firebaseRemoteConfigValue("twitter_api"),
                    KFirebaseRemoteConfigTwitterApiValue::class.java
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

    /**
     * @param serviceValue The service for which to return the service URL
     * @return The service URL for the specified service
     */
    private fun getServiceUrl(serviceValue: KFirebaseRemoteConfigServiceValue): String? {
        // The checks run in order: own server, staging, preprod, then prod. If more than one flag
        // is set, the earliest wins. When no flag matches, the prod URL is used.
        return when {
            // A server of one's own serves every service under the paths of the prod URLs.
            app.isOwnServerApi() -> serviceValue.prod.replace(Regex("^https?://[^/]+"), app.api)
            app.isStagingApi() -> serviceValue.staging
            app.isPreprodApi() -> serviceValue.preprod
            app.isProdApi() -> serviceValue.prod
            else -> serviceValue.prod
        }
    }
    // endregion Internal
}
