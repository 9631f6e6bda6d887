/*
 * Keeps the signed-in user's data and parameters in step with the backend on background threads,
 * and uploads device details such as installed apps, advertising id and device parameters.
 * recoverUserParameters is the main path. It fetches the user's parameters, copies the current
 * session tokens onto the fetched user, saves that user and notifies the application. When it is
 * given a user, it then runs saveUserParameters, updateApps, uploadAdId and several third-party
 * identity updates. Each upload builds a comparison string and stores it in prefs only after an
 * HTTP OK, so a failed upload is tried again on the next call. syncing and lastParameters are
 * state shared across these calls.
 */
package com.lantatia.tvshowtime.helper

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.rest.PostAdIdentifier
import com.lantatia.tvshowtime.rest.PostApps
import com.lantatia.tvshowtime.rest.PostParameters
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.PrivacyUtils
import java.util.TimeZone
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.springframework.http.HttpStatus
import zendesk.support.guide.HelpCenterActivity

@EBean(scope = EBean.Scope.Singleton)
open class UserHelper {

    @App
    lateinit var app: TVShowTimeApplication

    @Bean
    lateinit var prefsHelper: PrefsHelper

    @Bean
    lateinit var cacheHelper: CacheHelper

    @Bean
    lateinit var darkModeHelper: DarkModeHelper

    @Bean
    lateinit var privacyUtils: PrivacyUtils

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    /**
     * Guards syncUserData so that only one sync runs at a time. It is set under the lock and
     * cleared on every exit path, and it is volatile so that clears made outside the lock are seen
     * by other threads.
     */
    @Volatile
    private var syncing = false
    /**
     * Stays 0 until pingParameters or recoverUserParameters completes a parameters request.
     * recoverUserParameters treats 0 as a first run and calls syncUserData as well.
     */
    var lastParameters: Long = 0

    fun shouldDisplayTrackInstalledAppsModal(): Boolean {
        return prefsHelper.displayTrackInstalledAppsModal
    }

    /**
     * Brings the result of getUserParameters back to the UI thread, so the callback may touch
     * views.
     */
    @UiThread
    open fun onGetUserParametersObtained(user: RestUser?, errorMsg: String?, callback: (RestUser?, String?) -> Unit) {
        callback(user, errorMsg)
    }

    @Background
    open fun syncUserData() {
        // Checking and setting the flag together under the lock means a second concurrent call
        // sees syncing as true and returns without fetching.
        synchronized(this) {
            if (!prefsHelper.isLogged || syncing) {
                return
            }
            syncing = true
        }

        try {

            val userId = app.userId
            val userData = msUtils.getUserData(userId)

            if (userData != null) {
                prefsHelper.syncWithUserData(userData)
                // The flag is cleared before the cache refreshes, so a new sync may start while
                // those refreshes are still running.
                syncing = false

                cacheHelper.refreshUserEntities()
                cacheHelper.refreshAssets()
            } else {
                syncing = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            syncing = false
        }
    }

    @Background
    open fun getUserParameters(userId: Int, callback: (RestUser?, String?) -> Unit) {
        try {
            val result = app.restClient.getUserParameters(userId)
            // A non-OK status and an OK status with an empty body are both reported as "User not
            // found". An exception passes on its message, which may be null.
            if (result.statusCode == HttpStatus.OK && result.body != null) {
                onGetUserParametersObtained(result.body, null, callback)
            } else {
                onGetUserParametersObtained(null, "User not found", callback)
            }
        } catch (e: Exception) {
            onGetUserParametersObtained(null, e.message, callback)
        }
    }

    @Background
    open fun pingParameters() {
        val userId = app.userId
        if (userId <= 0) {
            return
        }

        try {
            // The response is discarded. Only the timestamp is updated, and only when the request
            // does not throw.
            app.restClient.getUserParameters(app.userId)
            lastParameters = System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Background
    open fun recoverUserParameters(user: RestUser?, userCallback: ((RestUser) -> Unit)? = null) {
        // The tokens are read before the request so they can be copied onto the fetched user, and
        // the saved user keeps the current session.
        val userId = app.userId
        val accessToken = app.accessToken
        val jwtToken = app.jwtToken
        val jwtRefreshToken = app.jwtRefreshToken

        if (userId <= 0) {
            return
        }

        if (lastParameters == 0L) {
            syncUserData()
        }

        try {
            val result = app.restClient.getUserParameters(userId)
            if (result.statusCode == HttpStatus.OK) {
                // If the status is OK but the body is null, app.user becomes null. In that case no
                // callback, save or notification happens.
                app.user = result.body?.apply {
                    this.accessToken = accessToken
                    this.jwtToken = jwtToken
                    this.jwtRefreshToken = jwtRefreshToken
                    userCallback?.invoke(this)
                    prefsHelper.saveUser(this, prefsHelper.isLogged)
                    lastParameters = System.currentTimeMillis()

                    if (prefsHelper.isLogged) {
                        app.notifyUserChanged()
                    }
                }
            } else {
                app.notifyUserFailed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // When the request throws, a logged-in user gets a failure notification, while a
            // logged-out one gets a change notification.
            if (prefsHelper.isLogged) {
                app.notifyUserFailed()
            } else {
                app.notifyUserChanged()
            }
        }

        // The user argument is only checked against null. The follow-up uploads run even when the
        // fetch above failed.
        if (user != null) {
            saveUserParameters()
            app.updateReceiver()
            app.updateFirebaseUser()
            app.updateAppsFlyerUser()
            app.updateAppsFlyerAttribution()
            app.updateBrazeUser()
            app.updateZenDeskIdentity()
            updateApps()
            uploadAdId()
        }
    }

    @Background
    open fun updateApps() {
        if (!prefsHelper.trackInstalledApps) {
            return
        }

        val userId = app.userId
        val user = app.user
        // The comparison with false means a null answer from shouldTrackInstalledApps still allows
        // tracking.
        if (user != null && user.shouldTrackInstalledApps() == false) {
            return
        }

        val deviceId = app.deviceId
        if (deviceId.isNullOrEmpty()) {
            return
        }

        try {
            val installedApps = privacyUtils.getInstalledApps()
            if (installedApps.isEmpty()) {
                return
            }

            // The key pairs the device with the app list. An upload is sent only when either of
            // them differs from the last successful sync.
            val installedCheck = String.format("%s-%s", deviceId, installedApps.toString())
            if (prefsHelper.installedApps == installedCheck) {
                return
            }

            val post = PostApps(deviceId, installedApps)
            val result = app.restClient.syncInstalledApps(userId, post)

            if (result.statusCode == HttpStatus.OK) {
                prefsHelper.installedApps = installedCheck
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @Background
    open fun uploadAdId() {
        val userId = app.userId
        try {
            val adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(app)
            val adId = adIdInfo.id

            // For example, user 42 with ad id "xyz" gives "42-xyz". A change of either the user or
            // the ad id causes a new upload.
            val comparable = String.format("%d-%s", userId, adId)
            if (prefsHelper.adId == comparable) {
                return
            }

            val post = PostAdIdentifier(adId)
            val result = app.restClient.addAdIdentifier(userId, post)

            if (result.statusCode == HttpStatus.OK) {
                prefsHelper.adId = comparable
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Records the user's choice and stops the modal from being shown again. Accepting it triggers
     * an immediate installed-apps upload.
     */
    fun respondTrackInstalledAppsModal(track: Boolean) {
        prefsHelper.trackInstalledApps = track
        prefsHelper.displayTrackInstalledAppsModal = false

        if (track) {
            updateApps()
        }
    }

    @Background
    open fun saveUserParameters() {
        // Parameters are never sent for debugging users.
        val isDebuggingUser = app.isDebuggingUser()
        if (isDebuggingUser) {
            return
        }

        val deviceId = app.deviceId
        if (deviceId.isNullOrEmpty()) {
            return
        }

        try {
            val version = app.getAppVersion()

            val darkModeEnabled = darkModeHelper.isAppUIDark()
            val timeZoneId = TimeZone.getDefault().id

            val parameters = PostParameters(deviceId, version, darkModeEnabled, timeZoneId)

            // The key combines the user id with the string form of the parameters. A change of
            // user, version, dark mode or time zone therefore forces a resend.
            val comparable = String.format("%d-%s", app.userId, parameters.toString())
            if (prefsHelper.userParameters == comparable) {
                return
            }

            val result = app.setUserParameters(parameters)
            if (result.statusCode == HttpStatus.OK) {
                prefsHelper.userParameters = comparable
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun openHelp(activity: AppCompatActivity) {
        val config = HelpCenterActivity.builder().withContactUsButtonVisible(true).config()
        HelpCenterActivity
                .builder()
                .show(activity, config)
        // Logs the "/help" screen view after the help center is shown.
        app.sendFA(activity, "/help")
    }

    fun openNotifications(activity: AppCompatActivity) {
        // Opens the user screen for the current user with the notifications flag set. The user id
        // is converted to Int for the intent.
        KUserActivity_
                .intent(activity)
                .userId(app.userId.toInt())
                .notifications(true)
                .start()
    }

}
