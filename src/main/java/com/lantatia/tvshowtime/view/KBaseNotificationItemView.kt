/*
 * Binds a notification to a list row: it loads the display image with a pipeline chosen by the
 * image format, loads the badge icon, fills in the date and the HTML text, then picks what a tap
 * does. A tap can show an update-required dialog when the notification needs a newer app version,
 * open the current user's followers screen for a follow request, or use the listener built from
 * the notification URL. The text view and the whole layout share one tracking object as their tag,
 * and both send taps through openNotification.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KUserActivity
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.event.KNotificationDismissedEvent
import com.lantatia.tvshowtime.helper.TZIntent
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestImage
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestNotification
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_
import org.androidannotations.annotations.EViewGroup

@EViewGroup
open class KBaseNotificationItemView(context: Context) : KFlexibleItemView<RestNotification>(context) {
    /**
     * Read only inside bind to choose the tracking action, so set it before bind: true gives
     * "prf-notification_selected", false gives "prf-notification_from_list_selected".
     */
    open var isFromProfile = false

    /**
     * Order per tap: post the dismissal event, run the chosen action, then send the "Opened
     * notification" API event. When ocl is null, only the event and the API call happen. In the
     * update-required case the action sends its own "Opened notification" event as well, so one
     * tap sends two.
     */
    private fun openNotification(notification: RestNotification, ocl: View.OnClickListener?, v: View) {
        bus.post(KNotificationDismissedEvent(notification, 0))
        ocl?.onClick(v)
        app.sendAPIEvent(notification.notificationType, notification.id, "Opened notification", eventParam)
    }

    open fun bind(notification: RestNotification) {
        val imageUrl = notification.displayImage.url
        // The format sets the Glide transform and where the icon sits on the image's edge. Any
        // format other than SQUARE or PORTRAIT loads the image plainly with no listener, so the
        // icon's circle placement is left unchanged.
        when (notification.displayImage.format) {
            RestImage.ImageFormat.SQUARE -> {
                GlideApp.with(context)
                        .load(imageUrl)
                        .user()
                        .listener(object : RequestListener<Drawable> {
                            // Success and failure set the same placement, so the icon lands in the
                            // same spot whether or not the image loads. Returning false lets Glide
                            // carry on as normal and update the target.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                val layout = findViewById<BaseImageView_>(R.id.icon).layoutParams as ConstraintLayout.LayoutParams
                                layout.circleAngle = 135f
                                // The circle radius is half the image width, so a 96 px wide image
                                // gives 48. At 135 degrees, measured clockwise from the top, the
                                // icon sits toward the lower right.
                                layout.circleRadius = findViewById<ForegroundImageView_>(R.id.image).width / 2
                                return false
                            }

                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                val layout = findViewById<BaseImageView_>(R.id.icon).layoutParams as ConstraintLayout.LayoutParams
                                layout.circleAngle = 135f
                                layout.circleRadius = findViewById<ForegroundImageView_>(R.id.image).width / 2
                                return false
                            }
                        })
                        .into(findViewById<ForegroundImageView_>(R.id.image))
            }
            // Portrait images are taller than wide, so the radius here comes from half the height
            // (a 150 px tall poster gives 75) and the angle is 145 degrees.
            RestImage.ImageFormat.PORTRAIT -> {
                GlideApp.with(context)
                        .load(imageUrl)
                        .poster()
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                val layout = findViewById<BaseImageView_>(R.id.icon).layoutParams as ConstraintLayout.LayoutParams
                                layout.circleAngle = 145f
                                layout.circleRadius = findViewById<ForegroundImageView_>(R.id.image).height / 2
                                return false
                            }

                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                val layout = findViewById<BaseImageView_>(R.id.icon).layoutParams as ConstraintLayout.LayoutParams
                                layout.circleAngle = 145f
                                layout.circleRadius = findViewById<ForegroundImageView_>(R.id.image).height / 2
                                return false
                            }
                        })
                        .into(findViewById<ForegroundImageView_>(R.id.image))
            }
            else -> GlideApp.with(context).load(imageUrl).into(findViewById<ForegroundImageView_>(R.id.image))
        }
        // The icon load runs on its own, apart from the display image load.
        GlideApp.with(context).load(notification.icon).into(findViewById<BaseImageView_>(R.id.icon))
        findViewById<BaseTextView_>(R.id.dateView).text = TZUtils.getAbbreviatedDateSpan(context, notification.notificationDate)
        findViewById<BaseTextView_>(R.id.textView).text = TZUtils.toSpanned(context, notification.html, R.color.primary_text_color)
        // Links are styled on the view after its spanned text has been set.
        TZUtils.linkify(context, findViewById<BaseTextView_>(R.id.textView), R.color.notification_link_text)
        // minVersion is compared as an integer. For example, minVersion 120 with appVersion 118
        // picks the dialog branch. A null minVersion never picks it.
        val ocl = if (notification.minVersion != null && notification.minVersion.toInt() > app.appVersion) {
            View.OnClickListener {
                MaterialDialog.Builder(context)
                        .title(R.string.AppUpdateRequiredTitle)
                        .content(R.string.AppUpdateRequiredMsg)
                        .positiveText(R.string.AppUpdateCTA)
                        .neutralText(R.string.Cancel)
                        .onPositive { _, _ -> TZIntent.openPlayStore(context, context.packageName) }
                        .show()
                // Before the event is sent, it gets requires_update and the current app version.
                val params = eventParam
                params.addProperty("requires_update", true)
                params.addProperty("current_version", app.appVersion)
                app.sendAPIEvent(notification.notificationType, notification.id, "Opened notification", params)
            }
        } else if (notification.isFollowRequested) {
            View.OnClickListener {
                // If app.user is null, the tap does nothing. Otherwise it opens the user screen
                // for the current user's own id with followers selected.
                app.user?.let { user ->
                    KUserActivity_.intent(context)
                            .sync(KUserActivity.Holder.INSTANCE.setUser(RestNewUser(user)))
                            .userId(app.userId.toInt())
                            .followers(true)
                            .start()
                }
            }
        } else {
            // Every other notification gets a listener built from its URL, its image URL and its
            // badge name.
            TZIntent.urlToOnClick(context, notification.url, imageUrl, notification.badgeName)
        }

        val action = if (isFromProfile) {
            "prf-notification_selected"
        } else {
            "prf-notification_from_list_selected"
        }
        // The getters run on each read. The entity is rebuilt from the current app.userId, and
        // data is a fresh deep copy of eventParam, so no reader can change the shared object
        // through it.
        val trackingData = object : TrackingHelper.TrackingData() {
            override val action: String get() {
                return action
            }

            override val entity: RestNewUser get() {
                return RestNewUser(app.userId.toInt())
            }

            override val data: JsonObject? get() {
                return eventParam.deepCopy()
            }
        }
        // Both the text view and the container get the same tag and the same handler, so a tap on
        // either goes through openNotification.
        with(findViewById<BaseTextView_>(R.id.textView)) {
            tag = trackingData
            setOnClick { openNotification(notification, ocl, it) }
        }
        with(findViewById<BaseConstraintLayout_>(R.id.notifLayout)) {
            tag = trackingData
            setOnClick { openNotification(notification, ocl, it) }
        }
    }
}
