/*
 * Feed row that invites the user to add friends: binding disables the secondary shadow and makes
 * the whole row open the add-friends screen.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeRequestCodes
import com.lantatia.tvshowtime.activity.AddFriendsActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KBaseAdapter.Entry
import com.lantatia.tvshowtime.model.RestUser
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(value = R.layout.item_feed_activity_add_friends)
open class KUserActivitiesAddFriendsView(context: Context) : KOldUserItemView(context) {

    @EventBusGreenRobot
    lateinit var bus: EventBus

    override fun bind(adapter: KBaseAdapter<RestUser, *>, position: Int, entry: Entry<RestUser>?) {
        super.bind(adapter, position, entry)
        findViewById<View>(R.id.shadowImage2).isEnabled = false
        // The listener is on the whole row, not on a child view; the screen is started for a
        // result under FRIENDS_CODE, with FeedPage as its call-to-action context.
        setOnClickListener { AddFriendsActivity_.intent(context).ctaContext("FeedPage").startForResult(TVShowTimeRequestCodes.FRIENDS_CODE) }
    }
}
