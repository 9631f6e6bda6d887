/*
 * Fills the notifications section header text and its activated state from an entry's read flag
 * and the adapter's unread count.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KNotificationsAdapter
import com.lantatia.tvshowtime.model.RestNotification
import com.lantatia.tvshowtime.widget.TZTextView
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.header_notifications)
class KNotificationsHeaderView(context: Context) : KBaseView(context) {
    /**
     * Nothing changes when the entry or its data is null. A read notification gives the plain
     * title. Otherwise the adapter's unread count picks the string and is its format argument: 0
     * or 1 uses the singular form, while 3 gives the plural form with 3.
     */
    fun bind(adapter: KNotificationsAdapter, section: Int, entry: KBaseAdapter.Entry<RestNotification>?) {
        entry?.let { nnEntry ->
            nnEntry.data?.let { nnData ->
                findViewById<TZTextView>(R.id.headerText).text =
                        if (nnData.isRead)
                            context.getString(R.string.Notifications)
                        else
                            with (adapter.nbUnreadNotifications) {
                                context.getString(
                                        if (this < 2)
                                            R.string.NbNewNotificationsSingular
                                        else
                                            R.string.NbNewNotificationsPlural,
                                        this
                                )
                            }
                // Activated is true only for unread, so state-based resources in the layout can
                // mark new notifications.
                findViewById<TZTextView>(R.id.headerText).isActivated = !nnData.isRead
            }
        }
    }
}
