/*
 * Footer row for the notifications list while more load. It reuses the notification item bind,
 * then sets the loading message.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestNotification
import com.lantatia.tvshowtime.widget.TZTextView
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.loading_footer)
class KNotificationsLoadingView(context: Context) : KOldNotificationItemView(context) {
    override fun bind(adapter: KBaseAdapter<RestNotification, *>, position: Int, entry: KBaseAdapter.Entry<RestNotification>?) {
        super.bind(adapter, position, entry)
        // Set after the base bind so this text is the last one written.
        findViewById<TZTextView>(R.id.loadingText).setText(R.string.LoadingMoreNotifications)
    }
}
