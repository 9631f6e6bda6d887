/*
 * Keeps the user's JWT session tokens current. refreshAuthenticationToken picks one of two
 * background paths: upgrade a legacy access token to a JWT refresh token and then fetch a JWT, or
 * exchange the stored refresh token for a new JWT. The shared token state lives on the app
 * singleton. Each completed path records lastAuthentication and runs the caller's callback. A 401
 * during the exchange clears the refresh token and logs the user out.
 */
package com.lantatia.tvshowtime

import com.auth0.android.jwt.JWT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lantatia.tvshowtime.dialog.LogoutDialogBuilder
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.springframework.http.HttpStatus

@EBean(scope = EBean.Scope.Singleton)
open class KAuthHelper {

    @App
    lateinit var app: TVShowTimeApplication
    @Bean
    lateinit var msUtils: KMicroServicesUtils
    @Bean
    lateinit var logoutHelper: LogoutDialogBuilder

    /**
     * Epoch milliseconds of the last completed refresh; it stays 0 until one completes.
     */
    var lastAuthentication = 0L

    private fun isTokenJwtFormatted(token: String): Boolean {
        // Accepts two dot-separated segments, optionally followed by a dot and a third segment, so
        // an unsigned token also matches.
        return Regex("^[A-Za-z0-9-_=]+\\.[A-Za-z0-9-_=]+\\.?[A-Za-z0-9-_.+/=]*$").matches(token)
    }

    fun isJwtTokenAboutToExpire(): Boolean {
        return try {
            val jwt = JWT(app.jwtToken)
            return jwt.expiresAt?.let {
                // True when under one hour (3,600,000 ms) remains. A token that has already
                // expired gives a negative difference and is also true. A token with no exp claim
                // counts as not expiring.
                it.time - System.currentTimeMillis() < 60 * 60 * 1000L
            } ?: false
        } catch (ex: Exception) {
            ex.printStackTrace()
            // A token that fails to parse reports false, so it is not treated as expiring.
            false
        }
    }

    fun loadAndSaveJwtRefreshToken(onCompleted: (String) -> Unit) {
        try {
            // Blocks the calling thread; upgradeToJwtRefreshToken reaches it from a background
            // thread.
            val response = msUtils.getJwtRefreshToken()
            if (response != null) {
                // onCompleted runs only when a refresh token comes back. A null response, a null
                // field or an exception leaves state unchanged and skips the callback.
                response.jwt_refresh_token?.let {
                    app.jwtRefreshToken = it
                    app.user?.apply {
                        jwtRefreshToken = it
                    }
                    onCompleted(it)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Makes no request when userId is zero or negative. A 401 clears the refresh token and logs
     * out a logged-in user.
     */
    fun loadAndSaveJwtToken(jwtRefreshToken: String, terminal: Boolean = false, onCompleted: () -> Unit = {}): Boolean {
        if (app.userId.toInt() <= 0) {
            return false
        }
        var success = false
        try {
            msUtils.getJwtTokenResponse(jwtRefreshToken, terminal)?.apply {
                // onCompleted runs synchronously before success is assigned; the return value
                // tells whether a new JWT was stored.
                success = if (isSuccessful && body() != null) {
                    body()?.let {
                        app.jwtToken = it.jwt_token
                        onCompleted()
                        true
                    } ?: false
                } else if (code() == HttpStatus.UNAUTHORIZED.value()) {
                    app.jwtRefreshToken = null
                    if (app.isLogged) {
                        FirebaseCrashlytics.getInstance().recordException(Exception("Logging-out: $terminal"))
                        logoutHelper.performLogout(null, false)
                    }
                    false
                } else {
                    false
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            success = false
        }
        return success
    }

    fun needsToUpgradeToJwtRefreshToken(): Boolean {
        var upgrade = false
        if (app.accessToken.isNotEmpty() && app.jwtRefreshToken.isNullOrEmpty()) {
            upgrade = true
        }
        // An access token that is already a JWT is reused as the refresh token
        if (upgrade && isTokenJwtFormatted(app.accessToken)) {
            app.jwtRefreshToken = app.accessToken
            app.user?.apply {
                jwtRefreshToken = app.accessToken
            }
            upgrade = false
        }
        // An access token that is not JWT-shaped forces an upgrade even when a refresh token
        // exists. For example, with accessToken "abc" and a refresh token set, the first check
        // gives false and this check gives true.
        if (!upgrade && !isTokenJwtFormatted(app.accessToken)) {
            upgrade = true
        }
        return upgrade
    }

    fun refreshAuthenticationToken(authenticationCallback: (() -> Unit)? = null) {
        // Only zero is skipped here; a negative id goes on and stops inside loadAndSaveJwtToken.
        if (app.userId != 0) {
            if (needsToUpgradeToJwtRefreshToken()) {
                upgradeToJwtRefreshToken {
                    lastAuthentication = System.currentTimeMillis()
                    authenticationCallback?.invoke()
                }
            } else {
                updateJwtToken {
                    lastAuthentication = System.currentTimeMillis()
                    authenticationCallback?.invoke()
                }
            }
        }
    }

    @Background
    open fun updateJwtToken(onCompleted: () -> Unit = {}) {
        if (needsToUpgradeToJwtRefreshToken()) {
            return
        }
        val jwtRefreshToken = app.jwtRefreshToken
        loadAndSaveJwtToken(jwtRefreshToken, false, onCompleted)
    }

    @Background
    open fun upgradeToJwtRefreshToken(onCompleted: () -> Unit = {}) {
        // The check itself may copy a JWT-shaped access token into the refresh token and return
        // false, ending this path.
        if (!needsToUpgradeToJwtRefreshToken()) {
            return
        }
        loadAndSaveJwtRefreshToken {jwtRefreshToken ->
            loadAndSaveJwtToken(jwtRefreshToken, false, onCompleted)
        }
    }
}
