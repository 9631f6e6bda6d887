/*
 * Shows a paged list of notifications split into an unread section and a read section. load
 * fetches a page of 20 on a background thread, with cache headers set first, reverses it, and
 * passes it to updateNotifications on the UI thread. updateNotifications places each item under a
 * shared header for its state and keeps the unread count and the header text in step. Once a read
 * item appears, every later item is treated as read, so unread items stay together at the top. A
 * first page holding any unread item posts a read event and marks everything read in the
 * background.
 */
package com.lantatia.tvshowtime.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.event.KNotificationEvent
import com.lantatia.tvshowtime.event.KNotificationsReadEvent
import com.lantatia.tvshowtime.helper.LangHelper
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestNotification
import com.lantatia.tvshowtime.util.CacheDependency
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KFlexibleItemViewHolder
import com.lantatia.tvshowtime.view.KNotificationItemView_
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.HashMap
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe

@EBean
open class KNotificationsAdapter : KFlexibleAdapter<RestNotification>(), LifecycleObserver {

    @Bean
    lateinit var prefsHelper: PrefsHelper
    @Bean
    lateinit var langHelper: LangHelper
    @Bean
    lateinit var msUtils: KMicroServicesUtils


    /**
     * One header per state, keyed "read" or "unread", so every item in a section shares one
     * instance. reset and page-0 reloads leave it as is; only onDestroy empties it.
     */
    private val headers: HashMap<String, KFlexibleAdapter.KFlexibleHeaderItem<RestNotification>> = hashMapOf()
    open var nbUnreadNotifications: Int = 0
    open var nbNotifications: Int = 0

    @AfterInject
    open fun init() {
        bus.register(this)
    }

    override fun reset() {
        super.reset()
        nbUnreadNotifications = 0
        nbNotifications = 0
        readReached = false
    }

    /**
     * Builds the header on first use. The unread header's text is the count at that moment, and
     * updateNotifications rewrites it as the count grows.
     */
    private fun getHeader(data: RestNotification): KFlexibleAdapter.KFlexibleHeaderItem<RestNotification> {
        val type = if (data.isRead) "read" else "unread"
        return headers.getOrPut(type) {
            KFlexibleAdapter.KFlexibleHeaderItem(type, if (data.isRead) context.getString(R.string.Notifications) else unreadCountText, !data.isRead, false, false)
        }
    }

    /**
     * With nbUnreadNotifications at 0 or 1 this uses the singular string; at 3 it uses the plural
     * string, formatted with 3.
     */
    private val unreadCountText: String
        get() = context.getString(if (nbUnreadNotifications < 2) R.string.NbNewNotificationsSingular else R.string.NbNewNotificationsPlural, nbUnreadNotifications)


    @Background
    open fun load(page: Int, force: Boolean) {
        // Drops the call while another load is running.
        if (isLoading) return
        notifyDataLoading(page)
        try {
            // force sends a max-cache of 0. Otherwise buildMaxCache gets a window of 24*60*60*1000
            // = 86,400,000 ms.
            msUtils.setMaxCacheHeader(if (force) 0L else msUtils.buildMaxCache(app.userId.toInt(), 24 * 60 * 60 * 1000L))
            msUtils.setCacheKeyHeader(msUtils.buildCacheKeys(listOf(CacheDependency.NOTIFICATION)))
            // Asks for 20 items per page, the same size later passed to dataUpdated.
            val toAdd = app.restClient.getNotifications(app.userId.toInt(), page, 20, langHelper.userLanguage)
            toAdd.reverse()
            updateNotifications(toAdd, page, force)
        } catch (ex: Exception) {
            ex.printStackTrace()
            notifyDataError(page, ex)
        }

    }

    open fun loadNextPage() {
        load(currentPage + 1, false)
    }

    /**
     * REUSE runs the body at once when the caller is already on the UI thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun updateNotifications(notifications: List<RestNotification>?, page: Int, force: Boolean) {
        var nb:Int = 0
        notifications?.let {
            // Page 0 restarts the counters and the read flag and empties the list. Higher pages
            // append to it.
            if (page == 0) {
                nbUnreadNotifications = 0
                nbNotifications = 0
                readReached = false
                this@KNotificationsAdapter.clear()
            }
            it.forEach {
                // Once a read notification is reached, all following ones are treated as read
                if (readReached) {
                    it.isRead = true
                } else if (it.isRead) {
                    readReached = true
                }
                // nb counts only this page, while nbNotifications keeps the running total across
                // pages.
                nb++
                val header = getHeader(it)
                addItem(NotificationItem(header, it) as IFlexible<FlexibleViewHolder>)
                // Each unread item raises the count and rewrites the shared header. After three
                // unread items, the header shows the plural text with 3.
                if (!it.isRead) {
                    nbUnreadNotifications++
                    header.headerText = unreadCountText
                }
                nbNotifications++
            }
            dataUpdated(page, nb, 20)
            this.notifyDataLoaded(page, nbNotifications)
            // The first element of the reversed list is reported in the event. Its date becomes
            // the stored read date.
            if (page == 0 && it.any { !it.isRead }) {
                val notif = it.first()
                bus.post(KNotificationsReadEvent(notif))
                markAllNotificationsRead(notif)
            }
        }
    }

    @Background
    open fun markAllNotificationsRead(notification: RestNotification?) {
        try {
            // Debug builds skip the server call but still update the locally stored read date.
            if (!app.isDebug) {
                app.restClient.setAllNotificationsRead()
            }
            // If no notification is given, the current GMT date is stored instead.
            prefsHelper.updateNotifReadDate(notification?.notificationDate ?: TZUtils.gmtDate())
        } catch(e: Exception) {
            e.printStackTrace()
        }

    }

    @Subscribe
    open fun onNotificationEvent(event: KNotificationEvent) {
        // Only events carrying a notification trigger a reload, which starts from page 0 and
        // bypasses the cache.
        if (event.hasNotif) {
            load(0, true)
        }
    }

    /**
     * Kept across pages, so items on page 2 and later are still forced to read once page 1 has
     * reached a read item.
     */
    open var readReached: Boolean = false

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        bus.unregister(this)
        headers.clear()
    }

    /**
     * Wraps one notification together with its section header, using the item_notification layout.
     * Its view holder builds a KNotificationItemView_ that fills the parent's width and wraps its
     * content height.
     */
    class NotificationItem : KFlexibleAdapter.KFlexibleSectionableItem<RestNotification> {

        constructor(headerItem: KFlexibleAdapter.KFlexibleHeaderItem<RestNotification>, data: RestNotification) : super(headerItem, data, R.layout.item_notification) {
            this.headerItem = headerItem
            this.data = data
        }

        override var headerItem: KFlexibleAdapter.KFlexibleHeaderItem<RestNotification>

        override var data: RestNotification

        override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): KFlexibleItemViewHolder<RestNotification> {
            return KFlexibleItemViewHolder(KNotificationItemView_.build(view?.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }, adapter)
        }
    }
}
