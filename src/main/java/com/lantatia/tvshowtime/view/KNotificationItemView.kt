/*
 * Shows a notification row using the base notification binding, then hides the dismiss button.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KFlexibleAdapter
import com.lantatia.tvshowtime.model.RestNotification
import kotlinx.android.synthetic.main.item_notification.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_notification)
open class KNotificationItemView(context: Context) : KBaseNotificationItemView(context) {

    override fun bind(adapter: KFlexibleAdapter<RestNotification>, position: Int, item: KFlexibleAdapter.KFlexibleItem<RestNotification>, payloads: List<Any>?) {
        super.bind(adapter, position, item, payloads)
        bind(item.data)
        btDismiss.visibility = View.GONE
        // Removes any line limit so the full notification text is shown.
        textView.maxLines = Integer.MAX_VALUE
    }
}
