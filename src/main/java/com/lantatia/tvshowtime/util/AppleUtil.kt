/*
 * Drives Apple account linking and unlinking through a Flutter-backed account screen. linkAccount
 * opens that screen, marks a link as in progress and stores the callbacks. It then calls
 * doLinkAccount, which later asks flutterHelper to link and fires the stored callback. The bean is
 * a singleton, so one in-progress flag and one callback pair are shared by all callers. Every
 * outcome clears that state through resetCallbacks.
 */
package com.lantatia.tvshowtime.util

import android.content.Intent

import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.activity.KFlutterAccountActivity_
import com.lantatia.tvshowtime.constant.AuthProvider
import com.lantatia.tvshowtime.helper.FlutterHelper

import org.androidannotations.annotations.App
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread

@EBean(scope = EBean.Scope.Singleton)
open class AppleUtil {
    @App
    open lateinit var app: TVShowTimeApplication
    @Bean
    open lateinit var flutterHelper: FlutterHelper

    open var linkingInProgress = false

    private var onError: (() -> Unit)? = null
    private var onSuccess: ((String) -> Unit)? = null

    private fun resetCallbacks() {
        linkingInProgress = false
        onSuccess = null
        onError = null
    }

    /**
     * AndroidAnnotations runs this on the UI thread 1000 ms after the call, after the account
     * screen has been started.
     */
    @UiThread(delay = 1000)
    open fun doLinkAccount() {
        flutterHelper.linkSocialAccount(AuthProvider.METHOD.APPLE.toString(), true, {
            onSuccess?.invoke(it)
            resetCallbacks()
        }, {
            onError?.invoke()
            resetCallbacks()
        })
    }

    open fun linkAccount(onSuccess: (String) -> Unit, onError: () -> Unit) {
        // A second request while one is pending is dropped, and its callbacks are never invoked.
        if (linkingInProgress) return
        // With no current activity nothing happens, and neither callback runs.
        app.currentActivity?.let {
            KFlutterAccountActivity_.intent(it).route("/account/apple/link").start().withAnimation(0, 0)
            linkingInProgress = true
            this.onSuccess = onSuccess
            this.onError = onError
            doLinkAccount()
        }
    }

    /**
     * Any activity result is treated as a failure, whatever the codes. The stored error callback
     * runs and the state is cleared.
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        this.onError?.invoke()
        resetCallbacks()
    }

    open fun unlinkAccount(onSuccess: (String) -> Unit, onError: () -> Unit) {
        // Unlinking passes the callbacks straight through and does not touch linkingInProgress or
        // the stored callbacks.
        flutterHelper.linkSocialAccount(AuthProvider.METHOD.APPLE.toString(), false, onSuccess, onError)
    }
}
