/*
 * Shows a paged list of users tied to a show or to a comment, fetching each page on a background
 * thread and inserting the rows on the UI thread. load picks one source: a preset users list
 * first, then, when showId is set, the first set flag among watchers, favoriters and likers, or
 * else friends following the show; without a showId it loads the likers of the comment on an
 * episode or movie. Each loader turns its REST result into RestNewUser entries and passes them to
 * updateUsers or updateUsersWithActions, and any thrown exception goes to notifyDataError for that
 * page. Movie comment likes page by pageLastKey, the others by page number, all 12 at a time.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup

import androidx.lifecycle.LifecycleObserver

import com.lantatia.tvshowtime.model.DataComment
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewComment
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestUserAction
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.view.KUserActionItemView_
import com.lantatia.tvshowtime.view.KUserItemView
import com.lantatia.tvshowtime.view.KUserItemView_
import com.lantatia.tvshowtime.view.KUserLoadingView_

import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread

@EBean
public open class KUsersAdapter : KBaseLastKeyAdapter<RestNewUser, KUserItemView>(), LifecycleObserver {
    @Bean
    open lateinit var msUtils: KMicroServicesUtils
    open var showId: Int? = null
    open var watchFriendsEpisodeId:Int? = null
    open var loadWatchers:Boolean = false
    open var loadFavoriters:Boolean = false
    open var loadLikers:Boolean = false
    open var users: List<RestNewUser>? = null
    open var entity : RestEntity? = null
    open var comment : RestEntity? = null

    @Suppress("Deprecation")
    @Background
    open fun load(page: Int) {
        // Returns at once while a page is in flight, so repeated loadNextPage calls do not fetch
        // the same page twice.
        if (isLoading) return
        notifyDataLoading(page)
        // A preset list is shown in one go and hasMore is cleared, so no further page is
        // requested.
        users?.let {
            updateUsers(it, page)
            hasMore = false
        } ?: run {
            showId?.let {
                // Flags are tested in this order, so if several are set only the first true one is
                // used.
                when {
                    loadWatchers -> loadWatchers(it, page)
                    loadFavoriters -> loadFavoriters(it, page)
                    loadLikers -> loadLikers(it, page)
                    else -> loadWatchFriends(it, page)
                }
            } ?: run {
                loadUsersWhoLiked(page)
            }
        }
    }

    private fun loadWatchers(showId: Int, page: Int) {
        try {
            updateUsersWithActions(app.restClient.getShowWatchers(showId, page, 12, RestNewUser.buildFieldsForUsers()), page)
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(page, e)
        }
    }

    private fun loadFavoriters(showId: Int, page: Int) {
        try {
            updateUsersWithActions(app.restClient.getShowFavoriters(showId, page, 12), page)
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(page, e)
        }
    }

    private fun loadLikers(showId: Int, page: Int) {
        try {
            updateUsersWithActions(app.restClient.getShowLikers(showId, page, 12, RestNewUser.buildFieldsForUsers()), page)
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(page, e)
        }
    }

    private fun loadWatchFriends(showId: Int, page: Int) {
        try {
            // Each returned show is wrapped as a RestNewUser; a null result leaves users null, and
            // updateUsers then returns before any notification.
            val shows = app.restClient.getShowFriendsFollowing(app.userId, showId, page, 12)
            var users : ArrayList<RestNewUser>? = null
            shows?.let {
                users = ArrayList()
                for (show in it) {
                    users?.add(RestNewUser(show))
                }
            }
            updateUsers(users, page)
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(page, e)
        }
    }

    private fun loadUsersWhoLiked(page: Int) {
        try {
            if (entity is RestNewEpisode) {
                val episode = entity as RestNewEpisode
                // The show id falls back to 0 when the episode has no show, and the comment id is
                // sent as a string.
                val likes = app.restClient.getEpisodeCommentLikes(episode.show?.id ?: 0,
                        episode.id, (comment as? RestNewComment)?.id.toString(), page, 12)
                var users : ArrayList<RestNewUser>? = null
                likes?.let {
                    users = ArrayList()
                    for (like in it) {
                        users?.add(RestNewUser(like.user))
                    }
                }
                updateUsers(users, page)
            } else if (entity is RestMovie) {
                val movie = entity as RestMovie
                comment?.let {
                    if (it is DataComment) {
                        // result.first holds the likes and result.second the key for the next
                        // call, which is saved even when first is null; likes without a user are
                        // dropped.
                        val result = msUtils.getCommentLikes(it.uuid, 12, pageLastKey)
                        result.first?.let {
                            val newUsers = ArrayList<RestNewUser>()
                            for (like in it) {
                                like.user?.let { user ->
                                    newUsers.add(user)
                                }
                            }
                            updateUsers(newUsers, page)
                        }
                        pageLastKey = result.second
                    }
                }
            } else {
                // An entity that is neither an episode nor a movie ends the page as loaded with
                // zero items.
                notifyDataLoaded(page, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(page, e)
        }
    }

    override fun loadNextPage() {
        // For example, with currentPage 2 this requests page 3.
        load(currentPage + 1)
    }

    @UiThread
    open fun updateUsers(users: List<RestNewUser>?, page: Int) {
        users ?: return
        // Entries go in consecutively from the index dataUpdating returns for this page; with
        // index 24 and three new users they land at 24, 25 and 26, and one range notification
        // covers them.
        val index = dataUpdating(page)
        var added = 0
        for (user in users) {
            val entry = Entry(user)
            // customString gets the text "null" when watchFriendsEpisodeId is null.
            entry.customInt = showId
            entry.customString = watchFriendsEpisodeId.toString()
            // A duplicate is skipped without advancing added, so the next new user takes its slot.
            if (!contains(entry)) {
                insert(entry, index + added, false)
                added += 1
            }
        }
        if (added > 0) {
            notifyItemRangeInserted(index, added)
        }
        // The count passed is what was actually inserted, which can be below the number fetched
        // when duplicates were skipped.
        dataUpdated(page, added, 12)
        notifyDataLoaded(page, added)
    }

    @UiThread
    open fun updateUsersWithActions(actions: List<RestUserAction>?, page: Int) {
        actions ?: return
        val index = dataUpdating(page)
        var added = 0
        for (action in actions) {
            // Actions without a user are skipped; customData keeps the whole action for the item
            // view.
            val user = action.user ?: continue
            val entry = Entry(user)
            entry.customInt = showId
            entry.customString = watchFriendsEpisodeId.toString()
            entry.customData = action
            if (!contains(entry)) {
                insert(entry, index + added, false)
                added += 1
            }
        }
        if (added > 0) {
            notifyItemRangeInserted(index, added)
        }
        dataUpdated(page, added, 12)
        notifyDataLoaded(page, added)
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KUserItemView {
        // Data rows get the action view, loading rows the loading view, and any other type the
        // plain user view.
        val view: KUserItemView = when (viewType) {
            Entry.ITEM_VIEW_TYPE_DATA -> KUserActionItemView_.build(context)
            Entry.ITEM_VIEW_TYPE_LOADING -> KUserLoadingView_.build(context)
            else -> KUserItemView_.build(context)
        }
        return view
    }
}
