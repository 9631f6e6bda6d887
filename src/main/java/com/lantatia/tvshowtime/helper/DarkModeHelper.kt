/*
 * Applies the app-wide night mode from two stored preferences, the sync-with-system flag and a
 * manual dark flag, and reports the effective result. The sync flag wins over the manual one both
 * in initDarkMode and in getFlutterDarkModeParam. Both update methods write preferences, reapply
 * through initDarkMode, save user parameters and post a KDarkModeChangedEvent in that order,
 * returning early when nothing changes.
 */
package com.lantatia.tvshowtime.helper

import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.event.KDarkModeChangedEvent
import org.androidannotations.annotations.App
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.greenrobot.eventbus.EventBus

@EBean(scope = EBean.Scope.Singleton)
open class DarkModeHelper
{

    @App
    lateinit var app: TVShowTimeApplication

    @Bean
    lateinit var prefsHelper: PrefsHelper

    @Bean
    lateinit var userHelper: UserHelper

    @EventBusGreenRobot
    lateinit var bus: EventBus

    val supportSystemDarkMode: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    private fun isSystemDark(): Boolean {
        // Keeps only the night bits of uiMode; an undefined night state counts as light.
        val uiMode = app.applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (uiMode) {
            Configuration.UI_MODE_NIGHT_NO -> return false
            Configuration.UI_MODE_NIGHT_YES -> return true
            else -> return false
        }
    }

    // With sync and manual dark both on, this returns "auto".
    fun getFlutterDarkModeParam(): String {
        return when {
            prefsHelper.syncDarkModeWithSystem == true -> {
                "auto"
            }
            prefsHelper.manualDarkMode == true -> {
                "dark"
            }
            else -> {
                "light"
            }
        }
    }

    fun initDarkMode() {
        AppCompatDelegate.setDefaultNightMode(
                if (prefsHelper.syncDarkModeWithSystem) {
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                } else if (prefsHelper.manualDarkMode) {
                    AppCompatDelegate.MODE_NIGHT_YES
                } else {
                    AppCompatDelegate.MODE_NIGHT_NO
                })
    }

    fun isAppUIDark(): Boolean {
        // Follow-system counts as dark only when the current configuration is night. Any mode not
        // checked here gives false.
        val defaultNightMode = AppCompatDelegate.getDefaultNightMode()
        val result = (defaultNightMode == AppCompatDelegate.MODE_NIGHT_YES) ||
                (defaultNightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) && isSystemDark()
        return result
    }

    fun updateDarkModeSync(sync: Boolean) {
        if (prefsHelper.syncDarkModeWithSystem == sync) {
            return
        }
        prefsHelper.syncDarkModeWithSystem = sync
        initDarkMode()
        userHelper.saveUserParameters()
        // Under sync the event carries the result the system setting decides.
        bus.post(KDarkModeChangedEvent(isAppUIDark()))
    }

    fun updateManualDarkMode(darkMode: Boolean) {
        // Returns early only when manual mode is already active with the same value. Leaving sync
        // mode always goes through.
        if (prefsHelper.syncDarkModeWithSystem == false && prefsHelper.manualDarkMode == darkMode) {
            return
        }
        prefsHelper.syncDarkModeWithSystem = false
        prefsHelper.manualDarkMode = darkMode
        initDarkMode()
        userHelper.saveUserParameters()
        // With sync now off, darkMode alone is the effective state.
        bus.post(KDarkModeChangedEvent(darkMode))
    }

}
