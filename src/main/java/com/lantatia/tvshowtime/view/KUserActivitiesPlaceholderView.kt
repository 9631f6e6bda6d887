/*
 * Placeholder feed row that reuses the add-friends layout. It disables the second shadow, hides
 * the second image, hides the second name while keeping its space, and fades the whole row.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KBaseAdapter.Entry
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.widget.TZTextView
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(value = R.layout.item_feed_activity_add_friends)
open class KUserActivitiesPlaceholderView(context: Context) : KOldUserItemView(context) {

    @EventBusGreenRobot
    lateinit var bus: EventBus

    override fun bind(adapter: KBaseAdapter<RestUser, *>, position: Int, entry: Entry<RestUser>?) {
        super.bind(adapter, position, entry)
        findViewById<View>(R.id.shadowImage2).isEnabled = false
        findViewById<ImageView>(R.id.image2).visibility = View.GONE
        findViewById<TZTextView>(R.id.userName2).visibility = View.INVISIBLE
        // The 0.3 alpha is set on this view itself, so every child, including what the parent bind
        // filled in, is drawn faded; unlike the add-friends row, this bind sets no click listener.
        alpha = 0.3f
    }
}
