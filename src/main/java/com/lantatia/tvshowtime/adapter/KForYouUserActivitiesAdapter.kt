/*
 * Feeds a horizontal list of users and their recent activities, one page at a time, and keeps
 * those entries in step with app events. load runs in the background, fetches twelve users for a
 * page and hands them to updateActivities on the UI thread, which inserts only users not already
 * listed and reports the result through the base adapter's paging hooks. An empty first page
 * instead shows an add-friends entry and four placeholders. The adapter registers on the event bus
 * after injection and unregisters on destroy; in between, bus events set which user is highlighted
 * and copy a show's followed state into the loaded activities.
 */
package com.lantatia.tvshowtime.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import android.view.ViewGroup

import com.lantatia.tvshowtime.event.ShowEvent
import com.lantatia.tvshowtime.event.UserActivitySelectedEvent
import com.lantatia.tvshowtime.event.UsersActivitiesShowUpdatedEvent
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.view.KOldUserItemView
import com.lantatia.tvshowtime.view.KOldUserItemView_
import com.lantatia.tvshowtime.view.KUserActivitiesAddFriendsView_
import com.lantatia.tvshowtime.view.KUserActivitiesItemView_
import com.lantatia.tvshowtime.view.KUserActivitiesLoadingView_
import com.lantatia.tvshowtime.view.KUserActivitiesPlaceholderView_

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe

@EBean
open class KForYouUserActivitiesAdapter : KBaseAdapter<RestUser, KOldUserItemView>(), LifecycleObserver {

    /**
     * The same Entry instances are reused each time the empty-state layout is built; placeholder
     * is added four times.
     */
    private val addFriends = KBaseAdapter.Entry<RestUser>(KBaseAdapter.Entry.ITEM_VIEW_TYPE_ADD_FRIENDS)
    private val placeholder = KBaseAdapter.Entry<RestUser>(KBaseAdapter.Entry.ITEM_VIEW_TYPE_PLACEHOLDER)
    /**
     * Counts users inserted since the last page-0 response; reset to zero whenever page 0 arrives.
     */
    open var nbUsers = 0
    open var isForYou = true

    init {
        // Lays the list out horizontally.
        isVertical = false
    }

    @AfterInject
    open fun init() {
        // Without this registration the @Subscribe handlers below never receive events; onDestroy
        // undoes it.
        bus.register(this)
    }

    /**
     * Picks a row view by entry type; any type not listed falls back to a plain user item view.
     */
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KOldUserItemView {
        return if (viewType == KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA)
            KUserActivitiesItemView_.build(context)
        else if (viewType == KBaseAdapter.Entry.ITEM_VIEW_TYPE_ADD_FRIENDS)
            KUserActivitiesAddFriendsView_.build(context)
        else if (viewType == KBaseAdapter.Entry.ITEM_VIEW_TYPE_PLACEHOLDER)
            KUserActivitiesPlaceholderView_.build(context)
        else if (viewType == KBaseAdapter.Entry.ITEM_VIEW_TYPE_LOADING)
            KUserActivitiesLoadingView_.build(context)
        else
            KOldUserItemView_.build(context)
    }

    @Background
    open fun load(page: Int) {
        // Skips the request while isLoading is true, so overlapping page requests are dropped
        // rather than queued.
        if (isLoading)
            return
        notifyDataLoading(page)
        try {
            val lastActivityReadTime = app.lastActivityReadTime()
            // Requests a page size of 12, the same size later passed to dataUpdated.
            updateActivities(app.restClient.getActivities(app.userId, page, 12, lastActivityReadTime, app.langHelper.userLanguage), page)
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures are reported for that page through notifyDataError instead of being thrown.
            notifyDataError(page, e)
        }

    }

    override fun loadNextPage() {
        load(currentPage + 1)
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    open protected fun updateActivities(users: List<RestUser>?, page: Int) {
        if (users == null) return
        if (page == 0) {
            nbUsers = 0
            // An empty first page replaces the whole list with one add-friends entry followed by
            // four placeholders, then stops without calling dataUpdated or notifyDataLoaded.
            if (users.isEmpty()) {
                clear(false)
                add(addFriends, false)
                for (i in 1..4)
                    add(placeholder, false)
                notifyDataSetChanged()
                return
            }
            // The read time is saved only for a non-empty first page.
            app.saveLastActivityReadTime()
        }
        var n = 0
        // dataUpdating supplies the index where this page's rows start; the new users go in
        // consecutively from there.
        val position = dataUpdating(page)
        for (ru in users) {
            val user = KBaseAdapter.Entry<RestUser>(ru)
            // Users already present are skipped. Example: 12 users with 2 duplicates gives n = 10,
            // one range insert at position covering 10 rows, and dataUpdated(page, 10, 12).
            if (!contains(user)) {
                insert(user, position + n, false)
                nbUsers++
                n++
            }
        }
        if (n > 0)
            notifyItemRangeInserted(position, n)
        dataUpdated(page, n, 12)
        notifyDataLoaded(page, n)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    open fun onUserActivitySelectedEvent(event: UserActivitySelectedEvent) {
        val user = event.user
        if (user != null) {
            for ((i, o) in items.withIndex()) {
                val entry = o
                if (entry?.data != null) {
                    val activated = user == entry.data
                    if (entry.activated != activated) {
                        entry.activated = activated
                        notifyItemChanged(i)
                    }
                } else
                    break
            }
        }
    }

    @Subscribe
    open fun onShowEvent(event: ShowEvent) {
        val show = event.show
        if (show != null) {
            for (o in items) {
                val entry = o
                if (entry?.data != null) {
                    for (a in entry.data!!.getActivities()) {
                        if (a != null) {
                            if (show == a.getShow()) {
                                a.getShow().isFollowed = show.isFollowed
                            } else {
                                for (e in a.getEpisodes()) {
                                    if (show == e.show) {
                                        e.show.isFollowed = show.isFollowed
                                    }
                                }
                            }
                        } else {
                            return
                        }
                    }
                } else {
                    return
                }
            }
            bus.post(UsersActivitiesShowUpdatedEvent())
        }
    }
}
