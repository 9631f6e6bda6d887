/*
 * Runs the native side of the app's Flutter screens: it creates, caches and destroys Flutter
 * engines, and answers the calls their Dart code makes back to Android. Each engine gets a string
 * id and six method channels, which are stored in maps keyed by that id. Incoming calls land in
 * the handle* methods, which read or update application state, open activities, post EventBus
 * events and reply through the Result. The engine "flutter_engine" is created right after
 * injection; linkSocialAccount and cancelAuth talk only to it, while broadcasts fan out to every
 * engine except the pre-created spare held in nextEngineId.
 */
package com.lantatia.tvshowtime.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import app.flutter.NativeChannels

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.activity.KConnectActivity_
import com.lantatia.tvshowtime.activity.KGetStartedActivity
import com.lantatia.tvshowtime.activity.KGetStartedActivity_
import com.lantatia.tvshowtime.activity.KMainActivity
import com.lantatia.tvshowtime.activity.KTestActivity_
import com.lantatia.tvshowtime.constant.AppConstants
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.dialog.LogoutDialogBuilder
import com.lantatia.tvshowtime.event.KCustomListsEvent
import com.lantatia.tvshowtime.event.KEntitiesCustomListEvent
import com.lantatia.tvshowtime.event.KEntityEvent
import com.lantatia.tvshowtime.event.KHideShowEvent
import com.lantatia.tvshowtime.event.KMovieMemeEvent
import com.lantatia.tvshowtime.event.ProfileEvent
import com.lantatia.tvshowtime.firebase.KFirebaseManager
import com.lantatia.tvshowtime.model.AuthModel
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.GoogleUtil
import com.lantatia.tvshowtime.util.KMicroServicesUtils

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.systemchannels.LifecycleChannel
import io.flutter.embedding.engine.systemchannels.NavigationChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

import kotlin.random.Random

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus

/**
 * A singleton bean, so every injector shares one set of engines and channel maps.
 */
@EBean(scope = EBean.Scope.Singleton)
open class FlutterHelper {

    /**
     * The application object supplies the tokens, the user, the API settings and the current
     * activity that most handlers depend on.
     */
    @App
    lateinit var app: TVShowTimeApplication

    /**
     * Native screens learn about changes made on the Dart side through the events posted on this
     * bus.
     */
    @EventBusGreenRobot
    lateinit var bus: EventBus

    @Bean
    lateinit var activityHelper: ActivityHelper

    @Bean
    lateinit var trackingHelper: TrackingHelper

    @Bean
    lateinit var prefsHelper: PrefsHelper

    @Bean
    lateinit var langHelper: LangHelper

    @Bean
    lateinit var onboardingHelper: OnboardingHelper

    @Bean
    lateinit var logoutHelper: LogoutDialogBuilder

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    @Bean
    lateinit var tzIntent: TZIntent

    @Bean
    lateinit var userHelper: UserHelper

    @Bean
    lateinit var firebaseManager: KFirebaseManager

    @Bean
    lateinit var facebookUtil: FacebookUtil

    @Bean
    lateinit var twitterUtil: TwitterUtil

    @Bean
    lateinit var googleUtil: GoogleUtil

    /**
     * Runs once injection is complete, so app is already set when the first engine needs it as its
     * context.
     */
    @AfterInject
    fun init() {
        // Every call that targets the channels keyed "flutter_engine" relies on this fixed id.
        createEngine(engineId = "flutter_engine")
    }

    /**
     * Id of a spare engine, started ahead of time so that a screen can open without waiting for
     * Dart to boot.
     */
    var nextEngineId: String? = null
        get() {
            // Reading this property while it is null creates and caches a new engine first, so the
            // read never returns null.
            if (field == null) {
                field = createEngine()
            }

            return field
        }

    /**
     * Replaces the spare id with a freshly started engine.
     */
    fun preCreateEngine() {
        nextEngineId = createEngine()
    }

    /**
     * Navigation channels, keyed by engine id, that changeRoute uses to push routes.
     */
    private val navigationChannels = HashMap<String, NavigationChannel>()

    /**
     * Each map below holds one channel per engine id. All six are filled in createEngine and
     * emptied in deleteEngine, and a lookup returns null once the engine is deleted.
     */
    private val serviceChannels = HashMap<String, MethodChannel>()
    private val screenServiceChannels = HashMap<String, MethodChannel>()
    private val routeServiceChannels = HashMap<String, MethodChannel>()
    private val analyticsChannels = HashMap<String, MethodChannel>()
    private val authServiceChannels = HashMap<String, MethodChannel>()
    private val broadcastChannels = HashMap<String, MethodChannel>()

    /**
     * Builds an engine, registers plugins and the app's native channels, and starts the default
     * Dart entrypoint. It then caches the engine under the id and wires the six channels before
     * returning the id. With no id given, one is generated.
     */
    fun createEngine(engineId: String? = null) : String {
        // The ByteArray is interpolated through its default toString, so the id holds the array's
        // type and identity hash rather than the byte values.
        val id = engineId ?: "flutter_engine-${Random.nextBytes(64)}"

        // The engine gets the application context, not an activity, so it can outlive any single
        // screen.
        val flutterEngine = FlutterEngine(app)

        // Plugins and native channels must be registered before the Dart entrypoint runs, so the
        // Dart side finds them ready when it starts.
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        NativeChannels.registerChannels(app, flutterEngine)

        // Start executing Dart code to pre-warm the FlutterEngine.
        flutterEngine
                    .dartExecutor
                    .executeDartEntrypoint(
                DartExecutor.DartEntrypoint.createDefault());

        // Cache the pre-warmed FlutterEngine.
        FlutterEngineCache
                .getInstance()
                .put(id, flutterEngine);

        // The navigation channel and the route channel both send to Dart; the route channel gets
        // no handler.
        navigationChannels[id] = NavigationChannel(flutterEngine.dartExecutor)

        // General service channel, answered by handleMethodCall.
        serviceChannels[id] = MethodChannel(flutterEngine.dartExecutor, SERVICE_CHANNEL).apply {
            setMethodCallHandler { call, result ->
                handleMethodCall(call, result)
            }
        }

        // Screen-opening requests from Dart, answered by handleScreenMethodCall.
        screenServiceChannels[id] = MethodChannel(flutterEngine.dartExecutor, SCREEN_SERVICE_CHANNEL).apply {
            setMethodCallHandler { call, result ->
                handleScreenMethodCall(call, result)
            }
        }

        routeServiceChannels[id] = MethodChannel(flutterEngine.dartExecutor, ROUTE_SERVICE_CHANNEL)

        // Analytics requests from Dart; changeCurrentScreen also sends on these channels.
        analyticsChannels[id] = MethodChannel(flutterEngine.dartExecutor, ANALYTICS_SERVICE_CHANNEL).apply {
            setMethodCallHandler { call, result ->
                handleAnalyticsMethodCall(call, result)
            }
        }

        // Social sign-in requests from Dart; cancelAuth sends on this channel to the main engine.
        authServiceChannels[id] = MethodChannel(flutterEngine.dartExecutor, AUTH_SERVICE_CHANNEL).apply {
            setMethodCallHandler { call, result ->
                handleAuthMethodCall(call, result)
            }
        }

        // Broadcast channel; handleBroadcastMethodCall both receives on it and forwards on it to
        // the other engines.
        broadcastChannels[id] = MethodChannel(flutterEngine.dartExecutor, BROADCAST_CHANNEL).apply {
            setMethodCallHandler { call, result ->
                handleBroadcastMethodCall(call, result)
            }
        }

        // Reports the inactive lifecycle state to Dart, since a new engine has no view attached
        // yet.
        LifecycleChannel(flutterEngine.dartExecutor).appIsInactive()

        return id
    }

    /**
     * The engine is destroyed before it leaves the cache, and its channels are then dropped from
     * every map, so later calls with this id do nothing.
     */
    fun deleteEngine(engineId: String) {
        FlutterEngineCache.getInstance().get(engineId)?.destroy()
        FlutterEngineCache.getInstance().remove(engineId)

        navigationChannels.remove(engineId)

        serviceChannels.remove(engineId)
        screenServiceChannels.remove(engineId)
        routeServiceChannels.remove(engineId)
        analyticsChannels.remove(engineId)
        authServiceChannels.remove(engineId)
        broadcastChannels.remove(engineId)
    }

    /**
     * Does nothing for an unknown id. The route is sent to Dart as the initial route first and
     * then pushed onto the navigator.
     */
    fun changeRoute(engineId: String, route: String) {
        routeServiceChannels[engineId]?.invokeMethod("setInitialRoute", route)

        navigationChannels[engineId]?.pushRoute(route)
    }

    /**
     * Sends to the analytics channel of every engine, including the pre-created spare.
     */
    fun changeCurrentScreen(currentScreen: String) {
        for (serviceChannel in analyticsChannels.values) {
            serviceChannel.invokeMethod("changeCurrentScreen", currentScreen)
        }
    }

    /**
     * Asks the main engine's Dart side to link or unlink a social provider for the current user. A
     * successful reply is passed on as a String, and an error or a missing Dart handler calls
     * onError.
     */
    fun linkSocialAccount(provider: String, enable: Boolean, onSuccess: (String) -> Unit, onError: () -> Unit) {
        // The method name is also sent inside the arguments under "channel".
        val channel = if (enable) "linkUserSocialAccount" else "unlinkUserSocialAccount"
        val arguments = mapOf(
                Pair("channel", channel),
                Pair("provider", provider),
                Pair("userID", app.userId))
        serviceChannels["flutter_engine"]?.invokeMethod(channel, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) {
                onSuccess(result as String)
            }

            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                onError()
            }

            override fun notImplemented() {
                onError()
            }
        })
    }

    @UiThread
    open fun broadcastMethodCall(call: MethodCall, result: MethodChannel.Result? = null) {
        handleBroadcastMethodCall(call, result)
    }

    /**
     * Dispatches calls from the service channel. Simple getters reply at once with values from
     * app, msUtils or langHelper, and unknown methods get notImplemented.
     */
    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getJwtRefreshToken" -> result.success(app.jwtRefreshToken)
            "getJwtToken" -> result.success(app.jwtToken)
            "setJwtToken" -> {
                // The reply is the value read back from app after the assignment, not the raw
                // argument.
                app.jwtToken = call.arguments<String>()

                result.success(app.jwtToken)
            }
            "getApiKey" -> result.success(msUtils.apiKey)
            "getEnv" -> result.success(app.api)
            "getUserAgent" -> result.success(app.userAgent)
            "getAcceptLanguage" -> result.success(langHelper.getSystemLanguage(true))
            "getSystemLanguage" -> result.success(langHelper.getSystemLanguage(false))
            "getSystemCountry" -> result.success(langHelper.systemCountry)
            "getUserLanguage" -> result.success(langHelper.userLanguage)
            "getAppVersionName" -> result.success(app.appVersionName)
            "getAppVersion" -> result.success("${app.appVersion}")
            "getUserId" -> result.success(app.userId)
            "getUserParameters" -> onGetUserParameters(result)
            "userSignedIn" -> {
                // Saves the signed-in user. Once the user parameters have been recovered, the
                // current screen is closed unless it is the main screen, and either age gating or
                // the main screen opens. onAuthHandled runs synchronously inside handleUserAuth
                // and marks onboarding as complete.
                handleUserAuth(call, result, onUserParamsRecovered = { user ->
                    app.currentActivity?.let {
                        // Keeps the main activity alive when sign-in was started from it.
                        if (it !is KMainActivity) {
                            it.finish()
                        }

                        if (!user.isValidAge()) {
                            activityHelper.openAgeGating(it)
                        } else {
                            activityHelper.openMain(it)
                            // Opens after the main screen whenever the user has no birthday or no
                            // gender.
                            openAgeGenderWizardIfNecessary(user, it)
                        }
                    }
                }, onAuthHandled = {
                    prefsHelper.isOnboardingCompleted = true
                })
            }
            "userSignedUp" -> {
                // After sign-up the user goes on to onboarding, and only then is the screen that
                // started sign-up closed.
                handleUserAuth(call, result, onAuthHandled = { context ->
                    app.currentActivity?.let {
                        continueWithOnboarding(context)
                        it.finish()
                    }
                })
            }
            "ageGatingCompleted" -> {
                // The age gating flag is stored only when an activity is present, but the reply is
                // true either way.
                app.currentActivity?.let {
                    prefsHelper.ageGatingCompleted = true
                    continueWithOnboarding(it)
                    it.finish()
                }
                result.success(true)
            }
            "netflixImporterCompleted" -> {
                // Both flags are set before the asynchronous parameter recovery, so they are in
                // place even if no activity exists.
                prefsHelper.netflixImportCompleted = true
                prefsHelper.isOnboardingCompleted = true
                app.currentActivity?.let {
                    // The main screen opens only after the user parameters come back; the Dart
                    // side has already received true by then.
                    userHelper.recoverUserParameters(app.user) { _ ->
                        activityHelper.openMain(it)
                        it.finish()
                    }
                }
                result.success(true)
            }
            "netflixImporterCanceled" -> {
                app.currentActivity?.let {
                    // Cancelling the importer sends the user back to the add-shows step of
                    // onboarding.
                    KGetStartedActivity_.intent(it).mStep(KGetStartedActivity.STEP.ADD_SHOWS).start()
                    it.finish()
                }
                result.success(true)
            }
            "userSignedOut" -> {
                // A missing argument counts as not forced, so nothing is done apart from replying
                // true.
                val userSignedOutForced = call.argument<Boolean>("userSignedOutForced") ?: false

                if (userSignedOutForced) {
                    logoutHelper.performLogout(null, true)
                }

                result.success(true)
            }
            "logout" -> {
                // Logs out and shows the account deletion message in a toast on the current
                // activity, if there is one.
                logoutHelper.performLogout(null, true)
                app.currentActivity?.let {
                    Toast.makeText(it, it.getString(R.string.DeleteAccountSuccessMessage), Toast.LENGTH_LONG).show()
                }
                result.success(true)
            }
            "listShare" -> shareList(call, result)
            "setMovieMeme" -> {
                // All six arguments must be present with the right types. The first one missing
                // falls through to its own elvis branch and returns missingArguments. Since
                // result.success returns Unit, which is non-null, a complete call never reaches an
                // error branch.
                call.argument<String>("movieId")?.let { movieId ->
                    call.argument<String>("imageUuid")?.let { imageUuid ->
                        call.argument<String>("imageUrl")?.let { imageUrl ->
                            call.argument<Int>("imageWidth")?.let { imageWidth ->
                                call.argument<Int>("imageHeight")?.let { imageHeight ->
                                    call.argument<String>("imageFormat")?.let { imageFormat ->
                                        bus.post(KMovieMemeEvent(movieId, imageUuid, imageUrl, imageWidth, imageHeight, imageFormat))

                                        result.success(true)
                                    } ?: sendMovieMemeMethodError(result)
                                } ?: sendMovieMemeMethodError(result)
                            } ?: sendMovieMemeMethodError(result)
                        } ?: sendMovieMemeMethodError(result)
                    } ?: sendMovieMemeMethodError(result)
                } ?: sendMovieMemeMethodError(result)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Opens native screens on Dart's request. Each reply is true when a current activity existed
     * to start from, and false otherwise.
     */
    private fun handleScreenMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "openTest" -> {
                var res = false

                app.currentActivity?.let {
                    KTestActivity_.intent(it).start()

                    res = true
                }

                result.success(res)
            }
            "openGetStarted" -> {
                var res = false

                app.currentActivity?.let {
                    // REORDER_TO_FRONT brings an existing instance of the screen to the front
                    // instead of stacking a new copy. The call's arguments become the intent data.
                    KGetStartedActivity_.intent(it).intentData(call.arguments<Uri>()).flags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).start()

                    res = true
                }

                result.success(res)
            }
            "openSignIn" -> {
                var res = false

                app.currentActivity?.let {
                    KConnectActivity_.intent(it).intentData(call.arguments<Uri>()).flags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).start()

                    res = true
                }

                result.success(res)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Routes analytics calls to the tracking helper.
     */
    private fun handleAnalyticsMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "trackAnalyticsEvent" -> onTrackAnalyticsEvent(call, result)
            "getEventMap" -> onRequestEventMap(result)
        }
    }

    /**
     * Starts native sign-in with Twitter, Google or Facebook. Each reply is sent from the
     * provider's callback, with the outcome turned into a map for the codec.
     */
    private fun handleAuthMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "twitterAuth" -> twitterUtil.authorize("authorize") { res ->
                result.success(res.toMap())
            }
            "googleAuth" -> googleUtil.authorize { res ->
                result.success(res.toMap())
            }
            "facebookAuth" -> facebookUtil.authorize(
                    AppConstants.FB_READ_PERMISSIONS
            ) { loginResult ->
                result.success(loginResult.toMap())
            }
        }
    }

    /**
     * Applies a broadcast locally through the matching on* handler, then sends the same method and
     * arguments to every engine except the spare. The engine that sent the call is not excluded,
     * so it receives its own broadcast too. The reply is always true when a Result is given.
     */
    private fun handleBroadcastMethodCall(call: MethodCall, result: MethodChannel.Result? = null) {
        when (call.method) {
            "userUpdated" -> onUserUpdated(call)
            "listUpdated" -> onListUpdated(call)
            "recommendationsChanged" -> onRecommendationsChanged()
            "listCreated" -> onListCreated(call)
            "listDeleted" -> onListDeleted(call)
            "listsReordered" -> onListsReordered(call)
        }

        // Forward the call to every engine except the pre-created one
        for ((engine, channel) in broadcastChannels) {
            // The spare engine is skipped, on the assumption that it will load fresh state when it
            // is used.
            if (engine != nextEngineId) {
                channel.invokeMethod(call.method, call.arguments)
            }
        }

        result?.success(true)
    }

    /**
     * Shared by sign-in and sign-up. It parses the JSON arguments into an AuthModel, flags the
     * user's provider, saves the user and sets up the Braze user. Any exception becomes an error
     * whose code is the exception message.
     */
    private fun handleUserAuth(call: MethodCall, result: MethodChannel.Result, onUserParamsRecovered: (RestUser) -> Unit = {  }, onAuthHandled: (Context) -> Unit) {
        try {
            // Relies on the arguments' toString producing JSON that Gson can parse.
            val authModel = Gson().fromJson(call.arguments.toString(), AuthModel::class.java)
            when (authModel.provider) {
                "google" -> authModel.user.setGoogleAccount(true)
                "twitter" -> authModel.user.setTwitterAccount(true)
                "apple" -> authModel.user.setAppleAccount(true)
                "facebook" -> authModel.user.setFacebookAccount(true)
            }

            // Example: a model with no accessToken but a refresh token "r" is saved with
            // accessToken "r".
            authModel.user.accessToken.let {
                if (it == null) {
                    authModel.user.accessToken = authModel.user.jwtRefreshToken
                }
            }

            // onUserParamsRecovered is handed to the save call, so it runs whenever app finishes
            // recovering parameters and not necessarily before the reply.
            app.setAndSaveUser(authModel.user, null, onUserParamsRecovered, false)
            app.initBrazeUser(authModel.user.id)

            // onAuthHandled is skipped when no activity is in front, yet the reply is still true.
            app.currentActivity?.let {
                onAuthHandled(it)
            }

            result.success(true)
        } catch (e: Exception) {
            result.error(e.message, null, null)
        }
    }

    /**
     * Picks the next onboarding screen. With no wizard needed, the user is marked as in a first
     * session with onboarding complete and goes to the main screen. Otherwise the Netflix importer
     * opens when Firebase enables it, and the onboarding wizard opens in any other case.
     */
    private fun continueWithOnboarding(context: Context) {
        if (!onboardingHelper.shouldOpenOnboardingWizard()) {
            prefsHelper.isFirstSession = true
            prefsHelper.isOnboardingCompleted = true

            activityHelper.openMain(context)
        } else {
            // Comparing with == true treats a null flag as false, which leads to the wizard.
            if (firebaseManager.displayNetflixImporter == true) {
                prefsHelper.netflixImportStarted = true

                activityHelper.openNetflixImporter(context)
            } else {
                activityHelper.openOnboardingWizard(context)
            }
        }
    }

    /**
     * Fetches the current user's parameters and sends them to Dart as a map.
     */
    private fun onGetUserParameters(result: MethodChannel.Result) {
        try {
            // With no user loaded, the thrown exception is caught below and the error code "No
            // user found" is sent.
            userHelper.getUserParameters(app.user?.id ?: throw Exception("No user found")) { user, error ->
                if (user == null) {
                    result.error(error, null, null)
                } else {
                    val gson = Gson()

                    // The Gson round trip turns the user object into a HashMap that the channel
                    // codec can encode. Gson reads numbers into such a map as Double.
                    result.success(gson.fromJson(gson.toJson(user), HashMap::class.java))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

            result.error(e.message, null, null)
        }
    }

    /**
     * Example: a call without eventName gets the code "missingArguments" and the message "Missing
     * eventName".
     */
    private fun sendAnalyticsEventError(result: MethodChannel.Result, missingArgument: String) {
        result.error("missingArguments", "Missing $missingArgument", null)
    }

    /**
     * Checks eventName, then eventDestinations, then eventData, and reports only the first one
     * missing before forwarding the event to the tracking helper.
     */
    private fun onTrackAnalyticsEvent(call: MethodCall, result: MethodChannel.Result) {
        call.argument<String>("eventName")?.let { eventName ->
            call.argument<List<String>>("eventDestinations")?.let { eventDestinations ->
                call.argument<HashMap<String, String>>("eventData")?.let { eventData ->
                    trackingHelper.trackFlutter(eventName, eventData, eventDestinations)

                    result.success(true)
                } ?: sendAnalyticsEventError(result, "eventData")
            } ?: sendAnalyticsEventError(result, "eventDestinations")
        } ?: sendAnalyticsEventError(result, "eventName")
    }

    /**
     * The reply is sent from the callback, once the tracking helper has loaded the event map.
     */
    private fun onRequestEventMap(result: MethodChannel.Result) {
        trackingHelper.loadEventMapForFlutter {
            result.success(it)
        }
    }

    /**
     * An empty show in the event lets listeners refresh without pointing at any particular show.
     */
    private fun onRecommendationsChanged() {
        bus.post(KHideShowEvent(RestNewTvShow()))
    }

    /**
     * Applies a list creation made in Dart. It records the timestamp, posts an add-to-list event
     * for the entity, posts a general lists refresh, and posts the new list when one is sent.
     * Exceptions are logged and swallowed, so the broadcast still gets forwarded and answered.
     */
    private fun onListCreated(call: MethodCall) {
        try {
            // Dart sends timestamps as Int, and they are widened to Long for storage.
            call.argument<Int>("timestamp")?.let {
                prefsHelper.updateListTime(it.toLong())
            }

            call.argument<String>("uuid")?.let {
                bus.post(KEntityEvent(it, "add-to-list"))
            }

            bus.post(KCustomListsEvent())

            val gson = Gson()

            (call.argument<Any>("list")?.let {
                // The untyped list map is turned into a RestEntitiesCustomList by serializing it
                // back to JSON and parsing that.
                gson.fromJson(gson.toJson(it), RestEntitiesCustomList::class.java)
            })?.let {
                bus.post(KEntitiesCustomListEvent(it))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The refresh events are posted only when listId is present. The list event then carries a
     * RestEntitiesCustomList built from that id alone.
     */
    private fun onListUpdated(call: MethodCall) {
        try {
            call.argument<Int>("timestamp")?.let {
                prefsHelper.updateListTime(it.toLong())
            }

            call.argument<String>("listId")?.let {
                bus.post(KCustomListsEvent())
                bus.post(KEntitiesCustomListEvent(RestEntitiesCustomList(it)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null list in the event marks it as a deletion. The event is posted only when listId is
     * present.
     */
    private fun onListDeleted(call: MethodCall) {
        try {
            call.argument<Int>("timestamp")?.let {
                prefsHelper.updateListTime(it.toLong())
            }

            call.argument<String>("listId")?.let {
                bus.post(KCustomListsEvent())
                bus.post(KEntitiesCustomListEvent(null))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reordering only needs the timestamp and a general lists refresh.
     */
    private fun onListsReordered(call: MethodCall) {
        try {
            call.argument<Int>("timestamp")?.let {
                prefsHelper.updateListTime(it.toLong())
            }

            bus.post(KCustomListsEvent())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records when the user was edited, and posts a profile event only when the updated id matches
     * the signed-in user.
     */
    private fun onUserUpdated(call: MethodCall) {
        try {
            call.argument<Int>("timestamp")?.let {
                prefsHelper.updateUserEditTime(it.toLong())
            }

            call.argument<Int>("userId")?.let { userId ->
                if (userId == app.userId) {
                    bus.post(ProfileEvent(app.user))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the analytics errors, this one carries no message naming the missing argument.
     */
    private fun sendMovieMemeMethodError(result: MethodChannel.Result) {
        result.error("missingArguments", null, null)
    }

    /**
     * Example: a user with no birthday and gender "f" opens the wizard with ["birthday"], while a
     * user with both set opens nothing.
     */
    private fun openAgeGenderWizardIfNecessary(user: RestUser, context: Context) {
        val requiredFields = arrayListOf<String>()

        if (user.birthday.isNullOrEmpty()) {
            requiredFields.add("birthday")
        }

        if (user.gender.isNullOrEmpty()) {
            requiredFields.add("gender")
        }

        if (requiredFields.isNotEmpty()) {
            activityHelper.openAgeGenderWizard(context, requiredFields, true)
        }
    }

    /**
     * Shares a custom list through the system chooser. The required arguments are checked in
     * order, and the first missing one ends the call with missingArguments. The reply is true once
     * the user picks a target and false when the chooser is dismissed.
     */
    private fun shareList(call: MethodCall, result: MethodChannel.Result) {
        // The chooser callbacks can both fire, so this flag makes sure the Result is answered only
        // once.
        var replied = false
        val listId = call.argument<String>("listId") ?: return result.error("missingArguments", null, null)
        val listName = call.argument<String>("listName") ?: return result.error("missingArguments", null, null)
        val route = call.argument<String>("route") ?: return result.error("missingArguments", null, null)
        val userId = call.argument<Int>("userId") ?: return result.error("missingArguments", null, null)

        // With no screen to show the chooser from, the reply is false.
        if (app.currentActivity == null) return result.success(false)

        app.currentActivity?.let { context ->
            trackingHelper.track("list_detail-share_selected", null, RestEntity(listId, "list"))

            // This cast requires the current activity to be an AppCompatActivity.
            tzIntent.shareCustomList((context as AppCompatActivity), hashMapOf(), RestEntitiesCustomList(listId, listName, userId), object : TZIntent.IntentCallback {
                override fun choosed(packageName: String?, activityName: String?, newIntent: Intent?): Boolean {
                    if (!replied) {
                        replied = true
                        replyResult(result, true)
                    }

                    // Only the list detail and list overview routes log which share method was
                    // picked.
                    val isTracked = when (route) {
                        "/lists/detail" -> true
                        "/lists" -> true
                        else -> false
                    }

                    if (isTracked) {
                        // Logs the channel name derived from the package and activity when one is
                        // found. Otherwise it logs the raw package name. Example: route "/lists"
                        // logs "lists-share_method_selected".
                        activityName?.let { TZIntent.packageToChannel(context, packageName, it) }?.let {
                            trackingHelper.track(if (route == "/lists/detail") "list_detail-share_method_selected" else "lists-share_method_selected", JsonObject().apply {
                                addProperty(AppObjects.SHARE_METHOD.toString(), it)
                            }, RestEntity(listId, "list"))
                        } ?: trackingHelper.track(if (route == "/lists/detail") "list_detail-share_method_selected" else "lists-share_method_selected", JsonObject().apply {
                            addProperty(AppObjects.SHARE_METHOD.toString(), packageName)
                        }, RestEntity(listId, "list"))
                    }

                    return false
                }

                // Dismissing without a choice replies false, unless a choice was already reported.
                override fun dismissed() {
                    if (!replied) {
                        replied = true
                        replyResult(result, false)
                    }
                }
            })
        }
    }

    /**
     * Tells only the main engine's Dart side to drop its pending sign-in.
     */
    fun cancelAuth() {
        authServiceChannels["flutter_engine"]?.invokeMethod("cancelAuth", null)
    }

    @UiThread
    open fun replyResult(result: MethodChannel.Result, res: Boolean) {
        result.success(res)
    }

    /**
     * Channel names that the Dart side must use exactly for the calls to connect.
     */
    companion object {
        const val SERVICE_CHANNEL = "com.lantatia.tvshowtime.flutter/service"
        const val SCREEN_SERVICE_CHANNEL = "com.lantatia.tvshowtime.flutter/screenService"
        const val ROUTE_SERVICE_CHANNEL = "com.lantatia.tvshowtime.flutter/routeService"
        const val ANALYTICS_SERVICE_CHANNEL = "com.lantatia.tvshowtime.flutter/analyticsService"
        const val AUTH_SERVICE_CHANNEL = "com.lantatia.tvshowtime.flutter/authService"
        const val BROADCAST_CHANNEL = "com.lantatia.tvshowtime.flutter/broadcast"
    }
}
