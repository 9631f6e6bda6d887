/*
 * Renders the section header of a follow list. bind picks a title by comparing the entry's
 * headerId with KFollowAdapter.TYPE ordinals, then sets visibility in a separate check.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KFollowAdapter
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestUser
import kotlinx.android.synthetic.main.header_follow.view.*
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.header_follow)
open class KFollowHeaderView(context: Context) : KBaseView(context) {
    
    @EventBusGreenRobot
    lateinit var bus: EventBus
    
    fun bind(user: RestNewUser, section: Int, entry: KBaseAdapter.Entry<RestUser>?) {
        // Text is null when entry or its data is missing, and an empty string for other entry
        // types or header ids; a UserEntry whose headerId equals TYPE.PENDING.ordinal gets the
        // follow-requests title.
        headerText.text = if (entry == null || entry.data == null) null else when {
            entry is KFollowAdapter.UserEntry -> {
                // headerId is a Long, so each ordinal is widened before comparing.
                if (entry.headerId == KFollowAdapter.TYPE.PENDING.ordinal.toLong()) {
                    resources.getString(R.string.FollowRequests)
                } else if (entry.headerId == KFollowAdapter.TYPE.FOLLOWERS.ordinal.toLong()) {
                    // A match with app.userId picks the second-person wording. Any other profile
                    // gets its name formatted in.
                    if (user.id == app.userId) {
                        resources.getString(R.string.PeopleFollowingYou)
                    } else {
                        resources.getString(R.string.PeopleFollowingX, user.name)
                    }
                } else {""}
            }
            else -> ""
        }
        // Visibility does not depend on the text: a UserEntry with null data still shows, and a
        // FOLLOWING header stays hidden.
        headerText.visibility = if (entry is KFollowAdapter.UserEntry
            && entry.headerId != KFollowAdapter.TYPE.FOLLOWING.ordinal.toLong())
            View.VISIBLE else View.GONE
    }
}
