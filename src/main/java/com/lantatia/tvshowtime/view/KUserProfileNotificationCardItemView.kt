/*
 * Shows one notification as a card in the profile's notification stack. It reuses the parent's
 * binding, then shows a dismiss button and caps the text at four lines. Tapping the button posts a
 * dismissal event on the bus for the bound notification.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View

import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.event.KNotificationDismissedEvent
import com.lantatia.tvshowtime.model.RestNotification
import com.lantatia.tvshowtime.tracking.TrackingHelper

import kotlinx.android.synthetic.main.item_user_profile_card_notification.view.*

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.item_user_profile_card_notification)
open class KUserProfileNotificationCardItemView(context: Context) : KOldNotificationItemView(context) {


    override fun bind(adapter: KBaseAdapter<RestNotification, *>, position: Int, entry: KBaseAdapter.Entry<RestNotification>?) {
        super.bind(adapter, position, entry)
        // Entries without data stop after the parent's binding, so the dismiss button and the line
        // limit are left as they were.
        val data = entry?.data ?: return
        bind(data)
        btDismiss.visibility = View.VISIBLE
        textView.maxLines = 4
    }

    @Click
    open fun btDismiss() {
        val data = mEntry?.data ?: return
        // The second event value is the adapter's item count minus one, for example 3 cards give
        // 2. With no adapter it is 0 - 1 = -1.
        bus.post(KNotificationDismissedEvent(data, (mAdapter?.itemCount ?: 0) - 1))
    }
}
