/*
 * Creates the app's single general notification channel once, right after injection, and posts
 * notifications built by callers. The channel's lights, vibration and sound follow app settings
 * read at creation. From Android O an app cannot change an existing channel's settings, so
 * settings changed later do not reach a channel that already exists.
 */
package com.lantatia.tvshowtime.helper

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication

import java.util.Locale

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.App
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.SystemService

@EBean(scope = EBean.Scope.Singleton)
open class NotificationHelper(base: Context) : ContextWrapper(base) {

    @App
    lateinit var app: TVShowTimeApplication
    @SystemService
    lateinit var notificationManager: NotificationManager

    /**
     * Runs after app and notificationManager are injected, which createChannels needs.
     */
    @AfterInject
    fun init() {
        createChannels()
    }

    /**
     * Builds the notification and posts it; a later call with the same id replaces it.
     */
    fun notify(id: Int, notification: NotificationCompat.Builder) {
        notificationManager.notify(id, notification.build())
    }

    fun getNotificationColor(): Int {
        return Color.YELLOW
    }

    fun getNotificationSound(): Uri {
        // Builds a resource URI from the package name and the raw resource id, formatted with
        // Locale.ENGLISH so the digits stay ASCII.
        val prefix = "android.resource://$packageName/%d"
        return Uri.parse(String.format(Locale.ENGLISH, prefix, R.raw.notif))
    }

    /**
     * Wait 0 ms, vibrate 100 ms, pause 200 ms, vibrate 300 ms.
     */
    fun getNotificationVibrationPattern(): LongArray {
        return longArrayOf(0L, 100L, 200L, 300L)
    }

    private fun createChannels() {
        // Channels exist only from Android O; older versions skip this and use builder settings
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val generalChannelName = resources.getString(R.string.Notifications)
            val generalChannel = NotificationChannel(GENERAL_CHANNEL_ID, generalChannelName,
                    NotificationManager.IMPORTANCE_HIGH)
            generalChannel.setShowBadge(true)
            generalChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            generalChannel.enableLights(app.notificationsLightEnabled())
            generalChannel.lightColor = getNotificationColor()
            generalChannel.vibrationPattern = getNotificationVibrationPattern()
            generalChannel.enableVibration(app.notificationsVibrateEnabled())
            // A null sound makes the channel silent.
            generalChannel.setSound(if (app.notificationsSoundEnabled()) getNotificationSound() else null, null)
            notificationManager.createNotificationChannel(generalChannel)
        }
    }

    companion object {
        /**
         * Notification builders pass this id to post on the general channel.
         */
        const val GENERAL_CHANNEL_ID = "com.lantatia.tvshowtime.GENERAL"
    }
}
