/*
 * Shows the user's unread notifications in pages, with a loading row at the end while more pages
 * exist. load fetches a page of 20 in the background, and updateNotifications appends it on the UI
 * thread. The adapter registers on the event bus after injection and unregisters on destroy. Bus
 * events then remove a dismissed entry or reload the first page.
 */
package com.lantatia.tvshowtime.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import android.view.ViewGroup

import com.lantatia.tvshowtime.event.KNotificationDismissedEvent
import com.lantatia.tvshowtime.event.KNotificationEvent
import com.lantatia.tvshowtime.model.RestNotification
import com.lantatia.tvshowtime.view.KOldNotificationItemView
import com.lantatia.tvshowtime.view.KOldNotificationItemView_
import com.lantatia.tvshowtime.view.KUserProfileNotificationCardItemView_
import com.lantatia.tvshowtime.view.KUserProfileNotificationCardLoadingView_

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe

@EBean
open class KUserProfileNotificationsAdapter : KBaseAdapter<RestNotification, KOldNotificationItemView>() {


    /**
     * Runs after injection, once bus is set; onDestroy must unregister it so the bus stops calling
     * a destroyed adapter.
     */
    @AfterInject
    open fun init() {
        this.bus.register(this)
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KOldNotificationItemView {
        return if (viewType == KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA) {
            KUserProfileNotificationCardItemView_.build(context)
        } else if (viewType == KBaseAdapter.Entry.ITEM_VIEW_TYPE_LOADING) {
            KUserProfileNotificationCardLoadingView_.build(context)
        } else {
            KOldNotificationItemView_.build(context)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        this.bus.unregister(this)
        super.onDestroy()
    }

    @Background
    open fun load(page: Int) {
        if (isLoading) {
            return
        }
        notifyDataLoading(page)
        try {
            // The page size of 20 must match the hasMore check in updateNotifications.
            val notifications = app.restClient.getNotifications(app.userId, page, 20, app.langHelper.userLanguage)
            // Reverses the order of the page before it is appended.
            notifications.reverse()
            updateNotifications(notifications, page)
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(0, e)
        }

    }

    override fun loadNextPage() {
        load(currentPage + 1)
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun updateNotifications(notifications: List<RestNotification>?, page: Int) {
        if (notifications != null) {
            var counter = 0
            // Start position for the range insert that follows.
            val position = dataUpdating(page)
            notifications.map {
                // Read notifications are skipped, and entries already present are skipped, so
                // reloading page 0 after an event adds only new ones.
                if (!it.isRead) {
                    Entry(it).apply {
                        if (!this@KUserProfileNotificationsAdapter.contains(this)) {
                            this@KUserProfileNotificationsAdapter.add(this, false)
                            counter++
                        }
                    }
                }
            }

            // A full page means more may follow: 20 results give true, while 13 give false.
            hasMore = notifications.size >= 20

            // The loading row is added and counted if missing, removed when no pages remain, or
            // removed and added again so it stays after the new entries.
            if (hasMore && !contains(loading)) {
                add(loading, false)
                counter++
            } else if (!hasMore) {
                remove(loading)
            } else {
                remove(loading, false)
                add(loading, false)
            }
            currentPage += 1
            currentOffset = page + notifications.size

            // Only a non-zero count of new rows is announced as an insert.
            if (counter > 0) {
                notifyItemRangeInserted(position, counter)
            }
            notifyDataLoaded(page, counter)
        }
    }

    @Subscribe
    fun onNotificationDismissed(event: KNotificationDismissedEvent) {
        if (itemCount > 0)
            remove(0, true)

        if (itemCount <= 3 && hasMore)
            loadNextPage()
    }

    @Subscribe
    fun onNotificationEvent(event: KNotificationEvent) {
        // A new notification reloads page 0, and duplicates are filtered out on update.
        if (event.hasNotif) {
            load(0)
        }
    }
}
