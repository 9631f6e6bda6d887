/*
 * Answers HTTP 401 replies from OkHttp by refreshing the JWT once and retrying the request with
 * the new bearer token. It is an AndroidAnnotations singleton with the application injected into
 * it.
 */
package com.lantatia.tvshowtime.rest

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lantatia.tvshowtime.KAuthHelper
import com.lantatia.tvshowtime.TVShowTimeApplication
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.androidannotations.annotations.App
import org.androidannotations.annotations.EBean
import org.springframework.http.HttpStatus

@EBean(scope = EBean.Scope.Singleton)
class TokenAuthenticator : Authenticator {
    @App
    lateinit var app: TVShowTimeApplication

    /**
     * OkHttp calls this with the failed response: a returned request is sent in its place, and
     * null gives up. The check priorResponse() == null limits this to the first attempt, so a
     * retry that again gets 401 is not refreshed a second time.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        // Requests marked as terminal are never retried with a refreshed token
        if (response.code() == HttpStatus.UNAUTHORIZED.value() && response.request().header("TVT_TERMINAL") != "true" && response.priorResponse() == null) {
            // Only the header names are logged, not their values.
            FirebaseCrashlytics.getInstance().log(response.request().headers().names().toString())
            FirebaseCrashlytics.getInstance().recordException(Exception("Unauthorized: ${response.request().url()}"))
            val authHelper: KAuthHelper = app.authHelper
            val refreshToken = app.jwtRefreshToken
            // app.jwtToken is read only after the refresh reports success. If the refresh returns
            // false, the method falls through to null and the 401 reaches the caller.
            if (authHelper.loadAndSaveJwtToken(refreshToken, true)) {
                return response.request().newBuilder()
                    .header("Authorization", "Bearer ${app.jwtToken}")
                    .build()
            }
        }
        return null
    }
}
