/*
 * Reports the device's country and language codes as a singleton. The country is the configuration
 * locale's country, replaced by the mobile network's country outside debug builds; the languages
 * come from the first default locale, with userLanguage preferring the signed-in user's saved
 * lang.
 */
package com.lantatia.tvshowtime.helper

import android.telephony.TelephonyManager

import androidx.core.os.LocaleListCompat

import com.lantatia.tvshowtime.TVShowTimeApplication

import org.androidannotations.annotations.App
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.SystemService

@EBean(scope = EBean.Scope.Singleton)
open class LangHelper {

    @App
    lateinit var app: TVShowTimeApplication
    @SystemService
    lateinit var telephonyManager: TelephonyManager

    val systemCountry: String get() {
        var country = app.resources.configuration.locale.country
        // Debug builds always keep the locale country.
        if (!app.isDebug) {
            try {
                val simCountry = telephonyManager.networkCountryIso
                // A null or empty network value keeps the locale country, and any exception is
                // printed and ignored.
                if (simCountry != null && simCountry.isNotEmpty()) country = simCountry
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return country
    }

    fun getSystemLanguage(withCountryCode: Boolean = false) : String {
        val defLanguageTag = LocaleListCompat.getDefault().get(0)
        // With the country it returns a full tag such as "en-US", without it just "en".
        return if (withCountryCode) LocaleListCompat.create(defLanguageTag).toLanguageTags() else defLanguageTag.language
    }

    val userLanguage: String get() {
        val defLanguageTag = LocaleListCompat.getDefault().get(0)
        return app.user?.lang ?: defLanguageTag.language
    }
}
