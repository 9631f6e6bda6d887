/*
 * Lets JavaScript in a web view share content: share forwards the title, text and url to
 * TZIntent.share with the app's current activity.
 */
package com.lantatia.tvshowtime.util

import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.helper.TZIntent
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

@EBean(scope = EBean.Scope.Singleton)
open class JavaScriptShareInterface {
    @App
    open lateinit var app: TVShowTimeApplication

    @Bean
    open lateinit var tzIntent: TZIntent

    @Suppress("UNUSED")
    @JavascriptInterface
    open fun share(title: String?, text: String?, url: String?){
        app.currentActivity?.let {
            // If there is no current activity, nothing happens; if it isn't an AppCompatActivity,
            // null is passed instead.
            tzIntent.share(it as? AppCompatActivity, title, text, url, null, null)
        }
    }

}
