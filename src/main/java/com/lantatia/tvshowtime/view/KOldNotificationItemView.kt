/*
 * Binds one notification into a list row by loading its image and icon with Glide, filling in the
 * date and the HTML text with links, and choosing a click action. bind does all of the setup. Both
 * the text view and the whole row send clicks through openNotification, which tracks the
 * selection, posts a dismissal event on the bus, runs the chosen listener and then sends an
 * "Opened notification" API event. For square and portrait images, Glide listeners move the icon
 * onto a circle around the image after the load succeeds or fails.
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
import com.tmtron.greenannotations.EventBusGreenRobot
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
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup
open class KOldNotificationItemView(context: Context) : KBaseItemView<RestNotification>(context) {
    @EventBusGreenRobot
    lateinit var bus: EventBus
    /**
     * Only picks which tracking event name openNotification sends, so set it before any click is
     * handled.
     */
    var isFromProfile: Boolean = false

    /**
     * The steps run in a fixed order: tracking, dismissal event, click action, then API event. A
     * null ocl skips only the click action.
     */
    private fun openNotification(
        notification: RestNotification,
        ocl: View.OnClickListener?,
        v: View
    ) {
        val eventName =
            if (isFromProfile) "prf-notification_selected" else "prf-notification_from_list_selected"
        // The tracker gets a deep copy of eventParam, while the API event below gets eventParam
        // itself.
        trackingHelper.track(
            eventName,
            eventParam.deepCopy(),
            RestNewUser(app.userId.toInt())
        )
        // This is posted before the click action runs, so it is sent even when ocl is null.
        bus.post(
            KNotificationDismissedEvent(
                notification,
                0
            )
        )
        ocl?.onClick(v)
        app.sendAPIEvent(
            notification.notificationType, notification.id, "Opened notification", eventParam
        )
    }

    fun bind(notification: RestNotification) {
        val image = notification.displayImage
        val imageUrl = image.url
        // The icon sits on the image's edge; its circle position depends on the image shape
        when (image.format) {
            RestImage.ImageFormat.SQUARE -> {
                GlideApp.with(context)
                    .load(imageUrl).user()
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The icon's circle constraint is set again each time a load finishes,
                            // using the image view's size at that moment.
                            val lp = findViewById<BaseImageView_>(R.id.icon)
                                .layoutParams as ConstraintLayout.LayoutParams
                            lp.circleAngle = 135f
                            // For example, a 120 px wide image gives a radius of 60, which puts
                            // the icon at 135 degrees on that circle. If the view has not been
                            // laid out yet, its width is 0 and the radius becomes 0.
                            lp.circleRadius = findViewById<ForegroundImageView_>(R.id.image).width / 2
                            // Returning false lets Glide go on with its usual handling of the
                            // target.
                            return false
                        }

                        // A failed load places the icon the same way, so the icon's position does
                        // not depend on whether the image arrived.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            val lp = findViewById<BaseImageView_>(R.id.icon)
                                .layoutParams as ConstraintLayout.LayoutParams
                            lp.circleAngle = 135f
                            lp.circleRadius = findViewById<ForegroundImageView_>(R.id.image).width / 2
                            return false
                        }

                    })
                    .into(findViewById<ForegroundImageView_>(R.id.image))
            }
            RestImage.ImageFormat.PORTRAIT -> {
                GlideApp.with(context).load(imageUrl).poster()
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            val lp = findViewById<BaseImageView_>(R.id.icon)
                                .layoutParams as ConstraintLayout.LayoutParams
                            // Portrait images use the half height and a 145 degree angle instead,
                            // so a 180 px tall poster gives a radius of 90.
                            lp.circleAngle = 145f
                            lp.circleRadius = findViewById<ForegroundImageView_>(R.id.image).height / 2
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            val lp = findViewById<BaseImageView_>(R.id.icon)
                                .layoutParams as ConstraintLayout.LayoutParams
                            lp.circleAngle = 145f
                            lp.circleRadius = findViewById<ForegroundImageView_>(R.id.image).height / 2
                            return false
                        }
                    })
                    .into(findViewById<ForegroundImageView_>(R.id.image))
            }
            else -> {
                // Other formats load with no listener and leave the icon's circle constraint as it
                // is.
                GlideApp.with(context).load(imageUrl)
                    .into(findViewById<ForegroundImageView_>(R.id.image))
            }
        }
        GlideApp.with(context)
            .load(notification.icon)
            .into(findViewById<BaseImageView_>(R.id.icon))

        findViewById<BaseTextView_>(R.id.dateView).text =
            TZUtils.getAbbreviatedDateSpan(context, notification.notificationDate)
        findViewById<BaseTextView_>(R.id.textView).text = TZUtils.toSpanned(
            context, notification.html, R.color.primary_text_color
        )
        // Applied to the text view after its HTML text has been set.
        TZUtils.linkify(
            context, findViewById<BaseTextView_>(R.id.textView), R.color.notification_link_text
        )

        // Notifications needing a newer app version prompt for an update instead
        val ref = when {
            // For example, a minVersion of 120 against an appVersion of 118 shows the update
            // dialog instead of opening the notification.
            notification.minVersion != null && notification.minVersion!!.toInt() > app.appVersion -> {
                View.OnClickListener {
                    MaterialDialog.Builder(context).title(R.string.AppUpdateRequiredTitle)
                        .content(R.string.AppUpdateRequiredMsg)
                        .positiveText(R.string.AppUpdateCTA)
                        .neutralText(R.string.Cancel).onPositive { _, _ ->
                            TZIntent.openPlayStore(
                                context, context.packageName
                            )
                        }.show()
                    // Adds the update flags before sending. Because openNotification also sends
                    // its own API event after running this listener, one click sends two "Opened
                    // notification" events, and only this first one carries the flags.
                    val ep = eventParam
                    ep.addProperty("requires_update", true)
                    ep.addProperty("current_version", app.appVersion)
                    app.sendAPIEvent(
                        notification.notificationType, notification.id, "Opened notification", ep
                    )
                }
            }
            // Opens the current user's followers list. If app.user is null, the click does nothing
            // beyond what openNotification does.
            notification.isFollowRequested -> View.OnClickListener {
                app.user?.also {
                    val sync = KUserActivity.Holder.INSTANCE.setUser(RestNewUser(it))
                    KUserActivity_.intent(context).userId(app.userId.toInt())
                        .sync(sync)
                        .followers(true)
                        .start()
                }
            }
            else -> {
                // Every other notification gets the listener TZIntent builds from its URL, the
                // image URL and the badge name.
                TZIntent.urlToOnClick(
                    context, notification.url, imageUrl, notification.badgeName
                )
            }
        }
        // The text view gets the same handler as the row, so clicks on either one follow the same
        // path.
        findViewById<BaseTextView_>(R.id.textView).setOnClick {
            openNotification(notification, ref, it)
        }

        findViewById<BaseConstraintLayout_>(R.id.notifLayout).setOnClick {
            openNotification(notification, ref, it)
        }
    }
}
