package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupMenu

import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KUserActivity
import com.lantatia.tvshowtime.activity.KUserActivity_
import com.lantatia.tvshowtime.adapter.AddFriendsAdapter
import com.lantatia.tvshowtime.adapter.KBaseAdapter.Entry
import com.lantatia.tvshowtime.adapter.KFollowAdapter
import com.lantatia.tvshowtime.adapter.KFollowAdapter.UserEntry
import com.lantatia.tvshowtime.event.FriendEvent
import com.lantatia.tvshowtime.helper.PrefsHelper
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestUser
import com.lantatia.tvshowtime.rest.PostFollowRequestProcess
import com.lantatia.tvshowtime.rest.PostFollowUsers
import com.lantatia.tvshowtime.util.setOnClick

import kotlinx.android.synthetic.main.item_follow.view.*

import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.springframework.http.HttpStatus

@EViewGroup(R.layout.item_follow)
class KFollowItemView(context: Context) : KOldUserItemView(context) {

    @EventBusGreenRobot
    lateinit var bus: EventBus
    @Bean
    lateinit var prefsHelper: PrefsHelper

    /**
     * A null entry or null user data leaves the view untouched, so a recycled row keeps the
     * previous binding's content and click listeners.
     */
    fun bind(adapter: KFollowAdapter, section: Int, offset: Int, newUser: RestNewUser?, entry: Entry<RestUser>?) {
        entry?.let { ent ->
            val user = ent.data
            user?.let { userData ->

                GlideApp.with(this)
                        .load(userData.image)
                        .user()
                        .into(followImage)

                followName.text = userData.name.trim()
                // The badge shows only for special users. VIP is checked first, so a user who is
                // both VIP and premium gets the VIP badge.
                followBadge.visibility = if (userData.isSpecial) View.VISIBLE else View.GONE
                followBadge.setImageResource(
                        when {
                            userData.isVIP -> R.drawable.ic_vip_badge
                            userData.isPremium -> R.drawable.ic_vif_badge
                            else -> R.drawable.transparent
                        })

                when (ent) {
                    is UserEntry -> {
                        // show remove option only for logged in user
                        // if his profile is private and has follower
                        val showRemove = newUser?.id == app.userId && userData.isFollower && (ent as UserEntry).adapterType == KFollowAdapter.TYPE.FOLLOWERS && (newUser?.is_private ?: false)
                        btOptions.setColorFilter(btOptions.resources.getColor(R.color.silver))
                        btOptions.visibility = if (showRemove) View.VISIBLE else View.GONE
                        btOptions.setOnClick {
                            // The popup needs the themed wrapper to pick up PopupMenuStyle, since
                            // the activity theme alone does not supply it.
                            val contextWrapper = ContextThemeWrapper(baseActivity, R.style.PopupMenuStyle)
                            val pm = PopupMenu(contextWrapper, btOptions)
                            pm.menuInflater.inflate(R.menu.user_remove, pm.menu)

                            pm.setOnMenuItemClickListener({ item ->
                                if (item.itemId == R.id.remove) {
                                    forceRemoveFollow(adapter, section, offset, ent, userData)
                                    // Returning true consumes the click; other menu items fall
                                    // through as unhandled.
                                    return@setOnMenuItemClickListener true
                                }
                                false
                            })
                            pm.show()
                        }

                        val btAction = findViewById<Button>(R.id.btAction)
                        val pendingUser = (ent as UserEntry).adapterType == KFollowAdapter.TYPE.PENDING
                        // The logged-in user's own row gets no follow button.
                        btAction.visibility = if (app.userId != userData.id) View.VISIBLE else View.GONE
                        btAction.isActivated = pendingUser
                        // Branch order sets priority: a pending request wins over everything, then
                        // an existing follow, then an outstanding request to a private profile,
                        // then "follow back". Only the "Following" and "Requested" states disable
                        // the button.
                        btAction.text = if (pendingUser) {
                            btAction.isEnabled = true
                            btAction.isActivated = false
                            btAction.resources.getString(R.string.AcceptFollowShort)
                        } else if (userData.isFollowing) {
                            btAction.isEnabled = false
                            btAction.isActivated = true
                            btAction.resources.getString(R.string.FollowingUser)
                        } else if (!userData.isPublicProfile && userData.friendRequestStatus == RestUser.FriendRequestStatus.FRIEND_REQUEST_PENDING) {
                            btAction.isEnabled = false
                            btAction.isActivated = false
                            btAction.resources.getString(R.string.FollowRequested)
                        } else if (userData.isFollower) {
                            btAction.isEnabled = true
                            btAction.isActivated = false
                            btAction.resources.getString(R.string.FollowBackUser)
                        } else {
                            btAction.isEnabled = true
                            btAction.isActivated = false
                            btAction.resources.getString(R.string.FollowUser)
                        }
                        btAction.setOnClick {
                            if (pendingUser) {
                                processRequest(adapter, section, offset, ent, userData, true)
                            } else {
                                followUser(adapter, section, offset, ent, userData)
                            }
                        }

                        val btRemove = findViewById<ImageView>(R.id.btRemove)
                        // The decline icon only appears in the pending list. It calls
                        // processRequest with accept set to false.
                        btRemove.visibility = if (ent.adapterType == KFollowAdapter.TYPE.PENDING) View.VISIBLE else View.GONE
                        btRemove.setOnClick { processRequest(adapter, section, offset, ent, userData, false) }
                    }
                }

                // The user is stored in the holder, and the value setUser returns is passed as the
                // sync extra so the activity can match it.
                setOnClick { KUserActivity.Holder.INSTANCE.setUser(RestNewUser(userData)).let { KUserActivity_.intent(context).userId(userData.id).sync(it).start() } }
            }
        }
    }

    @Background
    fun followUser(adapter: KFollowAdapter, section: Int, offset: Int, entry: Entry<RestUser>, user: RestUser) {
        // Runs off the UI thread. Every outcome reaches updateFollow, with null standing for
        // failure, so the UI side decides what to do.
        try {
            val entity = app.restClient.followUsers(app.userId.toInt(), PostFollowUsers(user.id))
            if (entity.statusCode == HttpStatus.OK) {
                // The stored follow time is only updated after an OK response.
                prefsHelper.updateUserFollowTime(entity)
                updateFollow(adapter, section, offset, entry, user)
            } else {
                updateFollow(adapter, section, offset, entry, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            updateFollow(adapter, section, offset, entry, null)
        }
    }

    @Background
    fun forceRemoveFollow(adapter: KFollowAdapter, section: Int, offset: Int, entry: Entry<RestUser>, user: RestUser) {
        try {
            val entity = app.restClient.forceUnfollowUser(app.userId.toInt(), user.id)
            if (entity.statusCode == HttpStatus.OK) {
                prefsHelper.updateUserFollowTime(entity)
                followForceRemoved(adapter, section, offset, entry, user)
            } else {
                followForceRemoved(adapter, section, offset, entry, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            followForceRemoved(adapter, section, offset, entry, null)
        }
    }

    @Background
    fun removeFollow(adapter: KFollowAdapter, section: Int, offset: Int, entry: Entry<RestUser>, user: RestUser) {
        try {
            val entity = app.restClient.unfollowUser(app.userId.toInt(), user.id)
            if (entity.statusCode == HttpStatus.OK) {
                prefsHelper.updateUserFollowTime(entity)
                followRemoved(adapter, section, offset, entry, user)
            } else {
                followRemoved(adapter, section, offset, entry, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            followRemoved(adapter, section, offset, entry, null)
        }
    }

    @Background
    fun processRequest(adapter: KFollowAdapter, section: Int, offset: Int, entry: Entry<RestUser>, user: RestUser, accept: Boolean) {
        try {
            val entity = app.restClient.processFollowRequests(app.userId.toInt(), PostFollowRequestProcess(user.id, accept))
            if (entity.statusCode == HttpStatus.OK) {
                prefsHelper.updateUserFollowTime(entity)
                requestProcessed(adapter, section, offset, entry, user, accept)
            } else {
                requestProcessed(adapter, section, offset, entry, null, accept)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            requestProcessed(adapter, section, offset, entry, null, accept)
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    fun requestProcessed(adapter: KFollowAdapter, section: Int, offset: Int, entry: Entry<RestUser>, user: RestUser?, accepted: Boolean) {
        // Non-OK responses and exceptions arrive here as a null user, so a failed request changes
        // neither the model nor the list.
        user?.let { theUser ->
            theUser.friend_request_status = if (accepted) RestUser.FriendRequestStatus.IS_FRIEND.ordinal else RestUser.FriendRequestStatus.NO_FRIEND_REQUEST.ordinal
            theUser.isFollower = accepted
            // Accepting or declining in the pending list goes through updateFollower. Elsewhere,
            // accepting only redraws the row, while declining drops it from the adapter.
            if (accepted) {
                if (entry is UserEntry) {
                    val oldEntry = entry as UserEntry
                    if (oldEntry.adapterType == KFollowAdapter.TYPE.PENDING) {
                        adapter.updateFollower(oldEntry)
                    } else {
                        adapter.notifySectionItemChanged(section, offset)
                    }
                } else {
                    adapter.notifySectionItemChanged(section, offset)
                }
            } else {
                if (entry is UserEntry) {
                    val oldEntry = entry as UserEntry
                    if (oldEntry.adapterType == KFollowAdapter.TYPE.PENDING) {
                        adapter.updateFollower(oldEntry)
                    } else {
                        adapter.remove(entry)
                    }
                } else {
                    adapter.remove(entry)
                }
            }
            // Accepted or declined requests are broadcast as FOLLOWER events. Follow and unfollow
            // use FOLLOWING.
            bus.post(FriendEvent(theUser).apply { setInternalType(AddFriendsAdapter.TYPE.FOLLOWER.ordinal) })
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    fun followRemoved(adapter: KFollowAdapter, section: Int, offset: Int, entry: Entry<RestUser>, user: RestUser?) {
        user?.let { theUser ->
            theUser.isFriend = false
            theUser.friend_request_status = RestUser.FriendRequestStatus.NO_FRIEND_REQUEST.ordinal
            theUser.isFollowing = false
            bus.post(FriendEvent(theUser).apply { setInternalType(AddFriendsAdapter.TYPE.FOLLOWING.ordinal) })
            adapter.notifySectionItemChanged(section, offset)
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    fun followForceRemoved(adapter: KFollowAdapter, section: Int, offset: Int, entry: Entry<RestUser>, user: RestUser?) {
        user?.let { theUser ->
            theUser.isFriend = false
            theUser.friend_request_status = RestUser.FriendRequestStatus.NO_FRIEND_REQUEST.ordinal
            theUser.isFollower = false
            bus.post(FriendEvent(theUser).apply { setInternalType(AddFriendsAdapter.TYPE.FOLLOWER.ordinal) })
            // A force-removed follower no longer belongs in the followers list, so the row is
            // removed. A plain unfollow in followRemoved keeps the row and only redraws it.
            adapter.remove(entry)
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    fun updateFollow(adapter: KFollowAdapter, section: Int, offset: Int, entry: Entry<RestUser>, user: RestUser?) {
        user?.let { theUser ->
            if (theUser.isPublicProfile) {
                theUser.isFollowing = true
            } else {
                theUser.friend_request_status = RestUser.FriendRequestStatus.FRIEND_REQUEST_PENDING.ordinal
            }
            bus.post(FriendEvent(theUser).apply { setInternalType(AddFriendsAdapter.TYPE.FOLLOWING.ordinal) })
            adapter.notifySectionItemChanged(section, offset)
            // The follow is tracked only after the server accepted it, including when it only
            // created a pending request.
            trackingHelper.sendUserFollowedEvents(theUser.id.toString())
        }
    }
}
