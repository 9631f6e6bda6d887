/*
 * Binds one user entry of the activity feed: the name, a hashtag for the show of the first
 * activity, an icon for the activity type, the avatar and a tap action. Two modes are chosen from
 * the adapter. For-you mode always posts a selection event on tap. The default mode gives user id
 * -1 the app logo, and uses the entry's activated flag to choose between opening the profile and
 * posting a selection event.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatImageView
import android.view.View
import android.widget.FrameLayout
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KBaseAdapter.Entry
import com.lantatia.tvshowtime.adapter.KForYouUserActivitiesAdapter
import com.lantatia.tvshowtime.event.UserActivitySelectedEvent
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.widget.ForegroundImageView
import com.lantatia.tvshowtime.widget.TZTextView
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(value = R.layout.item_feed_activity)
open class KUserActivitiesItemView(context: Context) : KOldUserItemView(context) {

    @EventBusGreenRobot
    lateinit var bus: EventBus

    override fun bind(adapter: KBaseAdapter<RestUser, *>, position: Int, entry: Entry<RestUser>?) {
        super.bind(adapter, position, entry)
        // For-you mode needs both an adapter of type KForYouUserActivitiesAdapter and its isForYou
        // flag; any other adapter uses the default mode.
        var forYou = adapter is KForYouUserActivitiesAdapter && adapter.isForYou
        //set activity
        entry?.data?.let {
            user ->
            setActivity(user, forYou)
            findViewById<TZTextView>(R.id.userName).text = user.name
            // Cleared first, so the text stays empty when no branch below sets it, for example
            // when the first activity has neither a show nor episodes.
            findViewById<TZTextView>(R.id.showName).text = ""

            if (user.activities.isNotEmpty()) {
                // User id -1 takes its label from its own hashtag instead of from an activity's
                // show.
                if (user.id == -1) {
                    findViewById<TZTextView>(R.id.showName).text = user.hashtag
                } else
                    user.activities[0].show?.let {
                        findViewById<TZTextView>(R.id.showName).text = user.activities[0].show.toHashTag()
                    } ?: run {
                    if (user.activities[0].episodes.isNotEmpty()) {
                        findViewById<TZTextView>(R.id.showName).text = user.activities[0].episodes[0].show?.toHashTag()
                    }
                }
            }
            // Stays 1.0 except for non-activated rows in the default mode, and is written to the
            // layout on every bind that has data.
            var alpha = 1.0f
            if (forYou) {
                GlideApp.with(context)
                        .load(user.smallImage)
                        .user()
                        .into(findViewById<ForegroundImageView>(R.id.userImage))
                // In for-you mode the tap always posts the two-argument selection event, whatever
                // the activated flag says.
                findViewById<FrameLayout>(R.id.layout).setOnClickListener {
                    bus.post(UserActivitySelectedEvent(user, position))
                }
                findViewById<TZTextView>(R.id.showName).visibility = View.VISIBLE
                findViewById<View>(R.id.userStatus).visibility = View.GONE
            } else {
                // User id -1 shows the app logo with a transparent foreground, and its status
                // background turns red when its first activity is a warning call to action.
                if (user.id == -1) {
                    findViewById<ForegroundImageView>(R.id.userImage).setImageDrawable(
                            VectorDrawableCompat.create(resources, R.drawable.ic_t_logo_icon, context.theme)
                    )
                    findViewById<ForegroundImageView>(R.id.userImage).foreground = ContextCompat.getDrawable(context, R.drawable.transparent)
                    val userActivityBgDrawable = if (user.activities.isNotEmpty()) {
                        if (user.activities[0].isWarningCTA)
                            R.drawable.user_activity_vif_red_background
                        else
                            R.drawable.user_activity_vif_selected_background
                    } else
                        R.drawable.user_activity_vif_selected_background
                    findViewById<View>(R.id.userStatus).setBackgroundResource(userActivityBgDrawable)
                } else {
                    GlideApp.with(context)
                            .load(user.smallImage)
                            .user()
                            .into(findViewById<ForegroundImageView>(R.id.userImage))
                    findViewById<ForegroundImageView>(R.id.userImage).foreground = ContextCompat.getDrawable(context, R.drawable.selectable_rounded_item_foreground)
                    findViewById<View>(R.id.userStatus).setBackgroundResource(R.drawable.user_activity_selected_background)
                }

                // entry cannot be null here, since the enclosing let runs only for non-null entry
                // data. Activated rows show the status view and open the profile, except user -1,
                // whose click listener is removed.
                if (entry.activated) {
                    if (user.id != -1) {
                        findViewById<FrameLayout>(R.id.layout).setOnClickListener {
                            KUserActivity_.intent(context).userId(user.id).newUser(RestNewUser(user)).start()
                        }
                    } else {
                        findViewById<FrameLayout>(R.id.layout).setOnClickListener(null)
                    }
                    findViewById<TZTextView>(R.id.showName).visibility = View.INVISIBLE
                    findViewById<View>(R.id.userStatus).visibility = View.VISIBLE
                } else {
                    // Non-activated rows post the selection event with true as the third argument,
                    // are dimmed to half opacity and show the hashtag instead of the status.
                    findViewById<FrameLayout>(R.id.layout).setOnClickListener {
                        bus.post(UserActivitySelectedEvent(user, position, true))
                    }
                    alpha = 0.5f
                    findViewById<TZTextView>(R.id.showName).visibility = View.VISIBLE
                    findViewById<View>(R.id.userStatus).visibility = View.GONE
                }
            }
            findViewById<FrameLayout>(R.id.layout).alpha = alpha
        }
    }

    private fun setActivity(user: RestUser, isForYou: Boolean) {
        // a user without activity list is left untouched
        val activities = user.activities ?: return
        if (activities.isNotEmpty()) {
            val activity = activities[0]
            // The shadow is enabled for a new or giveaway first activity, so a giveaway that is
            // not new still gets the shadow but no icon.
            findViewById<View>(R.id.shadowImage).isEnabled = activity.isNew || activity.isGiveAway
            // Branch order decides the icon when several flags are set. A warning call to action
            // counts only in for-you mode and wins there; then come watched, comment, meme and
            // follow. For example, an activity that is both watch and comment shows the watched
            // icon.
            when {
                isForYou && activity.isWarningCTA -> {
                    findViewById<AppCompatImageView>(R.id.activityIcon).setImageResource(R.drawable.ic_exclamation_icon)
                    findViewById<AppCompatImageView>(R.id.activityIcon).visibility = View.VISIBLE
                }
                activity.isWatch -> {
                    findViewById<AppCompatImageView>(R.id.activityIcon).setImageResource(R.drawable.ic_activity_watched)
                    findViewById<AppCompatImageView>(R.id.activityIcon).visibility = View.VISIBLE
                }
                activity.isComment -> {
                    findViewById<AppCompatImageView>(R.id.activityIcon).setImageResource(R.drawable.ic_activity_comment)
                    findViewById<AppCompatImageView>(R.id.activityIcon).visibility = View.VISIBLE
                }
                activity.isMeme -> {
                    findViewById<AppCompatImageView>(R.id.activityIcon).setImageResource(R.drawable.ic_activity_meme)
                    findViewById<AppCompatImageView>(R.id.activityIcon).visibility = View.VISIBLE
                }
                activity.isFollow -> {
                    findViewById<AppCompatImageView>(R.id.activityIcon).setImageResource(R.drawable.ic_activity_followed)
                    findViewById<AppCompatImageView>(R.id.activityIcon).visibility = View.VISIBLE
                }
                activity.isGiveAway -> {
                    findViewById<AppCompatImageView>(R.id.activityIcon).visibility = View.GONE
                }
                else -> {
                    findViewById<AppCompatImageView>(R.id.activityIcon).visibility = View.GONE
                }
            }
        } else {
            findViewById<View>(R.id.shadowImage).isEnabled = false
            findViewById<AppCompatImageView>(R.id.activityIcon).visibility = View.GONE
        }
    }
}
