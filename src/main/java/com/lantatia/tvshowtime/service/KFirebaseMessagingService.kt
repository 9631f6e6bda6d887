/*
 * Handles Firebase push messages and token refreshes for the app. A message that Braze claims
 * stops there. Otherwise the code records the receive time, honours the user's notification
 * setting, raises the launcher badge count while the app is in the background, and, if the user is
 * already looking at the notifications screen, only posts a KNotificationEvent. In every other
 * case it parses the JSON under the "data" key and passes the fields to prepareNotification. That
 * method loads optional images with Glide, and each of its branches ends in exactly one
 * prepareStyle call followed by one doNotify call, which builds the tap intent and shows the
 * notification through notificationHelper.
 */
package com.lantatia.tvshowtime.service

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.appsflyer.AppsFlyerLib
import com.braze.push.BrazeFirebaseMessagingService
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.activity.KMainActivity
import com.lantatia.tvshowtime.activity.KUserActivity
import com.lantatia.tvshowtime.activity.KWebViewActivity_
import com.lantatia.tvshowtime.adapter.KMainPagerAdapter
import com.lantatia.tvshowtime.event.KBadgeEvent
import com.lantatia.tvshowtime.event.KNotificationEvent
import com.lantatia.tvshowtime.helper.NotificationHelper
import com.lantatia.tvshowtime.helper.PrefsHelper

import java.util.Random

import me.leolin.shortcutbadger.ShortcutBadger

import org.androidannotations.annotations.App
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EService
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

@EService
open class KFirebaseMessagingService : FirebaseMessagingService() {

    @App
    lateinit var app: TVShowTimeApplication
    @Bean
    lateinit var notificationHelper: NotificationHelper
    @EventBusGreenRobot
    lateinit var bus: EventBus
    @Bean
    lateinit var prefsHelper: PrefsHelper

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // When Braze recognises the message as its own, it handles it, and none of the steps below
        // run, not even the receive-time update.
        if (BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, message))
            return
        // Runs before the enabled check, so the receive time is recorded even when notifications
        // are turned off.
        prefsHelper.updateNotifReceiveTime()
        // Check if user has notifications enabled first
        if (!app.notificationsEnabled()) {
            return
        }
        if (!app.isAppOnForeground(this)) {
            // Increase notifications count; only update the launcher badge when it is positive
            app.setNotificationsCount(app.notificationsCount() + 1)
            // The badge is skipped when the count is zero or negative after the increment, for
            // example a stored -1 that becomes 0.
            if (app.notificationsCount() > 0)
                ShortcutBadger.applyCount(app, app.notificationsCount())
        }
        // These early returns come after the badge count has already been raised; they replace the
        // system notification with an in-app event.
        val activity = app.currentActivity
        if (activity is KMainActivity) {
            if(activity.currentPage == KMainPagerAdapter.PAGES.PROFILE.ordinal) {
                notifyNotification(true)
                return
            }
        } else if (activity is KUserActivity) {
            if(activity.isOnNotificationsScreen) {
                notifyNotification(true)
                return
            }
        }
        // Each field keeps its null or false default unless the payload has the matching key.
        var msg: String? = null
        var url: String? = null
        var image: String? = null
        var thumbnail: String? = null
        var auth = false
        var notification_id: String? = null
        // The payload is a JSON string stored under the "data" key; if that key is absent, nothing
        // is shown.
        val data = message.data.get("data")
        if (data != null) {
            try {
                val jObj = JSONObject(data)
                // getString throws when "action" is missing, which sends control to the catch
                // below, so no notification is shown.
                val action = jObj.getString("action")
                // Any other action value is ignored without a log.
                if ("com.lantatia.tvshowtime.NOTIFICATION" == action) {
                    if (jObj.has("loc-key")) {
                        msg = jObj.getString("loc-key")
                    }
                    if (jObj.has("url")) {
                        url = jObj.getString("url")
                    }
                    if (jObj.has("image")) {
                        image = jObj.getString("image")
                    }
                    if (jObj.has("thumbnail")) {
                        thumbnail = jObj.getString("thumbnail")
                    }
                    if (jObj.has("auth")) {
                        // Only the integer 1 enables auth; a value that is not numeric throws and
                        // drops the whole message.
                        auth = (jObj.getInt("auth") == 1)
                    }
                    if (jObj.has("notification_id")) {
                        notification_id = jObj.getString("notification_id")
                    }
                    prepareNotification(msg, url, image, thumbnail, auth, notification_id)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * A refreshed token goes both to the app's own registration and to AppsFlyer's uninstall
     * tracking.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        app.registerDeviceToken(newToken)
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, newToken);
    }

    /**
     * Runs on the main thread because Glide's into() has to be called from there.
     */
    @UiThread
    open fun prepareNotification(msg: String?, url: String?, image: String?, thumbnail: String?, auth: Boolean, notification_id: String?) {
        val mBuilder = NotificationCompat.Builder(this, "com.lantatia.tvshowtime.GENERAL")
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setContentText(msg)
        // Before API 24 the title is set explicitly to the upper-cased app name.
        if (Build.VERSION.SDK_INT < 24)
            mBuilder.setContentTitle(getString(R.string.TVShowTimeAppName).toUpperCase())
        if (image != null) {
            // The large icon is downscaled to the platform's large-icon size; the thumbnail below
            // is loaded at full size.
            val height = resources.getDimension(android.R.dimen.notification_large_icon_height).toInt()
            val width = resources.getDimension(android.R.dimen.notification_large_icon_width).toInt()
            GlideApp.with(this)
                    .asBitmap()
                    .load(image).override(width, height)
                    .into(object : SimpleTarget<Bitmap>() {
                        // The large icon is set first; the thumbnail, when present, then becomes
                        // the big picture.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            mBuilder.setLargeIcon(resource)
                            if (thumbnail != null) {
                                GlideApp.with(this@KFirebaseMessagingService)
                                        .asBitmap()
                                        .load(thumbnail)
                                        .into(object : SimpleTarget<Bitmap>() {
                                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                                prepareStyle(mBuilder, msg, resource)
                                                doNotify(mBuilder, url, auth, notification_id)
                                            }

                                            // If the thumbnail fails, the notification still shows
                                            // with the text style and keeps the large icon.
                                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                                prepareStyle(mBuilder, msg, null)
                                                doNotify(mBuilder, url, auth, notification_id)
                                            }
                                        })
                            } else {
                                prepareStyle(mBuilder, msg, null)
                                doNotify(mBuilder, url, auth, notification_id)
                            }
                        }

                        // If the large icon fails, any thumbnail is skipped and only the text
                        // style is used.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            prepareStyle(mBuilder, msg, null)
                            doNotify(mBuilder, url, auth, notification_id)
                        }
                    })
        } else {
            prepareStyle(mBuilder, msg, null)
            doNotify(mBuilder, url, auth, notification_id)
        }
    }

    /**
     * With a bitmap the expanded view shows the picture; without one it shows the full message as
     * big text.
     */
    internal fun prepareStyle(mBuilder: NotificationCompat.Builder, msg: String?, bitmap: Bitmap?) {
        if (bitmap != null) {
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
            if (Build.VERSION.SDK_INT < 24) {
                bigPictureStyle.setBigContentTitle(getString(R.string.TVShowTimeAppName).toUpperCase())
                bigPictureStyle.setSummaryText(msg)
            }
            mBuilder.setStyle(bigPictureStyle)
        } else {
            val bigTextStyle = NotificationCompat.BigTextStyle()
                    .bigText(msg)
            if (Build.VERSION.SDK_INT < 24) {
                bigTextStyle.setBigContentTitle(getString(R.string.TVShowTimeAppName).toUpperCase())
            }
            mBuilder.setStyle(bigTextStyle)
        }
    }

    internal fun doNotify(mBuilder: NotificationCompat.Builder, url: String?, auth: Boolean, notification_id: String?) {
        try {
            if (url != null && Regex("tvst://user/(\\d+)/badges.*").matches(url)) {
                // A user who is not logged in gets nothing for badge URLs: no system notification
                // and no KNotificationEvent.
                if (!app.isLogged()) {
                    return
                }
                val uri = Uri.parse(url)
                val segments = uri.pathSegments
                if (segments.size > 0) {
                    // A digit run too large for an Int throws here, and the outer catch then drops
                    // the notification.
                    val user_id = Integer.parseInt(segments[0])
                    notifyBadge(user_id)
                }
            }
            notifyNotification(true)
            mBuilder.setAutoCancel(true)
            if (app.notificationsLightEnabled()) {
                // Lights stay on for 1000 ms and off for 1000 ms.
                mBuilder.setLights(notificationHelper.getNotificationColor(), 1000, 1000)
            }
            if (app.notificationsVibrateEnabled()) {
                mBuilder.setVibrate(notificationHelper.getNotificationVibrationPattern())
            }
            if (app.notificationsSoundEnabled()) {
                mBuilder.setSound(notificationHelper.getNotificationSound())
            }
            // A plain ACTION_VIEW intent gets data only when both url and notification_id are
            // present.
            var notificationIntent = Intent(Intent.ACTION_VIEW)
            if (url != null && notification_id != null) {
                notificationIntent.data = Uri.parse(url)
                notificationIntent.putExtra("notification_id", notification_id)
            }
            // With auth, the URL opens in the web view activity instead, and notification_id is
            // not passed on.
            if (auth && url != null) {
                notificationIntent = Intent(this, KWebViewActivity_::class.java)
                notificationIntent.putExtra("url", url)
            }
            // The same random value is the PendingIntent request code and the notification id.
            // Distinct codes keep FLAG_UPDATE_CURRENT from overwriting the extras of other pending
            // notifications; an equal value would replace the earlier one.
            val notifId = Random().nextInt()
            val contentIntent = PendingIntent.getActivity(this, notifId, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            mBuilder.setContentIntent(contentIntent)
            notificationHelper.notify(notifId, mBuilder)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * With REUSE the method runs at once when the caller is already on the main thread; otherwise
     * it is posted there.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun notifyNotification(hasNotif: Boolean) {
        bus.post(KNotificationEvent(hasNotif))
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun notifyBadge(userId: Int) {
        // Subscribers receive the user id taken from the badge URL.
        bus.post(KBadgeEvent(userId))
    }

}
