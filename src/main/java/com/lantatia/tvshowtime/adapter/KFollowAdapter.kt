/*
 * Fills a sticky-header grid with user entries grouped by TYPE, using each entry's type ordinal as
 * its header id, so pending requests, followers and following fall into separate sections. Load
 * and search methods run on background threads and call app.restClient with a page size of 12, or
 * 3 for pending in the combined load. They pass the results to updatePending or updateUsers, which
 * run on the UI thread. The adapter registers on the event bus after injection, patches matching
 * entries from FriendEvent, and unregisters on ON_DESTROY.
 */
package com.lantatia.tvshowtime.adapter

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter
import com.lantatia.tvshowtime.activity.UserActivity_
import com.lantatia.tvshowtime.event.FriendEvent
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.view.KFollowHeaderViewHolder
import com.lantatia.tvshowtime.view.KFollowHeaderView_
import com.lantatia.tvshowtime.view.KFollowItemView
import com.lantatia.tvshowtime.view.KFollowItemViewHolder
import com.lantatia.tvshowtime.view.KFollowItemView_
import com.lantatia.tvshowtime.view.KFollowLoadingView_
import com.lantatia.tvshowtime.view.KFollowSeeAllView
import com.lantatia.tvshowtime.view.KFollowSeeAllView_
import com.lantatia.tvshowtime.view.KOldUserItemView_

import java.util.Locale

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe

@EBean
open class KFollowAdapter : KStickyHeaderGridAdapter<RestUser>(), LifecycleObserver {
    /**
     * toString gives the lowercase name under Locale.US, e.g. FOLLOWERS becomes "followers"; the
     * declaration order fixes the ordinals used as header ids: PENDING 0, FOLLOWERS 1, FOLLOWING
     * 2.
     */
    enum class TYPE {
        PENDING,
        FOLLOWERS,
        FOLLOWING;

        override fun toString(): String {
            return super.toString().lowercase(Locale.US)
        }
    }

    open var type: TYPE? = null

    open var user: RestNewUser? = null

    open var userId: Int? = null

    /**
     * Number of pending users from the last updatePending call; updateFollower lowers it and
     * removes the see-all entry once it reaches 0.
     */
    private var nbPending: Int = 0
    // Item type 4 is rendered as the "see all" view
    private val seeAll = KBaseAdapter.Entry<RestUser>(4)
    /**
     * Last trimmed search text. The plain loads set it to null, so results from a search still in
     * flight no longer match it in updateUsers and are dropped.
     */
    private var query: String? = null

    @AfterInject
    fun init() {
        bus.register(this);
    }

    /**
     * adapterType is mutable so that updateFollower can move an accepted pending user into the
     * followers section by changing its header id.
     */
    class UserEntry(var adapterType: KFollowAdapter.TYPE, data: RestUser): KBaseAdapter.Entry<RestUser>(data), KStickyHeaderGridAdapter.HeaderEntry {
        override val headerId: Long
            get() = adapterType.ordinal.toLong()
    }

    @Background
    fun loadFollowers(userId: Int, page: Int) {
        // While another load is marked as running, a second call does nothing.
        if (!isLoading) {
            notifyDataLoading(page)
            try {
                query = null
                updateUsers(null, app.restClient.getFollowers(userId, page, 12, app.userId.toInt()), page, false, true, TYPE.FOLLOWERS)
            } catch (e: Exception) {
                e.printStackTrace()
                notifyDataError(page, e)
            }
        }
    }

    @Background
    fun loadFollowing(userId: Int, page: Int) {
        if (!isLoading) {
            notifyDataLoading(page)
            try {
                query = null
                updateUsers(null, app.restClient.getFollowing(userId, page, 12, app.userId.toInt()), page, false, true, TYPE.FOLLOWING)
            } catch (e: Exception) {
                e.printStackTrace()
                notifyDataError(page, e)
            }
        }
    }

    fun loadNextFollowers(userId: Int) {
        loadFollowers(userId, currentPage + 1)
    }

    fun loadNextFollowing(userId: Int) {
        loadFollowing(userId, currentPage + 1)
    }

    fun loadNextPending(userId: Int) {
        loadPending(userId, currentPage + 1)
    }

    @Background
    fun loadPending(userId: Int, page: Int) {
        if (!isLoading) {
            dataUpdating(page)
            try {
                updatePending(app.restClient.getFriendsToConfirm(userId, page, 12), page)
            } catch (e: Exception) {
                e.printStackTrace()
                notifyDataError(page, e)
            }
        }
    }

    @Background
    fun loadPendingAndFollowers(userId: Int, page: Int) {
        if (!isLoading) {
            notifyDataLoading(page)
            try {
                // Both requests finish before the adapter is touched, so an exception from either
                // one goes to notifyDataError with no partial update.
                val pending = app.restClient.getFriendsToConfirm(userId, page, 3)
                val followers = app.restClient.getFollowers(userId, page, 12, app.userId.toInt())
                updatePending(pending, page)
                updateUsers(null, followers, page, false, false, TYPE.FOLLOWERS)
            } catch (e: Exception) {
                e.printStackTrace()
                notifyDataError(page, e)
            }
        }
    }

    /**
     * Binds only once user is set. It passes the section's first entry, looked up through its
     * header key, so the header view gets a sample of that section.
     */
    override fun onBindHeaderViewHolder(viewHolder: StickyHeaderGridAdapter.HeaderViewHolder?, section: Int) {
        user?.let { currentUser ->
            (viewHolder as KFollowHeaderViewHolder?)?.run {
                getView().bind(currentUser, section, items[headers[section]]?.get(0))
            }
        }
    }

    override fun onBindItemViewHolder(viewHolder: StickyHeaderGridAdapter.ItemViewHolder?, section: Int, offset: Int) {
        (viewHolder as KFollowItemViewHolder?)?.run {
            (view as? KFollowItemView)?.bind(this@KFollowAdapter, section, offset, user, items[headers[section]]?.getOrNull(offset))
            (view as? KFollowSeeAllView)?.bind(items[headers[section]]?.getOrNull(offset))
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?, headerType: Int): StickyHeaderGridAdapter.HeaderViewHolder {
        return KFollowHeaderViewHolder(KFollowHeaderView_.build(context))
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, itemType: Int): StickyHeaderGridAdapter.ItemViewHolder {
        // 3: follow item, 4: see all, 5: loading
        val view = when (itemType) {
            KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA -> KFollowItemView_.build(context)
            4 -> KFollowSeeAllView_.build(context)
            KBaseAdapter.Entry.ITEM_VIEW_TYPE_LOADING -> KFollowLoadingView_.build(context)
            else -> KOldUserItemView_.build(context)
        }
        return KFollowItemViewHolder(view)
    }

    /**
     * Unregisters from the bus and drops the shown user before the base teardown, so no
     * FriendEvent reaches a destroyed adapter.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        bus.unregister(this)
        user = null
        onDestroy(true)
    }

    /**
     * Walks every entry of every section and copies the friendship fields of the event's user into
     * each entry with the same id, refreshing that cell; only the last match is kept in updated. A
     * matched pending entry then goes through updateFollower; with no match, the fragment
     * schedules a refresh instead.
     */
    @Subscribe
    fun onFriendEvent(event: FriendEvent) {
        event.user?.let { eventUser ->
            var updated: KBaseAdapter.Entry<RestUser>? = null
            for ((key, value) in items) {
                val section = headers.indexOf(key)
                for (j in value.indices) {
                    val obj = value[j]
                    if (obj is UserEntry) {
                        obj.data?.run {
                            if (id == eventUser.id) {
                                updated = obj
                                isFriend = eventUser.isFriend
                                setFriendRequestStatus(eventUser.friendRequestStatus.ordinal)
                                isFollowing = eventUser.isFollowing
                                isFollower = eventUser.isFollower
                                notifySectionItemChanged(section, j)
                            }
                        }
                    }
                }
            }
            val updatedEntry = updated as? UserEntry
            if (updatedEntry != null && updatedEntry.adapterType == TYPE.PENDING)
                updateFollower(updatedEntry)
            if (updated == null)
                fragment?.scheduleRefresh()
        }
    }

    /**
     * Runs 500 ms after the call on a background thread. Following takes precedence, so when both
     * users are given, only the following list is searched.
     */
    @Background(delay = 500, id = "search")
    fun search(query: String, following: RestNewUser?, followers: RestNewUser?) {
        // Stored trimmed, e.g. " ab " becomes "ab", so it equals the query passed on to
        // updateUsers.
        val trimmed = query.trim()
        this.query = trimmed
        if (!isLoading) {
            notifyDataLoading(0)
            if (following != null)
                searchFollowing(following.id, trimmed, 0)
            else if (followers != null)
                searchFollowers(followers.id, trimmed, 0)
        }
    }

    @Background
    fun searchFollowers(userId: Int, query: String?, page: Int) {
        try {
            updateUsers(query, app.restClient.searchFollower(userId, query, page, 12, app.userId.toInt()), page, false, true, TYPE.FOLLOWERS)
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(page, e)
        }
    }

    @Background
    fun searchFollowing(userId: Int, query: String, page: Int) {
        try {
            updateUsers(query, app.restClient.searchFollowing(userId, query, page, 12, app.userId.toInt()), page, false, true, TYPE.FOLLOWING)
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(page, e)
        }
    }

    fun searchNextFollowers(userId: Int, query: String) {
        searchFollowers(userId, query, currentPage + 1)
    }

    fun searchNextFollowing(userId: Int, query: String) {
        searchFollowing(userId, query, currentPage + 1)
    }

    /**
     * If the user now follows, the entry is moved into FOLLOWERS and all sections are refreshed;
     * otherwise it is removed. Either way one pending request is gone, e.g. nbPending 1 drops to 0
     * and the see-all entry is removed too.
     */
    fun updateFollower(entry: UserEntry) {
        entry.data?.run {
            if (isFollower) {
                remove(entry, false)
                entry.adapterType = TYPE.FOLLOWERS
                insert(entry, 1, 0)
                notifyAllSectionsDataSetChanged()
            } else {
                remove(entry)
            }
            nbPending -= 1
            if (nbPending == 0)
                remove(seeAll)
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    fun updatePending(users: List<RestUser>?, page: Int) {
        users ?: return
        if (page == 0)
            clear()
        // Counts every fetched user, including any skipped below as already present; e.g. 3
        // fetched with 1 already listed still gives 3.
        nbPending = users.size
        for (pendingUser in users) {
            val entry = UserEntry(TYPE.PENDING, pendingUser)
            if (!contains(entry))
                add(entry)
        }
        if (nbPending > 0) {
            // The click opens UserActivity for userId with pendingFollowRequests set.
            seeAll.ocl = View.OnClickListener { UserActivity_.intent(context).userId(userId).pendingFollowRequests(true).start() }
            add(seeAll)
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    fun updateUsers(query: String?, users: List<RestUser>?, page: Int, sort: Boolean, clear: Boolean, type: TYPE) {
        // Results of an outdated search are dropped
        if (users == null || (!query.isNullOrEmpty() && query != this.query)) {
            notifyDataLoaded(page, itemCount)
            return
        }
        dataUpdating(page, clear)

        // When sorting, users with an id of 0 or below are filtered out first; every caller here
        // passes false.
        val temp = if (sort) TZUtils.filter(users) { it.id > 0 }.toMutableList().apply {
            TZUtils.sortUsers(this)
        } else users

        // size counts the users returned, not those added, and it is reported together with the
        // page size 12.
        val size = temp.size
        for (listedUser in temp) {
            val entry = UserEntry(type, listedUser)
            if (!contains(entry))
                add(entry)
        }
        notifyDataLoaded(page, size)
        dataUpdated(page, size, 12)

        // Keeps the loading entry present while more pages exist and removes it after the last
        // page.
        if (hasMore && !contains(loading))
            add(loading)
        else if (!hasMore)
            remove(loading)
    }
}
