/*
 * Runs Google sign-in to get a server auth code, and opens video links. authorize records one
 * pending callback, builds the sign-in client from the current activity on first use and starts
 * the sign-in screen with the GOOGLE_SIGN_IN request code. That activity result must then be
 * passed to handleAuth. handleAuth reports a GoogleResult and clears the callback so a new sign-in
 * can start. openVideo tries the standalone YouTube player and otherwise opens the link in the
 * in-app web view.
 */
package com.lantatia.tvshowtime.util

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.youtube.player.YouTubeStandalonePlayer
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.activity.KWebViewActivity_
import com.lantatia.tvshowtime.constant.AppRequest
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.BaseAuthResult
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread

/**
 * Singleton, so the pending callback and the client are shared by every caller.
 */
@EBean(scope = EBean.Scope.Singleton)
open class GoogleUtil {
    @App
    lateinit var app: TVShowTimeApplication

    private var client: GoogleSignInClient? = null
    /**
     * Non-null while a sign-in is in progress; it blocks a second authorize until handleAuth
     * clears it.
     */
    private var onAuthComplete: ((GoogleUtil.GoogleResult) -> Unit)? = null

    /**
     * Requests email, the two scopes named in resources, and a server auth code for the configured
     * client id.
     */
    private fun initGoogleClient(activity: Activity) {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(
                Scope(activity.getString(R.string.google_auth_birthday_scope)),
                Scope(activity.getString(R.string.google_auth_gender_scope))
            )
            .requestServerAuthCode(activity.getString(R.string.google_client_id))
            .build()

        client = GoogleSignIn.getClient(activity, gso)
    }

    @Background
    open fun authorize(onAuthComplete: (GoogleResult) -> Unit) {
        // Check-and-set under the lock, so only one caller registers; later callers return while a
        // sign-in is pending and their callbacks are never invoked.
        synchronized(this) {
            if(this.onAuthComplete != null)
                return

            this.onAuthComplete = onAuthComplete
        }

        // With no current activity, nothing starts, yet the callback stays registered, so later
        // authorize calls return early until handleAuth runs.
        app.currentActivity?.let {
            if(client == null)
                initGoogleClient(it)

            it.startActivityForResult(client?.signInIntent, AppRequest.Codes.GOOGLE_SIGN_IN)
        }
    }

    @UiThread
    open fun handleAuth(intent: Intent) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
        try {
            // getResult throws ApiException when sign-in failed.
            val account = task.getResult(ApiException::class.java)

            onAuthComplete?.let {
                if(account != null)
                    // On success, jwt carries the server auth code and error is null.
                    it.invoke(GoogleUtil.GoogleResult(account.serverAuthCode, null))
                else
                    onAuthComplete?.invoke(GoogleUtil.GoogleResult(null, "fail"))
            }
        } catch (e: ApiException) {
            // 12501: the user cancelled the sign-in
            if(e.statusCode == 12501)
                onAuthComplete?.invoke(GoogleUtil.GoogleResult(null, "canceled"))
            else
                onAuthComplete?.invoke(GoogleUtil.GoogleResult(null, e.message))
        }

        // Clearing after the callbacks reopens authorize for the next sign-in.
        synchronized(this) { onAuthComplete = null }
    }

    open fun openVideo(activity: AppCompatActivity?, url: String?) {
        val videoId = TZUtils.getYoutubeVideoId(url)
        // Without a YouTube video id, the raw url goes straight to the web view.
        if (videoId != null) {

            try {
                // Starts at 0 ms with autoplay on and lightbox mode off.
                val intent = YouTubeStandalonePlayer.createVideoIntent(
                    activity, activity?.getString(R.string.app_name), videoId,0, true, false
                )
                activity?.startActivity(intent)
            } catch (e : Exception) {
                e.printStackTrace()
                KWebViewActivity_
                    .intent(activity)
                    .url(url)
                    .start()
            }
        } else {
            KWebViewActivity_
                .intent(activity)
                .url(url)
                .start()
        }
    }

    /**
     * handleAuth sets error to "fail", "canceled" or the exception message on failure, and leaves
     * it null on success.
     */
    data class GoogleResult(val jwt: String?, val error: String?) : BaseAuthResult()
}
