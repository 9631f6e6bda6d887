/*
 * Renders one user row with an avatar, a name, a badge, and a line describing what the user did.
 * Its bind reads the user from entry.data. When entry.customData is a RestUserAction, the row
 * shows the episode number and a relative time taken from the action. Otherwise, it shows the
 * user's own watch_date in the text line and hides the time. The view's tag carries tracking data
 * chosen by which of customInt and customString is set, and a click opens the user's profile.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestUserAction
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick
import kotlinx.android.synthetic.main.item_user_action_view.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_user_action_view)
open class KUserActionItemView(context: Context) : com.lantatia.tvshowtime.view.KUserItemView(context) {

    override fun bind(adapter: KBaseAdapter<com.lantatia.tvshowtime.model.RestNewUser, *>, position: Int, entry: KBaseAdapter.Entry<com.lantatia.tvshowtime.model.RestNewUser>?) {
        super.bind(adapter, position, entry)
        entry?.let {
            // A null URL is still passed to Glide, which handles it inside the load.
            val avatarUrl = it.data?.avatar?.url
            it.data?.let { user ->
                GlideApp.with(this).load(avatarUrl).user().into(authorImage)
                authorName.text = user.name?.trim()
                // The badge is visible only for special users, and VIP takes precedence over
                // premium. For example, a user who is both VIP and premium gets the VIP badge.
                authorBadge.visibility = if (user.is_special()) View.VISIBLE else View.GONE
                authorBadge.setImageResource(if (user.is_vip) R.drawable.ic_vip_badge else if (user.is_premium) R.drawable.ic_vif_badge else R.drawable.transparent)
                // showId stays null outside the action branch, and in that case the tracking data
                // sends the text "null" through toString().
                var showId: Int? = null
                if (it.customData != null && it.customData is RestUserAction) {
                    val action = it.customData as RestUserAction
                    actionText.visibility = if (action.episode == null) View.GONE else View.VISIBLE
                    action.episode?.let { episode -> actionText.text = episode.getCompleteNumberWithAbsoluteNumber(context) }

                    // The first date that is set wins, in the order watched, then favorited, then
                    // liked. For example, with no watched date, the favorites date is shown.
                    val actionDate = action.watched_date
                            ?: action.added_to_favorites_date ?: action.last_like_date

                    actionTime.visibility = if (actionDate != null) View.VISIBLE else View.GONE
                    if (actionDate != null) {
                        actionTime.text = TZUtils.getAbbreviatedDateSpan(context, actionDate)
                    }
                    showId = action.episode?.show?.id
                } else {
                    actionTime.visibility = View.GONE
                    if (user.watch_date != null) {
                        actionText.visibility = View.VISIBLE
                        actionText.text = TZUtils.formatRelativeDate(context, user.watch_date)
                    } else {
                        actionText.visibility = View.GONE
                    }
                }
                // customInt is checked before customString, so an entry with both set is tracked
                // as added_by. With neither set, the tag is cleared to null.
                tag = when {
                    it.customInt != null -> object : TrackingHelper.TrackingData() {
                        override val action = "added_by-profile_selected"
                        override val data: JsonObject
                            get() = trackingHelper.buildAPIData(AppObjects.USER, app.userId.toString(), eventParam.deepCopy().apply {
                                addProperty("profile_user_id", user.id.toString())
                                addProperty("show-id", showId.toString())
                            })
                    }
                    it.customString != null -> object : TrackingHelper.TrackingData() {
                        override val action: String
                            get() = "watched_by-profile_selected"

                        override val data: JsonObject
                            get() = trackingHelper.buildAPIData(AppObjects.USER, app.userId.toString(), eventParam.deepCopy().apply {
                                addProperty("profile_user_id", user.id.toString())
                                addProperty("show-id", showId.toString())
                            })
                    }
                    else -> null
                }
                // The profile screen gets both the id and the already loaded user object.
                setOnClick {
                    KUserActivity_.intent(context).userId(user.id).newUser(user).start()
                }
            }
        }
    }
}
